/*
 * Keeps the cost rows of one selected cost entry in step with a Swing DefaultTableModel. On each
 * table change it reads every row back into a sorted multimap of barrier to cost, stores that map
 * on the selected entry and fires a "data changed" property change. Events are ignored until
 * setSelectedCostEntry has been called. For the Scale price type the table is then rewritten from
 * the map, in sorted order, with this listener detached so the rewrite does not re-enter
 * tableChanged.
 */
package de.telranix.sharedplugins.consumption.export.ui;

import com.google.common.collect.TreeMultimap;

import de.telranix.sharedplugins.consumption.export.CostEntryData;
import de.telranix.sharedplugins.consumption.export.ValueParser;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.Collection;
import java.util.NavigableMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

class TariffSubTableModelListener implements TableModelListener
{
    /**
     * Notifies registered listeners, with this listener as source, after each write-back to the
     * entry.
     */
    private final PropertyChangeSupport m_ChgSupport = new PropertyChangeSupport(this);

    /**
     * Null until setSelectedCostEntry is called, and while it is null tableChanged does nothing.
     */
    private CostEntryData m_SelectedCostEntry = null;

    @Override
    public void tableChanged(TableModelEvent evt)
    {
        if (m_SelectedCostEntry != null) {
            CostEntryData data = m_SelectedCostEntry;
            CostEntryData.PriceType priceType = data.getPriceType();

            // The listener must only be registered on a DefaultTableModel, otherwise this cast
            // throws ClassCastException.
            DefaultTableModel source = (DefaultTableModel) evt.getSource();
            // An empty table is written back, as an empty cost map, only when its last line was
            // removed; clearing the data vector fires no event.
            if (source.getRowCount() == 0 && TableModelEvent.DELETE != evt.getType()) {
                // Ignore event
                return;
            }

            // Each pass reads the whole table, so a multi-row event rewrites the same map once per
            // row and fires once per row. A change of all rows has Integer.MAX_VALUE as last row.
            final int lastRow = evt.getLastRow() == Integer.MAX_VALUE ? source.getRowCount() - 1 : evt.getLastRow();
            // A single-row update has equal first and last row and runs one pass, while inserting
            // rows 2 to 4 runs three passes that store the same map and fire three events.
            for (int row = evt.getFirstRow(); row <= lastRow; row++) {
                TreeMultimap<Double, Double> updateCostMap = readTableContent(source, priceType);

                // Scale tables are rebuilt from the map, so rows show sorted by barrier and then
                // cost, in the display format.
                if (CostEntryData.PriceType.Scale.equals(priceType)) {
                    refillTable(source, updateCostMap);
                }

                data.setCost(updateCostMap);
                // The old value is null, so PropertyChangeSupport fires this event on every pass.
                m_ChgSupport.firePropertyChange("data changed", null, data);
            }
        }
    }

    /**
     * Builds a TreeMultimap in which keys and values are kept in natural order and equal
     * barrier-cost pairs are stored once. Scale rows read the barrier from column 0 and the cost
     * from column 1, and other types read only column 0 as the cost under a positive-infinity
     * barrier. An empty cell becomes the string "null" before parsing, and positive infinity and
     * NaN are passed to parseFromDisplay as the barrier and cost defaults.
     */
    protected TreeMultimap<Double, Double> readTableContent(DefaultTableModel source, CostEntryData.PriceType currentPriceType)
    {
        // Requires m_SelectedCostEntry to be set and to have the same price type as the caller
        // passed.
        assert m_SelectedCostEntry.getPriceType().equals(currentPriceType) : "Fuck Off - PriceType Mismatch";

        TreeMultimap<Double, Double> costMap = TreeMultimap.create();
        for (int subRow = 0; subRow < source.getRowCount(); subRow++) {
            Object col0 = source.getValueAt(subRow, 0);

            double parsedBarrier;
            double parsedCost;

            if (CostEntryData.PriceType.Scale.equals(currentPriceType)) {
                parsedBarrier = ValueParser.parseFromDisplay(String.valueOf(col0), Double.POSITIVE_INFINITY);
                Object col1 = source.getValueAt(subRow, 1);
                parsedCost = ValueParser.parseFromDisplay(String.valueOf(col1), Double.NaN);
            } else {
                parsedBarrier = Double.POSITIVE_INFINITY;
                parsedCost = ValueParser.parseFromDisplay(String.valueOf(col0), Double.NaN);
            }

            // Example: two rows (10, 0.2) and (10, 0.2) give one pair, so after a Scale refill the
            // table shows one row.
            costMap.put(parsedBarrier, parsedCost);
        }

        return costMap;
    }

    /**
     * Sets the cost entry that the rows of the sub table belong to.
     * @param selectedCostEntry
     */
    public void setSelectedCostEntry(CostEntryData selectedCostEntry)
    {
        // The entry must be non-null, because logCostEntry reads its key and price type.
        m_SelectedCostEntry = selectedCostEntry;
        logCostEntry(selectedCostEntry);
    }

    private void logCostEntry(CostEntryData selectedCostEntry)
    {
        // Logged at FINE with the entry key and price type as message parameters.
        Logger.getLogger(TariffSubTableModelListener.class.getName()).log(Level.FINE,
                "New CostEntry selected: Row No. {0}, {1}",
                new Object[]{selectedCostEntry.getKey(), selectedCostEntry.getPriceType()});
    }

    /**
     * Detaches this listener first, because every addRow fires an insert event that would
     * otherwise call tableChanged and read the half-filled table. The data vector is cleared
     * directly, which fires no event.
     */
    private void refillTable(DefaultTableModel source, TreeMultimap<Double, Double> updateCostMap)
    {
        // Avoid recursion
        source.removeTableModelListener(this);

        // Clear the DataVector
        source.getDataVector().removeAllElements();

        // Now fill cost
        NavigableMap<Double, Collection<Double>> asMap = updateCostMap.asMap();
        // Example: the map {5.0=[0.3], Infinity=[0.1, 0.2]} yields the rows (5.0, 0.3), (Infinity,
        // 0.1) and (Infinity, 0.2), in that order.
        asMap.entrySet().forEach((e) -> {
            e.getValue().forEach((price) -> {
                Object row[] = {ValueParser.formatToDisplay(e.getKey()), ValueParser.formatToDisplay(price)};
                source.addRow(row);
            });
        });

        source.addTableModelListener(this);
    }

    /**
     * Listeners registered here receive the "data changed" events carrying the updated entry.
     */
    public void addPropertyChangeListener(PropertyChangeListener propChg)
    {
        m_ChgSupport.addPropertyChangeListener(propChg);
    }

    public void removePropertyChangeListener(PropertyChangeListener propChg)
    {
        m_ChgSupport.removePropertyChangeListener(propChg);
    }

}
