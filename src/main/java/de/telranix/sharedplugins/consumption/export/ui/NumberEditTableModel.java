/*
 * Table model that normalizes edits in the columns listed as numeric: setValueAt sends those
 * values through parseNumeric, which parses the new text, with the cell's previous value as
 * fallback, and stores the result formatted for display; other columns store values unchanged.
 */
package de.telranix.sharedplugins.consumption.export.ui;

import de.telranix.sharedplugins.consumption.export.ValueParser;

import java.util.List;

import javax.swing.table.DefaultTableModel;

public class NumberEditTableModel extends DefaultTableModel {
    
    private final List<Integer> m_NumericColumnIndices;

    public NumberEditTableModel(List<Integer> numericColumnIndices, Object[] columnNames, int rowCount) {
        super(columnNames, rowCount);
        m_NumericColumnIndices = numericColumnIndices;
    }
    
    @Override
    public void setValueAt(Object newValue, int row, int column) {
        final Object result;
        if (m_NumericColumnIndices.contains(column)) {
            result = parseNumeric(newValue, row, column);
        } else {
            result = newValue;
        }        
        super.setValueAt(result, row, column);
    }
    
    protected Object parseNumeric(Object newValue, int row, int column) {
        final Object oldValue = getValueAt(row, column);
        // The previous cell value is parsed first, defaulting to NaN, and then passed as the
        // default when parsing the new text.
        final double dOldValue = ValueParser.parseFromDisplay(String.valueOf(oldValue), Double.NaN);
        final String sNewValue = String.valueOf(newValue);
        final double dNewValue = ValueParser.parseFromDisplay(sNewValue, dOldValue);
        return ValueParser.formatToDisplay(dNewValue);
    }
    
}
