/*
 * Edits per-tariff cost entries for active energy: the upper table has one row per loaded tariff
 * (tariff name, user-defined name, price type), and the lower price table switches between a
 * one-column flat model and a two-column scale model, following the selected row's price type.
 * setConfiguration must be called after construction; it installs the entry model, queues the
 * table fill on the event thread and attaches the entry and price listeners, both of which report
 * to DataChangedListener. That listener writes the changed entry back into the config item by key,
 * runs the item's error check and shows the result in the bottom label. Rows and entries are
 * matched by key, where an entry's key is its row index as a string. Selecting a row or finishing
 * a price type edit points the price listener at that entry and refills the price table.
 */
package de.telranix.sharedplugins.consumption.export.ui;

import com.google.common.collect.Lists;
import com.google.common.collect.TreeMultimap;

import de.telranix.pasw.value.core.api.IValue;
import de.telranix.sharedplugins.consumption.export.CostEntryData;
import de.telranix.sharedplugins.consumption.export.CostEntryData.PriceType;
import de.telranix.sharedplugins.consumption.export.TargetTariff;
import de.telranix.sharedplugins.consumption.export.TariffLoader;
import de.telranix.sharedplugins.consumption.export.ValueParser;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemCostTariff;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * Dialog for property for the energy unit export to tariffs. <br> Can be used
 * for base milestone also as parent.
 *
 */
public class TablePanelTariff extends javax.swing.JPanel {

    /**
     * Set by setConfiguration; fillTable, the selection, combo box and data listeners all
     * dereference it, so none of them may run before it is set.
     */
    private IConfigurationItemCostTariff m_CfgItem;
    /**
     * Loaded once in the constructor; its size is the number of entry rows fillTable adds.
     */
    private final List<IValue> m_Tariffs;
    private final CostEntrySelectionListener m_SelectionListener = new CostEntrySelectionListener();
    private final DataChangedListener m_DataChgListener = new DataChangedListener();
    /**
     * Replaced by an AssureComboxEditValidityTableModel in setConfiguration; getTableModel returns
     * whichever model is current.
     */
    private DefaultTableModel m_TableModel = new DefaultTableModel();
    /**
     * Flat-price model: one column, no initial rows, shown in the price panel for Flat entries.
     */
    private final NumberEditTableModel m_TableModelFix = new NumberEditTableModel(Lists.newArrayList(0), new Object[]{Bundle.TablePanelTariff_FlatPrice_Caption()}, 0);
    /**
     * Scale-price model: boundary and price columns, no initial rows, shown for Scale entries.
     */
    private final NumberEditTableModel m_TableModelScaled = new NumberEditTableModel(Lists.newArrayList(0, 1), new Object[]{Bundle.TablePanelTariff_ScalePrice_Boundary(), Bundle.TablePanelTariff_ScalePrice_Price()}, 0);
    private TariffTableModelListener m_TariffTableModelListener = null;
    private TariffSubTableModelListener m_PricesChangeListener = null;
    /**
     * Price type whose model the price panel currently shows; null means none, so the next
     * switchSubPanel with a non-null type rebuilds the panel.
     */
    private PriceType m_LastPriceTypeState = null;

    /**
     * Creates new form CostConfigurationPanel with one table (used as parent)
     */
    public TablePanelTariff() {
        // Empty caption and one tariff.
        this("", 1);
    }

    /**
     * Creates new form CostConfigurationPanel with the given caption, loading
     * the tariffs for active energy.
     *
     * @param tableEntriesDescription caption of the entries table
     * @param tariffCount number of tariffs passed to the tariff loader
     */
    public TablePanelTariff(String tableEntriesDescription, int tariffCount) {
        initComponents();
        pnlPrices.setError("");     // order here matters!
        tblEntries.setCellSelectionEnabled(true);
        tblEntries.setColumnSelectionAllowed(true);
        tblEntries.setRowSelectionAllowed(true);
        // Swing's "terminateEditOnFocusLost" client property makes the table stop the active cell
        // edit when focus leaves it, so a pending combo box choice is committed instead of lost.
        tblEntries.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

        lbCaption.setText(tableEntriesDescription);
        pnlPrices.setCaption(Bundle.TablePanelTariff_PriceTable_Caption());

        // The price panel stays hidden until a row is selected.
        resetPricesPanel();

        // The count is handed to TariffLoader; the number of rows then follows the size of the
        // returned list.
        m_Tariffs = TariffLoader.loadTariffs(TargetTariff.ActiveEnergy.getBaseValue(), TargetTariff.ActiveEnergy.getTargetType(), tariffCount);
    }

    /**
     * Assign a CostObject to the configuration panel. The object will not be
     * cloned and can be changed by the panel.
     *
     * @param configItem
     */
    public void setConfiguration(IConfigurationItemCostTariff configItem) {
        m_CfgItem = configItem;
        setName(configItem.getDisplayName());

        // Column names come from the item's captions and the model starts empty; fillTable appends
        // the rows later.
        m_TableModel = new AssureComboxEditValidityTableModel(tblEntries, m_CfgItem.getCaptions().toArray(), 0);
        tblEntries.setModel(m_TableModel);

        // fillTable goes through invokeLater, so when this runs on the event thread the rows are
        // added only after the entry listener below is attached, and it receives their insert
        // events.
        updateTable();

        m_TariffTableModelListener = new TariffTableModelListener(m_CfgItem);
        m_TariffTableModelListener.addPropertyChangeListener(m_DataChgListener);
        m_TableModel.addTableModelListener(m_TariffTableModelListener);

        m_PricesChangeListener = new TariffSubTableModelListener();
        // Attaches the one price listener to both price models; its assertions fail on a second
        // setConfiguration call on the same panel when assertions are enabled.
        addSubTableModelListener();
        m_PricesChangeListener.addPropertyChangeListener(m_DataChgListener);
    }

    /**
     * Counts the TariffSubTableModelListener instances registered on a model; used only inside
     * assertions.
     */
    private long getSubTableListenersCount(final DefaultTableModel tm) {
        return Arrays.asList(tm.getListeners(TableModelListener.class)).stream().filter(l -> l instanceof TariffSubTableModelListener).count();
    }

    private void addSubTableModelListener() {
        // assert quality
        assert getSubTableListenersCount(m_TableModelScaled) == 0L;
        m_TableModelScaled.addTableModelListener(m_PricesChangeListener);
        assert getSubTableListenersCount(m_TableModelScaled) == 1L;

        // assert quality
        assert getSubTableListenersCount(m_TableModelFix) == 0L;
        m_TableModelFix.addTableModelListener(m_PricesChangeListener);
        assert getSubTableListenersCount(m_TableModelFix) == 1L;
    }

    /**
     * Counterpart of addSubTableModelListener: expects exactly one price listener on each model
     * before removing it.
     */
    private void removeSubTableModelListener() {
        // assert quality
        assert getSubTableListenersCount(m_TableModelScaled) == 1L;
        m_TableModelScaled.removeTableModelListener(m_PricesChangeListener);
        assert getSubTableListenersCount(m_TableModelScaled) == 0L;

        // assert quality
        assert getSubTableListenersCount(m_TableModelFix) == 1L;
        m_TableModelFix.removeTableModelListener(m_PricesChangeListener);
        assert getSubTableListenersCount(m_TableModelFix) == 0L;
    }

    /**
     * Sets up the price type editor, fills the table and registers the
     * selection listener.
     */
    public void updateTable() {
        // config combobox with a listener to check/export data
        TableColumn priceTypeColumn = tblEntries.getColumnModel().getColumn(AssureComboxEditValidityTableModel.COLUMN_TO_PROTECT_FOR_INVALID_EDIT);
        // The combo box offers Flat and Scale only, in that order.
        final JComboBox cob = new JComboBox();
        cob.addItem(PriceType.Flat);
        cob.addItem(PriceType.Scale);
        final DefaultCellEditor cellEditor = new DefaultCellEditor(cob);
        priceTypeColumn.setCellEditor(cellEditor);
        // Reacts to both a finished and a cancelled combo box edit; see updateSubPanel.
        ComboboxCellEditorListener comboboxCellEditorListener = new ComboboxCellEditorListener();
        cellEditor.addCellEditorListener(comboboxCellEditorListener);

        fillTable();

        ListSelectionModel selectionModel = tblEntries.getSelectionModel();
        // Single selection makes getSelectedRow identify the one entry that the price panel and
        // the combo box act on.
        selectionModel.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        selectionModel.addListSelectionListener(m_SelectionListener);
    }

    private void fillTable() {
        // one row per loaded tariff
        SwingUtilities.invokeLater(() -> {
            // Read when the queued task runs, not when fillTable is called.
            final List<CostEntryData> entries = m_CfgItem.getCostData().getValue();   // get real objects from hosting object

            logCurrentConfigurationState();

            IntStream.range(0, m_Tariffs.size()).forEach(idx -> {
                // Looks up the stored entry for this row, e.g. row 2 looks for key "2"; if there
                // is none, a new entry with that key is shown but not added to the item's list.
                final Optional<CostEntryData> storedEntry = entries.stream().filter(e -> String.valueOf(idx).equals(e.getKey())).findFirst();

                final CostEntryData tableEntry = storedEntry.orElse(new CostEntryData(String.valueOf(idx)));
                final IValue tariff = m_Tariffs.size() > idx ? m_Tariffs.get(idx) : null;
                // The first cell shows the item's name for the tariff, or the invalid-entry
                // message when no tariff is present.
                final String keyForPanel = tariff == null ? getInvalidEntryMessage() : m_CfgItem.getNameForTariff(tariff);
                // Column order must match the item's captions; index 2 is the price type column
                // that the model protects.
                final Object[] row = new Object[]{keyForPanel, tableEntry.getUserDefName(), tableEntry.getPriceType()};

                m_TableModel.addRow(row);
            });
        });
    }

    /**
     * The error label is cleared asynchronously through setError.
     */
    private void resetPricesPanel() {
        showPricesPanel(false);
        setError("");
    }

    private void showPricesPanel(boolean show) {
        pnlPrices.setEnabled(show);
        pnlPrices.setVisible(show);
    }

    /**
     * Swaps the price panel's model only when the type differs from the one already shown;
     * initSubPanel then fills the rows.
     */
    private void switchSubPanel(PriceType priceType) {
        assert SwingUtilities.isEventDispatchThread() : "EDT reqired!";

        // The same type as before keeps the current model and layout, e.g. moving from one Scale
        // row to another Scale row.
        if (Objects.equals(priceType, m_LastPriceTypeState)) { // changed type?
            Logger.getLogger(TablePanelTariff.class.getName()).log(Level.FINE, "*** No PriceType change --> skipping SubPanel switch...");
        } else {
            resetPricesPanel();
            pnlPrices.getTable().clearSelection();

            // Scale shows two right-aligned columns and the button panel. Flat shows one column
            // without buttons. Any other value, including null, leaves the panel hidden but is
            // still recorded as the last state.
            if (PriceType.Scale.equals(priceType)) {
                pnlPrices.setTableModel(m_TableModelScaled);

                pnlPrices.setRightAlignColumns(0, 1);
                pnlPrices.showButtonPanel(true);
                showPricesPanel(true);
            } else if (PriceType.Flat.equals(priceType)) {
                pnlPrices.setTableModel(m_TableModelFix);
                pnlPrices.setRightAlignColumns(0);
                pnlPrices.showButtonPanel(false);
                showPricesPanel(true);
            }
            m_LastPriceTypeState = priceType;
            // make it being redrawn.
            splitPane.setDividerLocation(100);
            splitPane.revalidate();
            splitPane.validate();
            splitPane.repaint();

            this.revalidate();
            this.validate();
            this.repaint();
        }
    }

    /**
     * Init subpanel according to the cost structure of {@code entry}
     *
     * @param entry fill price subtable based on the cost of this entry
     */
    public void initSubPanel(CostEntryData entry) {
        // use scaleTable to fill the scalesub-table with current cost.data
        assert SwingUtilities.isEventDispatchThread() : "EDT reqired!";

        // Fills whichever model the price panel currently holds, so switchSubPanel must run before
        // this for a type change.
        final DefaultTableModel tm = pnlPrices.getTableModel();

        // Clearing the data vector directly fires no table event, while each addRow below fires an
        // insert event.
        tm.getDataVector().removeAllElements();

        if (entry.getCost().isEmpty()) {
            // An entry without costs gets one row; DefaultTableModel pads the empty array to the
            // column count with nulls.
            tm.addRow(new Object[]{});
        } else {
            // Each cost under each key becomes a row: [key, cost] in a two-column model, [cost] in
            // a one-column model. For example, key 0 with costs 0.2 and 0.3 yields two scale rows.
            final List<Object[]> subRows = entry.getCost().asMap().entrySet().stream()
                    .map(e -> e.getValue().stream().map(cost -> tm.getColumnCount() > 1 ? new Object[]{ValueParser.formatToDisplay(e.getKey()), ValueParser.formatToDisplay(cost)}
                    : new Object[]{ValueParser.formatToDisplay(cost)}).collect(Collectors.toList()))
                    .flatMap(l -> l.stream())
                    .collect(Collectors.toList());
            subRows.forEach(subRow -> {
                tm.addRow(subRow);
                Logger.getLogger(TablePanelTariff.class.getName()).log(Level.FINE, "*** InitSubPanel: {0}", Arrays.deepToString(subRow));
            });
        }
    }

    /**
     * Acts only on a settled selection: a selected row shows that row's entry in the price panel;
     * no selection hides it and lists the errors of all entries.
     */
    class CostEntrySelectionListener implements ListSelectionListener {

        @Override
        public void valueChanged(ListSelectionEvent e) {
            Logger.getLogger(CostEntrySelectionListener.class.getName()).log(Level.FINE, "ListSelectionChange still processing: {0}", e.getValueIsAdjusting());

            if (!e.getValueIsAdjusting()) {
                final int selectedRow = tblEntries.getSelectedRow();

                if (selectedRow >= 0) {
                    // The entry is looked up by its key, the row index, as fillTable does; a missing
                    // one is shown as a fresh entry.
                    final CostEntryData data = findEntryForRow(m_CfgItem.getCostData().getValue(), selectedRow);
                    // The type is read from the table cell in column 2, not from the stored entry.
                    final PriceType priceType = (PriceType) tblEntries.getValueAt(selectedRow, AssureComboxEditValidityTableModel.COLUMN_TO_PROTECT_FOR_INVALID_EDIT);      // price type column

                    // Later price table edits are applied to this entry.
                    m_PricesChangeListener.setSelectedCostEntry(data);
                    switchSubPanel(priceType);
                    initSubPanel(data);
                } else {
                    resetPricesPanel();
                    // Forgetting the last type makes the next selection rebuild the price panel
                    // even if its type matches.
                    m_LastPriceTypeState = null;
                    final String errorsForAllMessage = ErrorHandler.getErrorsForAllMessage(m_CfgItem.getCostData().getValue());
                    setError(errorsForAllMessage);
                }
            }
        }
    }

    /**
     * Handles the end of a price type edit in the selected row, discarding that entry's prices
     * when its type actually changed.
     */
    private class ComboboxCellEditorListener implements javax.swing.event.CellEditorListener {

        @Override
        public void editingStopped(final ChangeEvent e) {
            // The source is the DefaultCellEditor installed by updateTable.
            final DefaultCellEditor dce = (DefaultCellEditor) e.getSource();
            updateSubPanel(dce.getCellEditorValue());
        }

        private void updateSubPanel(Object cellEditorValue) {
            final int selectedRow = tblEntries.getSelectedRow();
            if (selectedRow >= 0) {
                final PriceType pt = (PriceType) cellEditorValue;
                final AssureComboxEditValidityTableModel model = (AssureComboxEditValidityTableModel) getTableModel();
                // Set by the model when column 2 is written and cleared here, so it is null when
                // this edit wrote nothing, e.g. when it was cancelled or has just started.
                final PriceType oldValue = model.getOldValue();         // price type before the last edit, stored by the table model
                model.m_OldValue = null;

                final CostEntryData data = findEntryForRow(m_CfgItem.getCostData().getValue(), selectedRow);
                m_PricesChangeListener.setSelectedCostEntry(data);

                // Only a real type switch discards the prices, because costs of one type do not
                // carry over to the other. An edit that wrote nothing does nothing.
                if ((oldValue != null) && (oldValue != pt)) { // type has switched?
                    // Example: Flat to Scale sets the type to Scale and empties the costs, so the
                    // scale table opens with one empty row.
                    data.setPriceType(pt);
                    data.setCost(TreeMultimap.create());

                    switchSubPanel(pt);
                    initSubPanel(data);
                }
            }
        }

        @Override
        public void editingCanceled(final ChangeEvent e) {
            // A cancelled edit takes the same path; since nothing was written, the old value is
            // null and nothing changes.
            final DefaultCellEditor dce = (DefaultCellEditor) e.getSource();
            updateSubPanel(dce.getCellEditorValue());
        }
    }

    /**
     * The label is updated later on the event thread, so this can be called from any thread, and
     * successive calls are applied in order.
     */
    private void setError(final String msg) {
        SwingUtilities.invokeLater(() -> lbErrors.setText(msg));
    }

    class DataChangedListener implements PropertyChangeListener {

        @Override
        public void propertyChange(final PropertyChangeEvent evt) {
            final String propName = evt.getPropertyName();

            // Only "data changed" events are handled; their new value is the changed
            // CostEntryData.
            if ("data changed".equals(propName)) {
                final List<CostEntryData> oldState = m_CfgItem.getCostData().getValue();
                final CostEntryData changedEntry = (CostEntryData) evt.getNewValue();
                final List<CostEntryData> newState = Lists.newArrayList();

                // replace old with new data
                oldState.stream().forEach(e -> newState.add(e.getKey().equals(changedEntry.getKey()) ? changedEntry : e));

                // A new list is set on the cost data rather than changing the old one in place.
                m_CfgItem.getCostData().setValue(newState);      // immediately export changes
                logCurrentConfigurationState();

                m_CfgItem.checkForErrors();                      // navigate errors and set state

                // With a row selected, the changed entry is passed to the error formatter as well;
                // with no selection, an empty list is passed.
                final boolean hasSelection = tblEntries.getSelectedRowCount() != 0;
                final String errMessage = ErrorHandler.getErrorsAsHTMLMessage(newState, hasSelection ? Lists.newArrayList(changedEntry) : Lists.newArrayList());

                Logger.getLogger(DataChangedListener.class.getName()).log(Level.FINE, "*** Detected errors: {0}", errMessage);
                setError(errMessage);
            }
        }
    }

    private void logCurrentConfigurationState() {
        StringBuilder sb = new StringBuilder("\n");
        // The text is built even when FINE logging is off.
        m_CfgItem.getCostData().getValue().forEach((CostEntryData e) -> sb.append(e.toString()).append("\n"));
        Logger.getLogger(TablePanelTariff.class.getName()).log(Level.FINE, "*** Config updated: {0}", sb.toString());
    }

    public DefaultTableModel getTableModel() {
        return m_TableModel;
    }

    /**
     * The entry whose key is the row index, or a fresh one for that key when none is stored.
     */
    static CostEntryData findEntryForRow(List<CostEntryData> entries, int row) {
        // Example: row 3 with no stored key "3" returns new CostEntryData("3"), which is not added
        // to the list.
        return entries.stream().filter(e -> String.valueOf(row).equals(e.getKey())).findFirst().orElse(new CostEntryData(String.valueOf(row)));
    }

    public static String getInvalidEntryMessage() {
        return Bundle.TablePanelTariff_InvalidEntry();
    }

    /**
     * This model allows editing the price type column (third column) only in
     * the selected row and remembers the price type before an edit.
     */
    class AssureComboxEditValidityTableModel extends DefaultTableModel {

        /**
         * Index of the price type column in the entry table.
         */
        private static final int COLUMN_TO_PROTECT_FOR_INVALID_EDIT = 2;
        private final JTable m_Table;
        private PriceType m_OldValue = null;

        /**
         * Constructs a {@code DefaultTableModel} for {@code table} with the
         * given column names and row count.
         */
        public AssureComboxEditValidityTableModel(JTable table, Object[] columnNames, int rowCount) {
            super(columnNames, rowCount);
            m_Table = table;
        }

        @Override
        public boolean isCellEditable(final int row, final int column) {
            // dont let you edit cells which are currently not 'selected'
            return (column == COLUMN_TO_PROTECT_FOR_INVALID_EDIT) ? (row == m_Table.getSelectedRow()) ? super.isCellEditable(row, column) : false : super.isCellEditable(row, column);
        }

        @Override
        public void setValueAt(final Object aValue, final int row, final int column) {
            if (column == COLUMN_TO_PROTECT_FOR_INVALID_EDIT) {
                // Stores the previous price type before the overwrite, so the cell must hold a
                // PriceType or null; ComboboxCellEditorListener reads this value and then clears
                // it.
                m_OldValue = (PriceType) getValueAt(row, column);
            }

            super.setValueAt(aValue, row, column);
        }

        public PriceType getOldValue() {
            return m_OldValue;
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel lbCaption;
    private javax.swing.JLabel lbErrors;
    private DynamicTablePanel pnlPrices;
    private javax.swing.JScrollPane scpEntries;
    private javax.swing.JSplitPane splitPane;
    protected javax.swing.JTable tblEntries;
    // End of variables declaration//GEN-END:variables

    private void initComponents() {//GEN-BEGIN:initComponents
        // Lays out a vertical split pane with the entry table above the price panel, the bold
        // caption at the top and the error label at the bottom.
        splitPane = new javax.swing.JSplitPane();
        scpEntries = new javax.swing.JScrollPane();
        tblEntries = new javax.swing.JTable();
        pnlPrices = new DynamicTablePanel();
        lbCaption = new javax.swing.JLabel();
        lbErrors = new javax.swing.JLabel();

        //======== this ========
        setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setName(""); // NOI18N
        setLayout(new java.awt.BorderLayout(5, 5));

        //======== splitPane ========
        {
            // Matches the divider position that switchSubPanel restores.
            splitPane.setDividerLocation(100);
            splitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
            splitPane.setResizeWeight(0.5);
            splitPane.setPreferredSize(new java.awt.Dimension(452, 350));

            //======== scpEntries ========
            {

                //---- tblEntries ----
                tblEntries.setModel(new javax.swing.table.DefaultTableModel(
                    new Object[][] {
                        {null, null, null},
                        {null, null, null},
                        {null, null, null},
                        {null, null, null},
                    },
                    new String[] {
                        "Title 1", "Title 2", "Title 3"
                    }
                ) {
                    // Column classes of the initial model only; setConfiguration replaces this
                    // model.
                    Class[] types = new Class[] {
                        java.lang.String.class, java.lang.String.class, java.lang.Float.class
                    };

                    @Override
                    public Class getColumnClass(int columnIndex) {
                        return types[columnIndex];
                    }
                });
                scpEntries.setViewportView(tblEntries);
            }
            splitPane.setLeftComponent(scpEntries);

            //======== pnlPrices ========
            {
                pnlPrices.setMinimumSize(new java.awt.Dimension(370, 200));
            }
            splitPane.setRightComponent(pnlPrices);
        }
        add(splitPane, java.awt.BorderLayout.CENTER);

        //---- lbCaption ----
        lbCaption.setFont(lbCaption.getFont().deriveFont(lbCaption.getFont().getStyle() | java.awt.Font.BOLD));
        lbCaption.setText("Caption");
        add(lbCaption, java.awt.BorderLayout.PAGE_START);

        //---- lbErrors ----
        lbErrors.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // Sample text; the constructor's resetPricesPanel queues a clear of this label.
        lbErrors.setText("<html>ERROR<br>ERROR <br> ERROR</html>");
        lbErrors.setRequestFocusEnabled(false);
        add(lbErrors, java.awt.BorderLayout.PAGE_END);
    }//GEN-END:initComponents
}
