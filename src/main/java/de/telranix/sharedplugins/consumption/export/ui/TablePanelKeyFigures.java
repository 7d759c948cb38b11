/*
 * Fills a three-column table of name, cost text and unit from a cost configuration item's entries,
 * and supplies a table model listener that rebuilds an entry from a row and also takes its unit.
 * An empty entry list still produces one blank row.
 */
package de.telranix.sharedplugins.consumption.export.ui;

import com.google.common.base.Strings;

import de.telranix.sharedplugins.consumption.export.CostEntryData;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemCost;

import java.util.List;

import javax.swing.table.DefaultTableModel;

public class TablePanelKeyFigures extends DynamicCostPanel {

    private DynamicCostTableModelListener m_TableModelListener = null;

    public TablePanelKeyFigures(String tableDescription) {
        super(tableDescription);
    }

    @Override
    protected void updateTable(IConfigurationItemCost configItem) {
                // don't add a listener here!
        List<CostEntryData> costData = configItem.getCostData().getValue();

        if (costData.isEmpty()) {
            getTableModel().addRow(new Object[]{"", "", ""});          // must have cells for comboboxcell renderer
        } else {
            costData.forEach((entry) -> {
                // Checked only when assertions are enabled: the cost map of each entry must hold
                // exactly one mapping, since the row has a single cost cell.
                assert entry.getCost().size() == 1 : "CostMap per entry should only have one entry!";
                Object[] row = new Object[]{entry.getUserDefName(), ValueParserUI.getCostStr(entry), entry.getUnit()};
                getTableModel().addRow(row);        // outch, row must be reset in following methods!
            });
        }
    }

    /*
     * (non-Javadoc)
     * 
     * @see de.telranix.sharedplugins.consumption.export.ui.DynamicCostPanel#
     * getTableModelListener()
     */
    @Override
    protected DynamicCostTableModelListener getTableModelListener() {
        // Created on first call and cached, so it stays bound to the config item returned by
        // getConfigItem at that moment; later calls return the same listener.
        if (m_TableModelListener == null) {
            m_TableModelListener = new KeyFiguresCostTableModelListener(getConfigItem());
        }
        return m_TableModelListener;
    }

    // matching table model listener for table model with key/value/unit
    class KeyFiguresCostTableModelListener extends DynamicCostTableModelListener {

        public KeyFiguresCostTableModelListener(IConfigurationItemCost cfgItem) {
            super(cfgItem);
        }

        @Override
        protected CostEntryData buildCostEntry(DefaultTableModel source, int row) {
            CostEntryData costEntry = super.buildCostEntry(source, row);

            // Column 2 holds the unit; it is read from the panel's table model at the same row
            // after the base class has built the rest of the entry.
            final Object col2 = TablePanelKeyFigures.this.getTableModel().getValueAt(row, 2);
            // A null unit cell becomes an empty unit, and any other value becomes its string form,
            // e.g. Integer 5 gives "5".
            String unitStr = col2 == null ? "" : String.valueOf(col2);
            costEntry.setUnit(Strings.nullToEmpty(unitStr));
            return costEntry;
        }
    }
}
