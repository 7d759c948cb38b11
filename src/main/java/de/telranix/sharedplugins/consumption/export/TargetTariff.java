package de.telranix.sharedplugins.consumption.export;

import de.telranix.pasw.value.core.api.IValue;

/**
 * The measured values that tariffs are exported for.
 */
public enum TargetTariff {
    ActiveEnergy("ActiveEnergy", "Sum");

    private final IValue m_BaseValue;
    private final String m_TargetType;

    TargetTariff(String valueId, String targetType) {
        // Tariff 0 stands for the value without tariff. TariffLoader numbers the real tariffs from
        // 1.
        m_BaseValue = IValue.of(valueId, targetType, 0);
        m_TargetType = targetType;
    }

    /**
     * @return the value without tariff
     */
    public IValue getBaseValue() {
        return m_BaseValue;
    }

    public String getTargetType() {
        return m_TargetType;
    }
}
