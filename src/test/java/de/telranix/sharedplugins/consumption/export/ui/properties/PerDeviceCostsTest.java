/*
 * Tests the per-device cost page and the property editors it builds for each device node. A helper
 * opens a cost editor the way the property sheet does: it attaches a PropertyEnv and copies the
 * editor's value back into the property when the env becomes STATE_VALID, which stands for OK.
 * Table edits go in through setCells on the EDT, followed by flushEdt, so the editor's queued
 * updates have run before assertions. Each test then compares the item's CostEntryData through
 * entries, a compact "key:name=map unit" text.
 */
package de.telranix.sharedplugins.consumption.export.ui.properties;

import static de.telranix.sharedplugins.consumption.export.ui.SwingTestSupport.find;
import static de.telranix.sharedplugins.consumption.export.ui.SwingTestSupport.flushEdt;
import static de.telranix.sharedplugins.consumption.export.ui.SwingTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.common.collect.Lists;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.sharedplugins.consumption.export.CostEntryData;
import de.telranix.sharedplugins.consumption.export.configurationitem.ConfigurationItemPerDevice;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemCost;
import de.telranix.sharedplugins.consumption.export.ui.DynamicTablePanel;
import de.telranix.sharedplugins.consumption.export.ui.PropertyEditorCost;
import de.telranix.sharedplugins.consumption.export.ui.TablePanelTariff;

import java.awt.Container;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import org.junit.Before;
import org.junit.Test;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.nodes.Node;

/**
 * The per-device page as the host opens it, and its property editors as the property sheet uses
 * them.
 */
public class PerDeviceCostsTest {

    /**
     * Main is the first device in the list, yet the page shows it second, as nodes[1].
     */
    private final DeviceInformation m_Main = new DeviceInformation(20, "main", "Main", true, false);
    private ConfigurationItemPerDevice m_Item;
    private Node m_MainNode;

    @Before
    public void openPage() throws Exception {
        final DeviceInformation hall = new DeviceInformation(10, "hall", "Hall", false, false);
        final DeviceInformation old = new DeviceInformation(30, "old", "Old", true, true);
        m_Item = new ConfigurationItemPerDevice("PerDevice", "Per device", List.of(m_Main, hall, old));
        final DevicePropertiesPanel panel = onEdt(() -> (DevicePropertiesPanel) new DevicePropertiesPanel.SubComponentFactory().createNew(m_Item));
        final Node[] nodes = panel.getExplorerManager().getRootContext().getChildren().getNodes();
        // The nodes come out as Hall, Main, Old, not in list order. The display names carry the
        // suffixes the node adds for the devices' flags.
        assertEquals(List.of("Hall [offline]", "Main ", "Old (deleted)"),
                Arrays.stream(nodes).map(Node::getDisplayName).collect(Collectors.toList()));
        m_MainNode = nodes[1];
    }

    @SuppressWarnings("rawtypes")
    private Node.Property property(String name) {
        // orElseThrow makes a misspelled property name fail the test at once, rather than giving
        // null further on.
        return Arrays.stream(m_MainNode.getPropertySets()[0].getProperties()).filter(p -> name.equals(p.getName())).findFirst().orElseThrow();
    }

    /**
     * Opens the custom editor of a cost property the way the property sheet does.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private <T extends Container> T openEditor(String propertyName, Class<T> panelType, PropertyEnv[] env) throws Exception {
        final Node.Property prop = property(propertyName);
        final PropertyEditorCost editor = (PropertyEditorCost) prop.getPropertyEditor();
        // The editor starts from the property's current value, as the sheet hands it over before
        // opening.
        editor.setValue(prop.getValue());
        env[0] = PropertyEnv.create(prop, m_MainNode);
        editor.attachEnv(env[0]);
        // Only a change to STATE_VALID writes the value back. Edits before that stay in the
        // editor's copy, as the first test checks.
        env[0].addPropertyChangeListener(evt -> {
            if (PropertyEnv.STATE_VALID.equals(evt.getNewValue())) {
                try {
                    prop.setValue(editor.getValue());
                } catch (ReflectiveOperationException ex) {
                    throw new IllegalStateException(ex);
                }
            }
        });
        final T panel = onEdt(() -> panelType.cast(editor.getCustomEditor()));
        // The custom editor may queue more work on the EDT while it fills its table. Flushing lets
        // that finish before cells are set.
        flushEdt();
        return panel;
    }

    private static void setCells(DefaultTableModel model, Object[]... rows) throws Exception {
        onEdt(() -> {
            for (int row = 0; row < rows.length; row++) {
                // Missing rows are added with two empty cells. The loop below then fills every
                // column that is given.
                if (row >= model.getRowCount()) {
                    model.addRow(new Object[]{"", ""});
                }
                // the first column last: a scale table sorts its lines by it
                for (int col = rows[row].length - 1; col >= 0; col--) {
                    model.setValueAt(rows[row][col], row, col);
                }
            }
            return null;
        });
        flushEdt();
    }

    private static List<String> entries(IConfigurationItemCost item) {
        // A flat price comes out as one bound of Infinity, so a fee of 12.5 reads "0:Base
        // fee={Infinity=[12.5]}" with an empty unit.
        return item.getCostData().getValue().stream()
                .map(e -> e.getKey() + ":" + e.getUserDefName() + "=" + e.getCost().asMap() + e.getUnit())
                .collect(Collectors.toList());
    }

    @Test
    public void costEditorWritesTheEditedCopyOnOkOnlyAndMarksTheDeviceConfigured() throws Exception {
        final PropertyEnv[] env = new PropertyEnv[1];
        final DynamicTablePanel panel = openEditor("FixedCost", DynamicTablePanel.class, env);
        setCells(panel.getTableModel(), new Object[]{"Base fee", "12.5"}, new Object[]{"Meter rent", "abc"});
        assertEquals("<html>Lines [2]: InvalidCost</html>", find(panel, JLabel.class).get(1).getText());
        assertEquals(List.of(), entries(m_Item.getFixedCost(m_Main)));

        onEdt(() -> {
            env[0].setState(PropertyEnv.STATE_VALID);
            return null;
        });
        // On OK, the unreadable cell is stored as NaN rather than dropped. That makes the state
        // Invalid, while the bold node name still marks Main as configured.
        assertEquals(List.of("0:Base fee={Infinity=[12.5]}", "1:Meter rent={Infinity=[NaN]}"), entries(m_Item.getFixedCost(m_Main)));
        assertEquals(CostProperty.State.Invalid, CostProperty.State.of(m_Item.getFixedCost(m_Main)));
        assertEquals("<html><b>Main </b>", m_MainNode.getHtmlDisplayName());
    }

    @Test
    public void removingAMiddleLineKeepsTheEntriesInLineWithTheTable() throws Exception {
        final PropertyEnv[] env = new PropertyEnv[1];
        final DynamicTablePanel panel = openEditor("DutyCost", DynamicTablePanel.class, env);
        final DefaultTableModel model = panel.getTableModel();
        setCells(model, new Object[]{"a", "1"}, new Object[]{"b", "x"}, new Object[]{"c", "3"});
        onEdt(() -> {
            // After row 1 ("b", "x") is removed, "c" sits at row 1, so "4" replaces its 3. Keys
            // are numbered by the new row positions, 0 and 1.
            model.removeRow(1);
            model.setValueAt("4", 1, 1);
            env[0].setState(PropertyEnv.STATE_VALID);
            return null;
        });
        assertEquals(List.of("0:a={Infinity=[1.0]}", "1:c={Infinity=[4.0]}"), entries(m_Item.getDutyCost(m_Main)));
        // With the unreadable line gone, every value parses, so the state is Configured.
        assertEquals(CostProperty.State.Configured, CostProperty.State.of(m_Item.getDutyCost(m_Main)));
    }

    @Test
    public void keyFiguresEditorStoresNameValueAndUnit() throws Exception {
        final PropertyEnv[] env = new PropertyEnv[1];
        final DynamicTablePanel panel = openEditor("KeyFigures", DynamicTablePanel.class, env);
        // The key-figure table has a third column, the unit, which entries appends after the map.
        setCells(panel.getTableModel(), new Object[]{"Area", "120", "m2"});
        onEdt(() -> {
            env[0].setState(PropertyEnv.STATE_VALID);
            return null;
        });
        assertEquals(List.of("0:Area={Infinity=[120.0]}m2"), entries(m_Item.getKeyFigures(m_Main)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tariffCountSetsTheTariffsOfTheEnergyPricesAndIgnoresNegativeInput() throws Exception {
        property("TarriffCount").setValue(3);
        // The negative count is ignored and 3 stays. The energy prices keep one empty entry per
        // tariff, keyed 0 to 2.
        property("TarriffCount").setValue(-1);
        assertEquals(3, property("TarriffCount").getValue());
        assertEquals(List.of("0:={}", "1:={}", "2:={}"), entries(m_Item.getEnergyPrices(m_Main)));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tariffEditorEditsFlatAndScalePricesPerTariff() throws Exception {
        property("TarriffCount").setValue(2);
        final PropertyEnv[] env = new PropertyEnv[1];
        final TablePanelTariff panel = openEditor("EnergyPrices", TablePanelTariff.class, env);
        final JTable tariffs = find(panel, JTable.class).get(0);
        final DynamicTablePanel prices = find(panel, DynamicTablePanel.class).get(0);
        // Tariff names are numbered from 1, so row 1 reads "Tariff 2".
        assertEquals("Tariff 2", tariffs.getValueAt(1, 0));

        onEdt(() -> {
            // Selecting a tariff row makes the prices table show that tariff's prices, here tariff
            // 0.
            tariffs.changeSelection(0, 1, false, false);
            return null;
        });
        setCells(prices.getTableModel(), new Object[]{"0.3"});
        onEdt(() -> {
            // Column 2 holds the price type. Row 1 is selected first, so its prices are the ones
            // shown after the switch to Scale.
            tariffs.changeSelection(1, 2, false, false);
            tariffs.editCellAt(1, 2);
            // choosing an item in the combo box ends the edit
            ((JComboBox<?>) tariffs.getEditorComponent()).setSelectedItem(CostEntryData.PriceType.Scale);
            return null;
        });
        // The second line has the lower bound, 0, so the scale table sorts it to row 0, as the
        // next assertion checks.
        setCells(prices.getTableModel(), new Object[]{"100", "0.2"}, new Object[]{"0", "0.25"});
        assertEquals("0", prices.getTableModel().getValueAt(0, 0));
        onEdt(() -> {
            // a price type edit that changes nothing keeps the prices
            tariffs.editCellAt(1, 2);
            // Cancelling the edit leaves the type at Scale. The tariff's two scale lines must
            // survive it.
            tariffs.getCellEditor().cancelCellEditing();
            env[0].setState(PropertyEnv.STATE_VALID);
            return null;
        });
        // The scale is stored as a map from lower bound to price, in order: 0.0 to 0.25, then
        // 100.0 to 0.2.
        assertEquals(List.of("0:={Infinity=[0.3]}", "1:={0.0=[0.25], 100.0=[0.2]}"), entries(m_Item.getEnergyPrices(m_Main)));
        assertTrue(m_Item.isSetFor(m_Main));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tariffEditorFindsEntriesByKeyAndEmptiesAScaleWhoseLastLineIsRemoved() throws Exception {
        property("TarriffCount").setValue(2);
        // Night has key "1" but comes first in the list, and it is a Scale type with a flat map.
        // The editor must find each tariff by key, not by position.
        final CostEntryData night = new CostEntryData("1", "Night", CostEntryData.createCostMapForFlatPrice(0.2));
        night.setPriceType(CostEntryData.PriceType.Scale);
        m_Item.getEnergyPrices(m_Main).getCostData().setValue(Lists.newArrayList(night, new CostEntryData("0", "Day", CostEntryData.createCostMapForFlatPrice(0.3))));
        final PropertyEnv[] env = new PropertyEnv[1];
        final TablePanelTariff panel = openEditor("EnergyPrices", TablePanelTariff.class, env);
        final JTable tariffs = find(panel, JTable.class).get(0);
        final DynamicTablePanel prices = find(panel, DynamicTablePanel.class).get(0);

        onEdt(() -> {
            tariffs.changeSelection(0, 1, false, false);
            return null;
        });
        // Row 0 shows Day's 0.3 because Day has key "0", even though Night is first in the list.
        assertEquals("0.3", prices.getTableModel().getValueAt(0, 0));
        onEdt(() -> {
            tariffs.changeSelection(1, 1, false, false);
            // Removing the only line of Night's scale leaves it an empty map. The stored list
            // keeps its order: Night first, then Day.
            prices.getTableModel().removeRow(0);
            env[0].setState(PropertyEnv.STATE_VALID);
            return null;
        });
        assertEquals(List.of("1:Night={}", "0:Day={Infinity=[0.3]}"), entries(m_Item.getEnergyPrices(m_Main)));
    }
}
