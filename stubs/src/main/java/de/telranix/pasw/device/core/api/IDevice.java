package de.telranix.pasw.device.core.api;

import de.telranix.pasw.database.DeviceInformation;

/**
 * Stand-in for the host application's live device: only the information it describes itself
 * with.
 */
public interface IDevice {

    DeviceInformation getDeviceInformation();
}
