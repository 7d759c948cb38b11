/*
 * Binds one device's selection flag to the single selected-device value of a configuration item.
 * Checking a device writes it into that value, and unchecking writes null. Every wrapper listens
 * weakly to the value and recomputes its flag, so only wrappers whose device equals the stored one
 * report selected.
 */
package de.telranix.sharedplugins.consumption.export.ui.properties.single;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemDeviceSingle;
import de.telranix.sharedplugins.consumption.export.ui.properties.PerDeviceData;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.openide.util.WeakListeners;

public class PerDeviceDataSingle extends PerDeviceData {

	private final DeviceSelectionPropertyChangeListener m_PCL = new DeviceSelectionPropertyChangeListener();
	private final IConfigurationItemDeviceSingle m_Config;

	PerDeviceDataSingle(DeviceInformation devInfo, IConfigurationItemDeviceSingle config) {
		super(devInfo,config);
		m_Config = config;
		// Sets the initial flag from the stored device before listening for later changes.
		recalcUserDataToSelect();
		m_Config.getSelectedDevice().addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, config.getSelectedDevice()));
	}

	@Override
	public void setSelected(boolean selected) {
		//Ich habe eine Konfiguration die ein einzelnes Gerät darstellt
		// Diese muss das gerät entweder Setzen oder löschen
		if (m_Config != null) {
			// Unchecking stores null; false does not check which device was stored.
			m_Config.getSelectedDevice().setValue(selected ? getDeviceInformation() : null);
			// Recomputes at once rather than waiting for the value's change event.
			recalcUserDataToSelect();
		}
	}

	/**
	 * Hier nur das Gerät, welches gespeichert ist
	 */
	@Override
	protected void recalcUserDataToSelect() {
		// m_Config is still null until the constructor assigns it, so any call before then yields
		// false.
		boolean deviceSet = m_Config != null ?
				getDeviceInformation().equals(m_Config.getSelectedDevice().getValue())
				: false;
		// Stores only the local flag through the parent, without writing back to the
		// configuration.
		super.setSelected(deviceSet);
	}

    private class DeviceSelectionPropertyChangeListener implements PropertyChangeListener {
        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            recalcUserDataToSelect();
        }
    }

}
