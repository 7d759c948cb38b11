package de.telranix.pasw.value.core.api;

/**
 * Stand-in for the host application's measured value identity: which value, of which type, and
 * of which tariff (0 for the value without tariff).
 */
public interface IValue {

    String getValueId();

    String getTypeId();

    int getTariff();

    static IValue of(String valueId, String typeId, int tariff) {
        return new Identity(valueId, typeId, tariff);
    }

    record Identity(String getValueId, String getTypeId, int getTariff) implements IValue {
    }
}
