/*
 * Lists the observable text elements of an export and its monospace flag, so the export and its
 * editing can share one set of values.
 */
package de.telranix.sharedplugins.consumption.export.configurationitem.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;

/**
 * The text blocks of an export.
 */
public interface IConfigurationItemTextBoxes extends IConfigurationItem {

    Element<String> getAdressContent();

    Element<String> getInvoicingPartyContent();

    Element<String> getCurrencyContent();

    Element<String> getSubjectContent();

    Element<String> getLetterContent();

    Element<String> getFooterContent();

    Element<Boolean> getUseMonospaceFont();
}
