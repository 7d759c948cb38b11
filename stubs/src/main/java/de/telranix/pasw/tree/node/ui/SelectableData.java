package de.telranix.pasw.tree.node.ui;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Stand-in for the host application's selectable tree data: a selected flag whose changes reach
 * the listeners.
 */
public class SelectableData {

    public static final String PROP_SELECTED = "selected";

    private final PropertyChangeSupport m_Support = new PropertyChangeSupport(this);
    private boolean m_Selected;

    public boolean isSelected() {
        return m_Selected;
    }

    public void setSelected(boolean selected) {
        final boolean oldSelected = m_Selected;
        m_Selected = selected;
        m_Support.firePropertyChange(PROP_SELECTED, oldSelected, selected);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_Support.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_Support.removePropertyChangeListener(listener);
    }
}
