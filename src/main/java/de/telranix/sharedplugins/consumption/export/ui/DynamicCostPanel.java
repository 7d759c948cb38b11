package de.telranix.sharedplugins.consumption.export.ui;

import com.google.common.collect.Lists;

import de.telranix.sharedplugins.consumption.export.CostEntryData;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemCost;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

import org.openide.util.WeakListeners;

/**
 * Editable table of named flat-price cost entries; edits are turned into cost entries by the table
 * model listener and written back into the cost configuration item.
 */
public class DynamicCostPanel extends DynamicTablePanel {

    private IConfigurationItemCost m_ConfigItem;
    private DynamicCostTableModelListener m_TableModelListener = null;
    private final DataChangedListener m_DataChgListener = new DataChangedListener();

    public DynamicCostPanel() {
        this("");
    }

    public DynamicCostPanel(String tableDescription) {
        super(tableDescription);
    }

    public void setConfiguration(IConfigurationItemCost configItem) {
        m_ConfigItem = configItem;
        // set name to identify panel
        setName(configItem.getDisplayName());

        // Column 1 holds the cost and is the only column edited as a number.
        List<Integer> numericColumnIdx = Lists.newArrayList(1);//Cost is numeric consuption data
        setTableModel(new NumberEditTableModel(numericColumnIdx, m_ConfigItem.getCaptions().toArray(), 0));
        setRightAlignColumns(1);

        getTable().getModel().addTableModelListener(getTableModelListener());
        // The weak wrapper lets the listener object drop this panel's listener once the panel is
        // no longer referenced, instead of keeping it alive.
        getTableModelListener().addPropertyChangeListener(WeakListeners.propertyChange(m_DataChgListener, getTableModelListener()));

        // Rows are added after the listener is registered, so filling the table also fires change
        // events that write the data back.
        updateTable(configItem);
    }

    class DataChangedListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            final String propName = evt.getPropertyName();
            // Only the event fired by DynamicCostTableModelListener is handled; the property name
            // must match that string.
            if ("data changed".equals(propName)) {
                List<CostEntryData> newState = (List<CostEntryData>) evt.getNewValue();
                m_ConfigItem.getCostData().setValue(newState);
                m_ConfigItem.checkForErrors();
                setError(ErrorHandler.getErrorsAsHTMLMessage(newState));
            }
        }
    }

    /**
     * Created lazily with the config item current at first call, so setConfiguration must assign
     * the item before this is first used.
     */
    protected DynamicCostTableModelListener getTableModelListener() {
        if (m_TableModelListener == null) {
            m_TableModelListener = new DynamicCostTableModelListener(m_ConfigItem);
        }
        return m_TableModelListener;
    }

    protected IConfigurationItemCost getConfigItem() {
        return m_ConfigItem;
    }

    protected int getColumnCount() {
        return getConfigItem().getCaptions().size();
    }

    protected void updateTable(IConfigurationItemCost configItem) {
        List<CostEntryData> costData = configItem.getCostData().getValue();
        // An empty configuration still shows one blank row for the user to fill in.
        if (costData.isEmpty()) {
            getTableModel().addRow(new Object[]{"", ""});
        } else {
            costData.forEach(entry -> {
                assert entry.getCost().size() == 1 : "CostMap per entry should only have one entry!";
                final Object[] row = {entry.getUserDefName(), ValueParserUI.getCostStr(entry)};
                getTableModel().addRow(row);
            });
        }
    }

    private void updateHeader() {
        getTableModel().setColumnIdentifiers(m_ConfigItem.getCaptions().toArray());
    }
}
