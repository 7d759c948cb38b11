/*
 * Tests a table model where column 1 holds numbers and column 0 holds plain text. Text typed into
 * the number column is read with ValueParser and shown in its display form; surrounding spaces are
 * accepted. Unreadable text gives the NaN display in a fresh cell, and keeps the last value once
 * the cell holds a number. Text in column 0 is stored exactly as typed.
 */
package de.telranix.sharedplugins.consumption.export.ui;

import static org.junit.Assert.assertEquals;

import de.telranix.sharedplugins.consumption.export.ValueParser;

import java.util.List;

import org.junit.Test;

public class NumberEditTableModelTest {

    @Test
    public void numericCellsKeepTheDisplayFormAndFallBackOnUnreadableInput() {
        final NumberEditTableModel model = new NumberEditTableModel(List.of(1), new Object[]{"Name", "Cost"}, 1);
        model.setValueAt("abc", 0, 1);
        assertEquals(ValueParser.formatToDisplay(Double.NaN), model.getValueAt(0, 1));

        final String display = ValueParser.formatToDisplay(1234.5678901234);
        model.setValueAt(" " + display + " ", 0, 1);
        assertEquals(display, model.getValueAt(0, 1));
        // The display form must read back to exactly the same double, so formatting keeps all ten
        // decimal places.
        assertEquals(1234.5678901234, ValueParser.parseFromDisplay(display, Double.NaN), 0);
        model.setValueAt("", 0, 1);
        // Neither the empty string nor "12 apples" replaces 1234.5678901234, so the next assertion
        // still sees the first display string.
        model.setValueAt("12 apples", 0, 1);
        assertEquals(display, model.getValueAt(0, 1));

        model.setValueAt("12 apples", 0, 0);
        assertEquals("12 apples", model.getValueAt(0, 0));
    }
}
