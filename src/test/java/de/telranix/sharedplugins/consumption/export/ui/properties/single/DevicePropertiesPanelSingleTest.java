/*
 * Tests the single-device page, where checking one device node makes it the item's selected device
 * and unchecks every other node. Unchecking the selected node sets the selection to null. The page
 * is opened through HostStart.createPage and driven through the nodes' CheckableNode interface, as
 * a checkbox tree view would drive it.
 */
package de.telranix.sharedplugins.consumption.export.ui.properties.single;

import static de.telranix.sharedplugins.consumption.export.ui.SwingTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import de.telranix.pasw.HostStart;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.sharedplugins.consumption.export.configurationitem.ConfigurationItemDeviceSingle;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.openide.explorer.view.CheckableNode;
import org.openide.nodes.Node;

public class DevicePropertiesPanelSingleTest {

    @Test
    public void checkingADeviceStoresItAndUnchecksTheOthers() throws Exception {
        final DeviceInformation first = new DeviceInformation(1, "first", "First", true, false);
        final DeviceInformation second = new DeviceInformation(2, "second", "Second", true, false);
        // Second comes first in this list, but the page's nodes start with First, so checks.get(0)
        // is First.
        final ConfigurationItemDeviceSingle item = new ConfigurationItemDeviceSingle("s", "Single", List.of(second, first));
        final DevicePropertiesPanelSingle panel = (DevicePropertiesPanelSingle) onEdt(() -> HostStart.createPage(item));
        final Node[] nodes = panel.getExplorerManager().getRootContext().getChildren().getNodes();
        final List<CheckableNode> checks = Arrays.stream(nodes).map(CheckableNode.class::cast).collect(Collectors.toList());
        assertEquals("Properties of the device", nodes[0].getPropertySets()[0].getDisplayName());

        checks.get(1).setSelected(true);
        assertEquals(second, item.getSelectedDevice().getValue());
        // Checking First replaces Second as the selection and clears Second's check. Only the
        // checked node's name is shown in bold.
        checks.get(0).setSelected(true);
        assertEquals(first, item.getSelectedDevice().getValue());
        assertEquals(List.of(true, false), checks.stream().map(CheckableNode::isSelected).collect(Collectors.toList()));
        assertEquals("<html><b>First </b>", nodes[0].getHtmlDisplayName());

        // Unchecking the only checked node leaves no device selected, so the stored value is null.
        checks.get(0).setSelected(false);
        assertNull(item.getSelectedDevice().getValue());
        assertEquals(List.of(false, false), checks.stream().map(CheckableNode::isSelected).collect(Collectors.toList()));
    }
}
