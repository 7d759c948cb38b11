/*
 * Keeps the cost entries of a tariff configuration in step with edits to the main tariff table. On
 * a change event it takes only the first row and looks up the entry whose key is that row index.
 * It copies the name from column 1 and the price type from column 2 into that entry, then fires
 * "data changed" with the entry.
 */
package de.telranix.sharedplugins.consumption.export.ui;

import de.telranix.sharedplugins.consumption.export.CostEntryData;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemCostTariff;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

class TariffTableModelListener implements TableModelListener
{
    private final PropertyChangeSupport m_ChgSupport = new PropertyChangeSupport(this);

    /**
     * Supplies the cost data that is searched for the entry of the edited row.
     */
    private final IConfigurationItemCostTariff m_Config;

    public TariffTableModelListener(IConfigurationItemCostTariff configItem)
    {
        m_Config = configItem;
    }

    @Override
    public void tableChanged(TableModelEvent evt)
    {
        if (evt != null) {
            DefaultTableModel source = (DefaultTableModel) evt.getSource();
            int row = evt.getFirstRow();

            // Header events carry a first row of -1 and are skipped here.
            if (row >= 0) {
                // Search it in the model by its key, the row index
                CostEntryData orig = TablePanelTariff.findEntryForRow(m_Config.getCostData().getValue(), row);
                CostEntryData updateCostEntry = updateCostEntry(source, row, orig);
                // With a null old value this event fires on every handled change.
                m_ChgSupport.firePropertyChange("data changed", null, updateCostEntry);
            }
        }
    }

    /**
     * The entry passed as copy is changed in place and returned. Column 2 must hold a
     * CostEntryData.PriceType, otherwise the cast throws. The assertion requires the entry key to
     * parse to the row index, so table rows must stay in key order.
     */
    protected CostEntryData updateCostEntry(DefaultTableModel tableModel, int row, CostEntryData copy)
    {
        Object col1 = tableModel.getValueAt(row, 1);
        Object col2 = tableModel.getValueAt(row, 2);

        assert row == Integer.parseInt(copy.getKey()): "Wrong Key!! Problem with sort!";

        // Update the old one
        copy.setUserDefName(String.valueOf(col1));
        copy.setPriceType((CostEntryData.PriceType) col2);

        return copy;
    }

    public void addPropertyChangeListener(PropertyChangeListener propChg)
    {
        m_ChgSupport.addPropertyChangeListener(propChg);
    }

}
