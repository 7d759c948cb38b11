package de.telranix.sharedplugins.consumption.export.configurationitem.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.DeviceInformation;

/**
 * The cost items of each device, and the one device that is selected.
 */
public interface IConfigurationItemDeviceSingle extends IConfigurationItemPerDevice {

    /**
     * @return the selected device, null when none is
     */
    Element<DeviceInformation> getSelectedDevice();
}
