package de.telranix.sharedplugins.consumption.export.configurationitem;

import de.telranix.pasw.configuration.Element;
import de.telranix.sharedplugins.consumption.export.CostEntryData;
import de.telranix.sharedplugins.consumption.export.ErrorCase;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemCost;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * A list of cost entries with the captions of its table. Every change of the cost data reaches
 * this item's listeners.
 */
public class ConfigurationItemCost extends ConfigurationItem implements IConfigurationItemCost {

    private final PropertyChangeSupport m_Support = new PropertyChangeSupport(this);
    private final List<String> m_Captions;
    private final Element<List<CostEntryData>> m_CostData = new Element<>(new ArrayList<>());

    public ConfigurationItemCost(String name, String displayName, List<String> captions) {
        super(name, displayName);
        m_Captions = captions;
        // Each change event of the cost data is passed on as it is. Editing an entry in place
        // fires nothing; only setting a new list on the element can.
        m_CostData.addPropertyChangeListener(m_Support::firePropertyChange);
    }

    @Override
    public List<String> getCaptions() {
        return m_Captions;
    }

    @Override
    public Element<List<CostEntryData>> getCostData() {
        return m_CostData;
    }

    /**
     * A price that is not a number makes the entry's cost invalid.
     */
    @Override
    public void checkForErrors() {
        m_CostData.getValue().forEach(entry -> {
            // Clearing first lets an entry whose price was corrected lose its old mark.
            entry.getErrors().clear();
            // Only NaN is flagged. An infinite price passes.
            if (entry.getCost().values().stream().anyMatch(price -> price.isNaN())) {
                entry.getErrors().add(ErrorCase.InvalidCost);
            }
        });
    }

    @Override
    public boolean validate() {
        checkForErrors();
        // An entry with no cost fails without getting an error mark. An empty list passes.
        return m_CostData.getValue().stream().allMatch(entry -> !entry.getCost().isEmpty() && entry.getErrors().isEmpty());
    }

    @Override
    public boolean isStateValid() {
        // Like validate, this also marks errors on the entries.
        return validate();
    }

    @Override
    public boolean isSet() {
        return m_CostData.getValue().stream().anyMatch(entry -> !entry.getCost().isEmpty());
    }

    @Override
    public <T extends IConfigurationItemCost> T copy(Class<T> type) {
        // Subclasses override createEmpty so the copy is of their own kind. A type that does not
        // fit throws ClassCastException.
        final ConfigurationItemCost copy = createEmpty();
        copy.importOther(this);
        return type.cast(copy);
    }

    /**
     * @return a new item of this kind, with this item's names and captions and no entries
     */
    protected ConfigurationItemCost createEmpty() {
        // The captions list is shared with the new item, not copied.
        return new ConfigurationItemCost(getName(), getDisplayName(), m_Captions);
    }

    /**
     * Takes copies of the entries of {@code other}, so that later edits of either stay apart.
     */
    @Override
    public void importOther(IConfigurationItemCost other) {
        // One setValue for the whole list, so listeners hear one change. The copy constructor
        // deep-copies each entry.
        m_CostData.setValue(other.getCostData().getValue().stream().map(CostEntryData::new).collect(Collectors.toList()));
    }

    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener) {
        m_Support.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener) {
        m_Support.removePropertyChangeListener(listener);
    }
}
