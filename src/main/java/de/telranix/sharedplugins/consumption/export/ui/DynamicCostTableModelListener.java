package de.telranix.sharedplugins.consumption.export.ui;

import de.telranix.sharedplugins.consumption.export.CostEntryData;
import de.telranix.sharedplugins.consumption.export.ValueParser;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemCost;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;
import java.util.Optional;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Turns table edits into a sorted list of cost entries and reports it as a "data changed" property
 * change; the configuration itself is only updated by listeners.
 */
class DynamicCostTableModelListener implements TableModelListener {

    private final IConfigurationItemCost m_CfgItem;
    private final PropertyChangeSupport m_ChgSupport;

    public DynamicCostTableModelListener(IConfigurationItemCost cfgItem) {
        m_ChgSupport = new PropertyChangeSupport(this);
        m_CfgItem = cfgItem;
    }

    @Override
    public void tableChanged(TableModelEvent evt) {
        DefaultTableModel source = (DefaultTableModel) evt.getSource();
        List<CostEntryData> costEntries = new LinkedList<>(m_CfgItem.getCostData().getValue());
        // Row indexes are applied directly to the copied list, which assumes the list order
        // matches the table rows. A change of all rows has Integer.MAX_VALUE as last row.
        final int lastRow = evt.getLastRow() == Integer.MAX_VALUE ? source.getRowCount() - 1 : evt.getLastRow();
        for (int row = evt.getFirstRow(); row <= lastRow; row++) {
            if (TableModelEvent.DELETE == evt.getType()) {
                costEntries.remove(row);
                // The rows after the deleted one have moved up, so their entries are built anew
                // under their new row index.
                for (int next = row; next < source.getRowCount(); next++) {
                    costEntries.set(next, buildCostEntry(source, next));
                }
            } else {
                final CostEntryData changedEntry = buildCostEntry(source, row);
                // The key is the row index, so an updated row replaces the entry with the same
                // index instead of being added twice.
                Optional<CostEntryData> existingEntry = costEntries.stream().filter(e -> e.getKey().equals(changedEntry.getKey())).findFirst();
                if (existingEntry.isPresent()) {
                    costEntries.remove(existingEntry.get());
                }
                costEntries.add(changedEntry);
            }
        }
        Collections.sort(costEntries);
        m_ChgSupport.firePropertyChange("data changed", m_CfgItem.getCostData().getValue(),  costEntries);
    }

    protected CostEntryData buildCostEntry(DefaultTableModel source, int row) {
        final Object col1 = source.getValueAt(row, 0);
        final Object col2 = source.getValueAt(row, 1);
        final String costStr = String.valueOf(col2);
        // A cost that cannot be parsed becomes NaN rather than failing the edit.
        final double cost = ValueParser.parseFromDisplay(costStr, Double.NaN);
        final String idxStr = String.valueOf(row);
        return new CostEntryData(idxStr, String.valueOf(col1), CostEntryData.createCostMapForFlatPrice(cost));
    }

    public void addPropertyChangeListener(PropertyChangeListener propChg) {
        m_ChgSupport.addPropertyChangeListener(propChg);
    }

}
