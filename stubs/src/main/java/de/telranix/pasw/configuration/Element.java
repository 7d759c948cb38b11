package de.telranix.pasw.configuration;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Stand-in for the host application's configuration value holder: setValue tells the listeners
 * about each change of the value.
 *
 * @param <T> type of the value
 */
public class Element<T> {

    public static final String PROP_VALUE = "value";

    private final PropertyChangeSupport m_Support = new PropertyChangeSupport(this);
    private T m_Value;

    public Element(T value) {
        m_Value = value;
    }

    public T getValue() {
        return m_Value;
    }

    public void setValue(T value) {
        final T oldValue = m_Value;
        m_Value = value;
        m_Support.firePropertyChange(PROP_VALUE, oldValue, value);
    }

    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_Support.addPropertyChangeListener(listener);
    }

    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_Support.removePropertyChangeListener(listener);
    }
}
