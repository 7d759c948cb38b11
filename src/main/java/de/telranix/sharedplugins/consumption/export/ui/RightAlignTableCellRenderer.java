package de.telranix.sharedplugins.consumption.export.ui;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Table cell renderer that shows its values right-aligned, the way numbers are read.
 */
class RightAlignTableCellRenderer extends DefaultTableCellRenderer {

    RightAlignTableCellRenderer() {
        // Set once here. The renderer reuses itself for every cell, so the alignment holds for all
        // of them.
        setHorizontalAlignment(SwingConstants.RIGHT);
    }
}
