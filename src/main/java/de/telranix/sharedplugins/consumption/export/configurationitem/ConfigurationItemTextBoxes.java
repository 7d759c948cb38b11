/*
 * Holds the text blocks of an export (address, invoicing party, currency, subject, letter and
 * footer) and a flag for setting the invoicing party in a monospace font. Each is an observable
 * element made once per item, so listeners attached to an element stay attached for the item's
 * life. The texts start as "" and the flag as false.
 */
package de.telranix.sharedplugins.consumption.export.configurationitem;

import de.telranix.pasw.configuration.Element;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemTextBoxes;

/**
 * The text blocks of an export and whether the invoicing party is set in a monospace font.
 */
public class ConfigurationItemTextBoxes extends ConfigurationItem implements IConfigurationItemTextBoxes {

    /**
     * Each getter returns this same Element instance, never a new one, so callers edit the stored
     * value through it.
     */
    private final Element<String> m_AdressContent = new Element<>("");
    private final Element<String> m_InvoicingPartyContent = new Element<>("");
    private final Element<String> m_CurrencyContent = new Element<>("");
    private final Element<String> m_SubjectContent = new Element<>("");
    private final Element<String> m_LetterContent = new Element<>("");
    private final Element<String> m_FooterContent = new Element<>("");
    /**
     * Off by default, so a new export uses the regular font.
     */
    private final Element<Boolean> m_UseMonospaceFont = new Element<>(false);

    public ConfigurationItemTextBoxes(String name, String displayName) {
        super(name, displayName);
    }

    @Override
    public Element<String> getAdressContent() {
        return m_AdressContent;
    }

    @Override
    public Element<String> getInvoicingPartyContent() {
        return m_InvoicingPartyContent;
    }

    @Override
    public Element<String> getCurrencyContent() {
        return m_CurrencyContent;
    }

    @Override
    public Element<String> getSubjectContent() {
        return m_SubjectContent;
    }

    @Override
    public Element<String> getLetterContent() {
        return m_LetterContent;
    }

    @Override
    public Element<String> getFooterContent() {
        return m_FooterContent;
    }

    @Override
    public Element<Boolean> getUseMonospaceFont() {
        return m_UseMonospaceFont;
    }
}
