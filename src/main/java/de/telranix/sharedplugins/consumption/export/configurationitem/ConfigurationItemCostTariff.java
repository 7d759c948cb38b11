package de.telranix.sharedplugins.consumption.export.configurationitem;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.sharedplugins.consumption.export.CostEntryData;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemCost;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemCostTariff;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Energy prices: the cost data holds one entry per tariff, keys "0" to "n-1" in order, and
 * follows every change of the tariff count.
 */
public class ConfigurationItemCostTariff extends ConfigurationItemCost implements IConfigurationItemCostTariff {

    private final Element<Integer> m_TariffCount = new Element<>(1);

    public ConfigurationItemCostTariff(String name, String displayName, List<String> captions) {
        super(name, displayName, captions);
        // The listener comes first. The initial adjust then gives a new item one entry with key
        // "0".
        m_TariffCount.addPropertyChangeListener(evt -> adjustCostDataToTariffCount());
        adjustCostDataToTariffCount();
    }

    @Override
    public Element<Integer> getTariffCount() {
        return m_TariffCount;
    }

    /**
     * @return the first caption followed by the tariff number, e.g. "Tariff 2"
     */
    @Override
    public String getNameForTariff(IValue tariffValue) {
        // The tariff number is printed as is, so tariff 2 reads "Tariff 2" with the captions used
        // per device.
        return String.format("%s %d", getCaptions().get(0), tariffValue.getTariff());
    }

    @Override
    protected ConfigurationItemCost createEmpty() {
        return new ConfigurationItemCostTariff(getName(), getDisplayName(), getCaptions());
    }

    @Override
    public void importOther(IConfigurationItemCost other) {
        // An other that is not a tariff item throws ClassCastException. The count goes first
        // because setting it reshapes the cost data; the super call then replaces that list with
        // copies of other's entries.
        m_TariffCount.setValue(((IConfigurationItemCostTariff) other).getTariffCount().getValue());
        super.importOther(other);
    }

    /**
     * Keeps the entries of the remaining tariffs and adds a new entry for each new tariff.
     */
    private void adjustCostDataToTariffCount() {
        final List<CostEntryData> costData = getCostData().getValue();
        // Entries past the count are dropped and lost, and raising the count again adds empty
        // ones. For example, 3 entries and count 2 keep "0" and "1"; count 4 adds "3".
        getCostData().setValue(IntStream.range(0, m_TariffCount.getValue())
                .mapToObj(idx -> idx < costData.size() ? costData.get(idx) : new CostEntryData(String.valueOf(idx)))
                .collect(Collectors.toList()));
    }
}
