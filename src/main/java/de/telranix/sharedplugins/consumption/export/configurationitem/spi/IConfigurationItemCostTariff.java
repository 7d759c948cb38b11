package de.telranix.sharedplugins.consumption.export.configurationitem.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.value.core.api.IValue;

/**
 * Energy prices: one cost entry per tariff, keys "0" to "n-1" in order.
 */
public interface IConfigurationItemCostTariff extends IConfigurationItemCost {

    /**
     * Setting it adds or drops entries at the end so that one entry per tariff remains.
     */
    Element<Integer> getTariffCount();

    /**
     * @return the row caption of the tariff of {@code tariffValue}
     */
    String getNameForTariff(IValue tariffValue);
}
