package de.telranix.sharedplugins.consumption.export.configurationitem.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.database.DeviceInformation;

import java.util.Collection;

/**
 * The cost items of each device.
 */
public interface IConfigurationItemPerDevice extends IConfigurationItem {

    /**
     * The devices given at construction. Other devices can still be asked for and get their own
     * items.
     */
    Collection<DeviceInformation> getAll();

    /**
     * Each getter returns the same item for the same device on every call.
     */
    IConfigurationItemCost getFixedCost(DeviceInformation device);

    IConfigurationItemCostTariff getEnergyPrices(DeviceInformation device);

    IConfigurationItemCost getDutyCost(DeviceInformation device);

    IConfigurationItemCost getTaxesOfTotalAmount(DeviceInformation device);

    IConfigurationItemCost getKeyFigures(DeviceInformation device);

    /**
     * @return the tariff count of the device's energy prices
     */
    Element<Integer> getTariffCount(DeviceInformation device);

    /**
     * @return whether any cost item of the device is set
     */
    boolean isSetFor(DeviceInformation device);
}
