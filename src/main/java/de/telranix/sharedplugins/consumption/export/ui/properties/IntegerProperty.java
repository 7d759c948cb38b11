/*
 * Exposes an Integer configuration element as an editable node property, where reads pass straight
 * through and negative writes are dropped.
 */
package de.telranix.sharedplugins.consumption.export.ui.properties;

import de.telranix.pasw.configuration.Element;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class IntegerProperty extends PropertySupport.ReadWrite<Integer> {

    private final Element<Integer> m_Element;

    public IntegerProperty(String name, String displayName, String shortDescription, Element<Integer> elem)
    {
        super(name, Integer.class, displayName, shortDescription);
        m_Element = elem;

    }

    @Override
    public Integer getValue()
            throws IllegalAccessException, InvocationTargetException
    {
        return m_Element.getValue();

    }

    @Override
    public void setValue(Integer t)
            throws IllegalAccessException, IllegalArgumentException, InvocationTargetException
    {
        // Example: -1 leaves the element unchanged, while 0 is stored. A null value throws
        // NullPointerException on unboxing.
        if (t >= 0) {
            m_Element.setValue(t);
        }
    }
}
