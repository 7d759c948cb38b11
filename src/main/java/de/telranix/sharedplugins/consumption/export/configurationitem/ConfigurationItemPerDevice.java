/*
 * Keeps for each device a bundle of five cost items: fixed cost, energy prices by tariff, duty
 * cost, taxes on the total amount and key figures. A bundle is built on the first getter call for
 * a device and then reused, so repeated calls return the same item objects and edits stay. Bundles
 * are made for any device asked for, whether or not it is in the collection given at construction,
 * which only getAll returns. getTariffCount and isSetFor read through the same bundle.
 */
package de.telranix.sharedplugins.consumption.export.configurationitem;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemCost;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemCostTariff;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemPerDevice;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

/**
 * The cost items of each of the given devices, made the first time they are asked for.
 */
public class ConfigurationItemPerDevice extends ConfigurationItem implements IConfigurationItemPerDevice {

    /**
     * Captions are immutable lists shared by every bundle's items.
     */
    private static final List<String> COST_CAPTIONS = List.of("Name", "Cost");
    private static final List<String> KEY_FIGURES_CAPTIONS = List.of("Name", "Value", "Unit");
    /**
     * The first caption also starts the energy prices' row names, e.g. "Tariff 2".
     */
    private static final List<String> TARIFF_CAPTIONS = List.of("Tariff", "Name", "Price type");

    private final Collection<DeviceInformation> m_Devices;
    /**
     * Looked up by DeviceInformation's equals and hashCode; entries are never removed.
     */
    private final Map<DeviceInformation, DeviceCostItems> m_CostItems = new HashMap<>();

    public ConfigurationItemPerDevice(String name, String displayName, Collection<DeviceInformation> devices) {
        super(name, displayName);
        m_Devices = devices;
    }

    @Override
    public Collection<DeviceInformation> getAll() {
        return m_Devices;
    }

    @Override
    public IConfigurationItemCost getFixedCost(DeviceInformation device) {
        return getCostItems(device).m_FixedCost;
    }

    @Override
    public IConfigurationItemCostTariff getEnergyPrices(DeviceInformation device) {
        return getCostItems(device).m_EnergyPrices;
    }

    @Override
    public IConfigurationItemCost getDutyCost(DeviceInformation device) {
        return getCostItems(device).m_DutyCost;
    }

    @Override
    public IConfigurationItemCost getTaxesOfTotalAmount(DeviceInformation device) {
        return getCostItems(device).m_TaxesOfTotalAmount;
    }

    @Override
    public IConfigurationItemCost getKeyFigures(DeviceInformation device) {
        return getCostItems(device).m_KeyFigures;
    }

    @Override
    public Element<Integer> getTariffCount(DeviceInformation device) {
        // The very Element the energy prices item holds, so setting it resizes that item's tariff
        // rows.
        return getEnergyPrices(device).getTariffCount();
    }

    @Override
    public boolean isSetFor(DeviceInformation device) {
        // True once any of the five items has an entry with a price; an unseen device gets a fresh
        // bundle here and reports false.
        return getCostItems(device).stream().anyMatch(IConfigurationItemCost::isSet);
    }

    private DeviceCostItems getCostItems(DeviceInformation device) {
        // computeIfAbsent creates and stores the bundle in one step, so the first call for a
        // device fixes the item objects all later calls see.
        return m_CostItems.computeIfAbsent(device, d -> new DeviceCostItems());
    }

    private static class DeviceCostItems {

        private final IConfigurationItemCost m_FixedCost = new ConfigurationItemCost("FixedCost", "Fixed cost", COST_CAPTIONS);
        private final IConfigurationItemCostTariff m_EnergyPrices = new ConfigurationItemCostTariff("EnergyPrices", "Energy prices", TARIFF_CAPTIONS);
        private final IConfigurationItemCost m_DutyCost = new ConfigurationItemCost("DutyCost", "Duty cost", COST_CAPTIONS);
        private final IConfigurationItemCost m_TaxesOfTotalAmount = new ConfigurationItemCost("TaxesOfTotalAmount", "Taxes on the total amount", COST_CAPTIONS);
        private final IConfigurationItemCost m_KeyFigures = new ConfigurationItemCost("KeyFigures", "Key figures", KEY_FIGURES_CAPTIONS);

        /**
         * Lists all five items of the bundle; isSetFor's result does not depend on their order.
         */
        private Stream<IConfigurationItemCost> stream() {
            return Stream.of(m_FixedCost, m_EnergyPrices, m_DutyCost, m_TaxesOfTotalAmount, m_KeyFigures);
        }
    }
}
