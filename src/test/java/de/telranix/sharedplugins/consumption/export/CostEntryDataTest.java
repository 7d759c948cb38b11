/*
 * Checks that cost entries sort by their key read as an integer, not as a string, so "10" comes
 * after "2".
 */
package de.telranix.sharedplugins.consumption.export;

import static org.junit.Assert.assertEquals;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.Test;

public class CostEntryDataTest {

    @Test
    public void entriesAreOrderedByTheirKeyReadAsANumber() {
        assertEquals(List.of("0", "1", "2", "10"), Stream.of("10", "2", "0", "1").map(CostEntryData::new).sorted()
                .map(CostEntryData::getKey).collect(Collectors.toList()));
    }
}
