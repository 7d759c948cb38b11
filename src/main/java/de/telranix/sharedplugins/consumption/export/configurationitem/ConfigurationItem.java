/*
 * Base for the plug-in's configuration items: it fixes the internal name and the display name at
 * construction and answers the IConfigurationItem name getters from them, leaving the values to
 * subclasses.
 */
package de.telranix.sharedplugins.consumption.export.configurationitem;

import de.telranix.pasw.configuration.spi.IConfigurationItem;

/**
 * Name and display name of one of the plug-in's configuration items.
 */
public abstract class ConfigurationItem implements IConfigurationItem {

    private final String m_Name;
    private final String m_DisplayName;

    protected ConfigurationItem(String name, String displayName) {
        m_Name = name;
        m_DisplayName = displayName;
    }

    @Override
    public String getName() {
        return m_Name;
    }

    @Override
    public String getDisplayName() {
        return m_DisplayName;
    }
}
