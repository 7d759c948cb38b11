/*
 * Exercises the cost items: a copy is independent of its source until imported, errors are marked
 * and cleared by the state checks, tariff rows follow the tariff count, and a device's set state
 * follows its sub-items. Entries are compared as "key:name=[prices]" strings, so each assertion
 * shows name and prices at once.
 */
package de.telranix.sharedplugins.consumption.export.configurationitem;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.value.core.api.IValue;
import de.telranix.sharedplugins.consumption.export.CostEntryData;
import de.telranix.sharedplugins.consumption.export.ErrorCase;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemCost;

import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.Collectors;

import org.junit.Test;

public class ConfigurationItemsTest {

    /**
     * Prices come from values(), which list them in boundary order, so the flat price under
     * +infinity comes last.
     */
    private static List<String> entries(IConfigurationItemCost item) {
        return item.getCostData().getValue().stream()
                .map(e -> e.getKey() + ":" + e.getUserDefName() + "=" + e.getCost().values())
                .collect(Collectors.toList());
    }

    /**
     * Builds an entry named "n" plus its key with one flat price.
     */
    private static CostEntryData flat(String key, double price) {
        return new CostEntryData(key, "n" + key, CostEntryData.createCostMapForFlatPrice(price));
    }

    @Test
    public void aCopyStaysIndependentUntilItIsImported() {
        final ConfigurationItemCost item = new ConfigurationItemCost("c", "Cost", List.of("Name", "Cost"));
        item.getCostData().setValue(List.of(flat("0", 1)));
        final AtomicInteger changes = new AtomicInteger();
        item.addPropertyChangeListener(evt -> changes.incrementAndGet());

        final ConfigurationItemCost copy = item.copy(ConfigurationItemCost.class);
        copy.getCostData().getValue().get(0).setUserDefName("edited");
        copy.getCostData().getValue().get(0).getCost().put(100.0, 2.0);
        // Sets the copy's list with the edited entry and a new entry "1"; only the copy's own
        // listeners hear this.
        copy.getCostData().setValue(List.of(copy.getCostData().getValue().get(0), flat("1", 3)));
        assertEquals(List.of("0:n0=[1.0]"), entries(item));
        // Zero events shows the item's listener never heard the copy's changes.
        assertEquals(0, changes.get());

        item.importOther(copy);
        assertEquals(List.of("0:edited=[2.0, 1.0]", "1:n1=[3.0]"), entries(item));
        // Exactly one event: importOther replaces the list with a single setValue.
        assertEquals(1, changes.get());
        // importOther took copies of the entries, so this later edit on the copy does not reach
        // the item.
        copy.getCostData().getValue().get(1).setUserDefName("later");
        assertEquals("n1", item.getCostData().getValue().get(1).getUserDefName());
    }

    @Test
    public void errorsAreMarkedAndClearedWithTheState() {
        final ConfigurationItemCost item = new ConfigurationItemCost("c", "Cost", List.of("Name", "Cost"));
        assertFalse(item.isSet());
        // allMatch on an empty list is true, so an item without entries counts as valid.
        assertTrue(item.validate());

        item.getCostData().setValue(List.of(flat("0", 1), flat("1", Double.NaN)));
        assertTrue(item.isSet());
        assertFalse(item.isStateValid());
        assertEquals(Set.of(ErrorCase.InvalidCost), item.getCostData().getValue().get(1).getErrors());

        // Replacing the cost does not clear the mark; the next isStateValid runs checkForErrors,
        // which clears and re-marks every entry.
        item.getCostData().getValue().get(1).setCost(CostEntryData.createCostMapForFlatPrice(2));
        assertTrue(item.isStateValid());
        assertEquals(Set.of(), item.getCostData().getValue().get(1).getErrors());

        // An entry without any cost fails validate but gets no error mark, since checkForErrors
        // only looks for NaN prices.
        item.getCostData().setValue(List.of(flat("0", 1), new CostEntryData("1")));
        assertFalse(item.validate());
        assertEquals(Set.of(), item.getCostData().getValue().get(1).getErrors());
    }

    @Test
    public void tariffEntriesFollowTheCount() {
        final ConfigurationItemCostTariff item = new ConfigurationItemCostTariff("e", "Energy", List.of("Tariff", "Name", "Price type"));
        // The constructor already made one row, key "0", empty name and no prices, for the
        // starting tariff count of 1.
        assertEquals(List.of("0:=[]"), entries(item));
        item.getCostData().getValue().get(0).setUserDefName("day");

        item.getTariffCount().setValue(3);
        assertEquals(List.of("0:day=[]", "1:=[]", "2:=[]"), entries(item));
        // Shrinking keeps rows 0 and 1 as they were and drops row 2.
        item.getTariffCount().setValue(2);
        assertEquals(List.of("0:day=[]", "1:=[]"), entries(item));

        // The copy takes the tariff count of 2 before the entries, so its rows match the source's.
        final ConfigurationItemCostTariff copy = item.copy(ConfigurationItemCostTariff.class);
        assertEquals(2, (int) copy.getTariffCount().getValue());
        assertEquals(entries(item), entries(copy));
        // Joins caption "Tariff" with the tariff number 2 from the value.
        assertEquals("Tariff 2", item.getNameForTariff(IValue.of("ActiveEnergy", "Sum", 2)));
    }

    @Test
    public void isSetForFollowsAChangeOfASubItem() {
        final DeviceInformation device = new DeviceInformation(1, "d", "Device", true, false);
        final ConfigurationItemPerDevice item = new ConfigurationItemPerDevice("p", "Per device", List.of(device));
        assertSame(item.getKeyFigures(device), item.getKeyFigures(device));
        assertSame(item.getEnergyPrices(device).getTariffCount(), item.getTariffCount(device));
        assertFalse(item.isSetFor(device));

        item.getKeyFigures(device).getCostData().setValue(List.of(flat("0", 5)));
        assertTrue(item.isSetFor(device));
        item.getKeyFigures(device).getCostData().setValue(List.of());
        assertFalse(item.isSetFor(device));
    }
}
