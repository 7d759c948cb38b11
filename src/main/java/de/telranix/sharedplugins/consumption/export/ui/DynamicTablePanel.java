/*
 * Shows an editable table with a bold caption above it and, below, a strip with buttons to append
 * or delete rows plus a centred error label. The constructor builds the components and then sets
 * cell selection, commit on focus loss, the caption and an empty error text. The buttons and
 * addColumns act on m_TableModel, while row indexes come from the table, so both must hold the
 * same model. Call setTableModel before relying on them, and call setRightAlignColumns after any
 * call that changes the column structure.
 */
package de.telranix.sharedplugins.consumption.export.ui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import org.openide.util.NbBundle;

public class DynamicTablePanel extends javax.swing.JPanel {

    /**
     * Starts as an empty model that is not the one initComponents puts on the table; only
     * setTableModel brings the two into line.
     */
    private DefaultTableModel m_TableModel = new DefaultTableModel();
    private javax.swing.JButton btAddLine;
    private javax.swing.JButton btRemoveLines;
    private javax.swing.JLabel lbCaption;
    private javax.swing.JLabel lbError;
    private javax.swing.JPanel pnlBelow;
    private javax.swing.JPanel pnlButtons;
    private javax.swing.JScrollPane scpEntries;
    protected javax.swing.JTable tblEntries;

    public DynamicTablePanel() {
        // Caption stays empty.
        this("");
    }

    public DynamicTablePanel(String tableDescription) {
        initComponents();
        // Makes JTable end an active edit when focus leaves the table, so a typed value reaches
        // the model without pressing Enter.
        tblEntries.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);
        // Row and column selection together allow single cells or blocks to be selected;
        // getSelectedRows still reports every row touched, which the remove button relies on.
        tblEntries.setCellSelectionEnabled(true);
        tblEntries.setColumnSelectionAllowed(true);
        tblEntries.setRowSelectionAllowed(true);
        // Replaces the "Caption" text and the sample error text set in initComponents.
        lbCaption.setText(tableDescription);
        lbError.setText("");
    }

    public void setTableModel(DefaultTableModel model) {
        // With JTable's default auto-creation of columns, a new model rebuilds all columns and
        // drops renderers and editors set earlier, so right-aligning must follow this call.
        tblEntries.setModel(model);
        m_TableModel = model;
    }

    /**
     * Indexes refer to the table's column model, and an index outside it throws from getColumn.
     * Each column gets its own right-aligned text field as editor, so text lines up the same while
     * editing and viewing. For example, setRightAlignColumns(1) aligns only the second column.
     */
    public void setRightAlignColumns(int... rightAlignCells) {
        for (int i = 0; i < rightAlignCells.length; i++) {
            int colIdx = rightAlignCells[i];
            TableColumn column = tblEntries.getColumnModel().getColumn(colIdx);
            JTextField jTextField = new JTextField();
            jTextField.setHorizontalAlignment(SwingConstants.RIGHT);
            column.setCellEditor(new DefaultCellEditor(jTextField));
            column.setCellRenderer(new RightAlignTableCellRenderer());
        }
    }

    public DefaultTableModel getTableModel() {
        return m_TableModel;
    }

    public JTable getTable() {
        return tblEntries;
    }

    public void enableAddLines(boolean enable) {
        btAddLine.setEnabled(enable);
    }

    public void addColumns(int count) {
        for (int i = 0; i < count; i++) {
            // Each column is named by a fresh Object, so its header shows that object's toString.
            // Adding a column changes the structure, which rebuilds the table's columns and drops
            // right alignment.
            m_TableModel.addColumn(new Object());
        }
    }

    public void showButtonPanel(boolean show) {
        // Hides only the button strip; the error label below it stays visible.
        pnlButtons.setEnabled(show);
        pnlButtons.setVisible(show);
    }

    public void setCaption(String desc) {
        lbCaption.setText(desc);
    }

    public void setError(String err) {
        // Can be called from any thread because the label is updated later on the event thread, so
        // reading the label right after this call can still show the old text.
        SwingUtilities.invokeLater(() -> lbError.setText(err));
    }

    @SuppressWarnings("unchecked")
    private void initComponents() {

        scpEntries = new javax.swing.JScrollPane();
        tblEntries = new javax.swing.JTable();
        lbCaption = new javax.swing.JLabel();
        pnlBelow = new javax.swing.JPanel();
        pnlButtons = new javax.swing.JPanel();
        btAddLine = new javax.swing.JButton();
        btRemoveLines = new javax.swing.JButton();
        lbError = new javax.swing.JLabel();

        setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        setPreferredSize(new java.awt.Dimension(627, 230));
        setLayout(new java.awt.BorderLayout());

        scpEntries.setPreferredSize(new java.awt.Dimension(452, 432));

        // Sample model with one empty row and two unnamed columns; getColumnClass makes JTable
        // pick String and Float renderers and editors by column.
        tblEntries.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null,null},
                },
                new String[]{"","" }
        ) {
            Class[] types = new Class[]{
                String.class, Float.class
            };

            @Override
            public Class getColumnClass(int columnIndex) {
                return types[columnIndex];
            }
        });
        scpEntries.setViewportView(tblEntries);

        add(scpEntries, java.awt.BorderLayout.CENTER);

        // Adds bold to whatever style the label font already has.
        lbCaption.setFont(lbCaption.getFont().deriveFont(lbCaption.getFont().getStyle() | java.awt.Font.BOLD));
        lbCaption.setText("Caption");
        add(lbCaption, java.awt.BorderLayout.PAGE_START);

        pnlBelow.setPreferredSize(new java.awt.Dimension(360, 100));
        pnlBelow.setLayout(new java.awt.BorderLayout());

        // Button labels come from the resource bundle for this class.
        btAddLine.setText(NbBundle.getMessage(DynamicTablePanel.class, "DynamicTablePanel.btAddLine.text")); // NOI18N
        btAddLine.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btAddLineActionPerformed(evt);
            }
        });

        btRemoveLines.setText(NbBundle.getMessage(DynamicTablePanel.class, "DynamicTablePanel.btRemoveLines.text")); // NOI18N
        btRemoveLines.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                btRemoveLinesActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout pnlButtonsLayout = new javax.swing.GroupLayout(pnlButtons);
        pnlButtons.setLayout(pnlButtonsLayout);
        pnlButtonsLayout.setHorizontalGroup(
            pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addContainerGap(72, Short.MAX_VALUE)
                .addComponent(btRemoveLines, javax.swing.GroupLayout.PREFERRED_SIZE, 182, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btAddLine, javax.swing.GroupLayout.PREFERRED_SIZE, 148, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        pnlButtonsLayout.setVerticalGroup(
            pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(pnlButtonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(pnlButtonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(btRemoveLines)
                    .addComponent(btAddLine))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        pnlBelow.add(pnlButtons, java.awt.BorderLayout.PAGE_START);

        lbError.setHorizontalAlignment(SwingConstants.CENTER);
        // Sample text that the constructor clears.
        lbError.setText("<html>ERROR<br>ERROR <br> ERROR</html>");
        pnlBelow.add(lbError, BorderLayout.CENTER);

        add(pnlBelow, java.awt.BorderLayout.PAGE_END);
    }

    private void btRemoveLinesActionPerformed(ActionEvent evt) {
        // The indexes are ascending, and they match model rows because no sorter is set here.
        int[] selectedRows = tblEntries.getSelectedRows();

        // selected rows are ascending; each removal shifts the following rows up by one
        for (int i = 0; i < selectedRows.length; i++) {
            // For example, with rows {1, 3} selected, row 1 is removed, and then 3 - 1 = 2 is
            // removed, which is the former row 3.
            m_TableModel.removeRow(selectedRows[i] - i);
        }
    }

    private void btAddLineActionPerformed(ActionEvent evt) {
        // DefaultTableModel pads the two values with nulls or cuts them to match the current
        // column count.
        m_TableModel.addRow(new Object[]{"", ""});
    }

    /**
     * Ends an active edit so the typed value is written to the model. stopCellEditing can refuse a
     * value its editor cannot convert, and then editing goes on.
     */
    private void commitEdit() {
        TableCellEditor tce = null;
        if (tblEntries.isEditing()) {
            tce = tblEntries.getCellEditor();
        }
        if (tce != null) {
            tce.stopCellEditing();
        }
    }
}
