/*
 * Pins the expected texts of the error messages for a list of cost entries. Each entry shows up
 * one above its key, e.g. key 1 as 2. The plain HTML message names only entries marked with
 * errors, the all-entries message also names entries without any cost, and the two-argument form
 * adds a part for the selected entries.
 */
package de.telranix.sharedplugins.consumption.export.ui;

import static org.junit.Assert.assertEquals;

import com.google.common.collect.TreeMultimap;

import de.telranix.sharedplugins.consumption.export.CostEntryData;
import de.telranix.sharedplugins.consumption.export.ErrorCase;

import java.util.List;

import org.junit.Test;

public class ErrorHandlerTest {

    private static CostEntryData entry(String key, double price, boolean invalid) {
        // An infinite price stands for an entry without cost: it gets an empty map instead of a
        // flat price.
        final CostEntryData entry = new CostEntryData(key, "", Double.isInfinite(price) ? TreeMultimap.create() : CostEntryData.createCostMapForFlatPrice(price));
        if (invalid) {
            entry.getErrors().add(ErrorCase.InvalidCost);
        }
        return entry;
    }

    @Test
    public void messagesNameTheLinesWithErrorsAndWithoutCost() {
        final CostEntryData valid = entry("0", 1, false);
        final CostEntryData invalid = entry("1", Double.NaN, true);
        // Key 0 is fine, keys 1 and 3 are marked invalid, and key 2 has no cost.
        final List<CostEntryData> entries = List.of(valid, invalid, entry("2", Double.POSITIVE_INFINITY, false), entry("3", Double.NaN, true));

        // Keys 1 and 3 give [2, 4]; key 2 is left out since it has no error mark.
        assertEquals("<html>Lines [2, 4]: InvalidCost</html>", ErrorHandler.getErrorsAsHTMLMessage(entries));
        // With no problems the result is "", not an empty html wrapper.
        assertEquals("", ErrorHandler.getErrorsAsHTMLMessage(List.of(valid)));
        // Key 2 joins the list here, and this message has no html tags.
        assertEquals("Lines [2, 3, 4]: InvalidCost", ErrorHandler.getErrorsForAllMessage(entries));
        // A selected entry with an error adds a second part after a br tag.
        assertEquals("<html>Lines [2, 3, 4]: InvalidCost<br>Selected line [2]: InvalidCost</html>",
                ErrorHandler.getErrorsAsHTMLMessage(entries, List.of(invalid)));
        // A selection without problems adds no selected part.
        assertEquals("<html>Lines [2, 3, 4]: InvalidCost</html>", ErrorHandler.getErrorsAsHTMLMessage(entries, List.of(valid)));
    }
}
