package de.telranix.pasw.configurationitems.ui.common;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import org.openide.explorer.ExplorerManager;
import org.openide.explorer.propertysheet.PropertySheet;
import org.openide.explorer.view.OutlineView;
import org.openide.nodes.Node;

/**
 * Stand-in for the host application's outline panel: an OutlineView over this panel's
 * ExplorerManager, with the given properties as columns, and a property sheet that shows the
 * properties of the selected nodes.
 */
public abstract class AbstractOutlinePropertiesColumnPanel extends JPanel implements ExplorerManager.Provider {

    private final ExplorerManager m_ExplorerManager = new ExplorerManager();
    private final OutlineView m_OutlineView;
    private final PropertySheet m_PropertySheet = new PropertySheet();
    private final JLabel m_ErrorLabel = new JLabel();

    protected AbstractOutlinePropertiesColumnPanel(String[] props) {
        super(new BorderLayout());
        m_OutlineView = new OutlineView(getFirstColumnLabel());
        for (String prop : props) {
            m_OutlineView.addPropertyColumn(prop, prop);
        }
        m_ExplorerManager.addPropertyChangeListener(evt -> {
            if (ExplorerManager.PROP_SELECTED_NODES.equals(evt.getPropertyName())) {
                m_PropertySheet.setNodes(m_ExplorerManager.getSelectedNodes());
            }
        });
        add(m_OutlineView, BorderLayout.CENTER);
        add(m_ErrorLabel, BorderLayout.SOUTH);
    }

    @Override
    public ExplorerManager getExplorerManager() {
        return m_ExplorerManager;
    }

    public OutlineView getOutlineView() {
        return m_OutlineView;
    }

    public PropertySheet getPropertySheet() {
        return m_PropertySheet;
    }

    protected void setRootVisible(boolean visible) {
        m_OutlineView.getOutline().setRootVisible(visible);
    }

    protected void setRootContextDirect(Node root) {
        m_ExplorerManager.setRootContext(root);
    }

    /**
     * Places the property sheet beside the outline.
     */
    public void showPropertyPanel() {
        add(m_PropertySheet, BorderLayout.EAST);
    }

    /**
     * Shows the message of the last exception, if there is one and it is to be shown.
     */
    protected void updateErrorState(boolean show) {
        final Exception lastException = getLastException();
        m_ErrorLabel.setText(show && lastException != null ? lastException.getLocalizedMessage() : "");
    }

    protected abstract Exception getLastException();

    /**
     * Called while this panel is constructed.
     */
    protected abstract String getFirstColumnLabel();

    protected abstract void refreshPanel();
}
