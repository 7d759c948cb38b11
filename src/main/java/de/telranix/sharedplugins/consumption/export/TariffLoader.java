package de.telranix.sharedplugins.consumption.export;

import de.telranix.pasw.value.core.api.IValue;

import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;

/**
 * Gives the tariff values of a measured value.
 */
public final class TariffLoader {

    /**
     * @return one value per tariff, tariffs 1 to {@code count}, of {@code baseValue} in the given
     *         type
     */
    public static List<IValue> loadTariffs(IValue baseValue, String targetType, int count) {
        // A count of 0 or less gives an empty list. For example, count 3 gives tariffs 1, 2 and 3,
        // all with the base value's id.
        return IntStream.rangeClosed(1, count)
                .mapToObj(tariff -> IValue.of(baseValue.getValueId(), targetType, tariff))
                .collect(Collectors.toList());
    }

    private TariffLoader() {
    }
}
