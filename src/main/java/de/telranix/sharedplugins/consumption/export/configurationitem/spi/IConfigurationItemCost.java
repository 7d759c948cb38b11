package de.telranix.sharedplugins.consumption.export.configurationitem.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.sharedplugins.consumption.export.CostEntryData;

import java.beans.PropertyChangeListener;
import java.util.List;

/**
 * A list of cost entries; its listeners hear every change of its values.
 */
public interface IConfigurationItemCost extends IConfigurationItem {

    /**
     * @return the column captions of the cost table
     */
    List<String> getCaptions();

    /**
     * Editing an entry in place fires no change. Only setting a new list can.
     */
    Element<List<CostEntryData>> getCostData();

    /**
     * Marks on each entry the errors found on it.
     */
    void checkForErrors();

    /**
     * Checks the entries for errors.
     *
     * @return whether every entry has a price and none is invalid
     */
    boolean validate();

    /**
     * ConfigurationItemCost answers this with validate, so it also marks errors.
     */
    boolean isStateValid();

    /**
     * @return whether any entry has a price
     */
    boolean isSet();

    /**
     * @return an independent deep copy
     */
    <T extends IConfigurationItemCost> T copy(Class<T> type);

    /**
     * Takes the values of {@code other}.
     */
    void importOther(IConfigurationItemCost other);

    /**
     * Listeners hear changes of the cost data element.
     */
    void addPropertyChangeListener(PropertyChangeListener listener);

    void removePropertyChangeListener(PropertyChangeListener listener);
}
