/*
 * Adds a single selected device to the per-device cost items of its base class; the selection is
 * an observable element and does not restrict which devices can have cost items.
 */
package de.telranix.sharedplugins.consumption.export.configurationitem;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemDeviceSingle;

import java.util.Collection;

/**
 * The cost items of each of the given devices, and the one device that is selected.
 */
public class ConfigurationItemDeviceSingle extends ConfigurationItemPerDevice implements IConfigurationItemDeviceSingle {

    /**
     * Starts at null, meaning no device is selected yet.
     */
    private final Element<DeviceInformation> m_SelectedDevice = new Element<>(null);

    public ConfigurationItemDeviceSingle(String name, String displayName, Collection<DeviceInformation> devices) {
        super(name, displayName, devices);
    }

    @Override
    public Element<DeviceInformation> getSelectedDevice() {
        return m_SelectedDevice;
    }
}
