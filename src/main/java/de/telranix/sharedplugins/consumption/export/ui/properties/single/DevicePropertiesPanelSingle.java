/*
 * Shows the devices of a single-device configuration item as a sorted tree of checkable nodes in a
 * device selection panel with a property sheet. setConfiguration stores the item and then calls
 * refreshPanel. refreshPanel wraps each device from getAll in a PerDeviceDataSingle bound to the
 * item, sorts them by device id through a tree builder taken from the global Lookup, turns each
 * into a PerDeviceDataCheckableNode, and installs the result as the root context. The nested
 * factory supplies this panel for IConfigurationItemDeviceSingle items.
 */
package de.telranix.sharedplugins.consumption.export.ui.properties.single;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ui.devices.DeviceSelectItemPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.value.tree.ICommonTreeBuilder;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemDeviceSingle;

import java.awt.Dimension;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.util.Lookup;

public class DevicePropertiesPanelSingle extends DeviceSelectItemPanel {

	private IConfigurationItemDeviceSingle m_ConfigItemSingle;

	/**
	 * props go to the parent panel; passing false for multiSelect restricts the tree to a single
	 * selection.
	 */
	public DevicePropertiesPanelSingle(String[] props, boolean multiSelect) {
		super(props);
		setRootVisible(false);
		getOutlineView().setPreferredSize(new Dimension(252,402));
		getPropertySheet().setPreferredSize(new Dimension(300,300));
		if (!multiSelect) {
			setSingleSelection();
		}
	}

	@Override
	protected Exception getLastException() {
		// Always reports no last exception.
		return null;
	}

	@Override
	protected String getFirstColumnLabel() {
		return super.getFirstColumnLabel();
	}

	public void setConfiguration(IConfigurationItemDeviceSingle configItem) {
		// refreshPanel reads this field, so it must be set before any refresh.
		m_ConfigItemSingle = configItem;
		setName(m_ConfigItemSingle.getDisplayName());
		updateErrorState(true);
		refreshPanel();
	}

	protected void refreshPanel() {
		// The assertion checks the event thread only when assertions are enabled.
		assert SwingUtilities.isEventDispatchThread() : "Must be EDT!";
		Collection<DeviceInformation> supportedDevices = m_ConfigItemSingle.getAll();

		//Domain conversion
		List<PerDeviceDataSingle> perDeviceData = supportedDevices.stream().map(x -> new PerDeviceDataSingle(x, m_ConfigItemSingle)).collect(Collectors.toList());
		ICommonTreeBuilder.Factory factory = Lookup.getDefault().lookup(ICommonTreeBuilder.Factory.class);
		ICommonTreeBuilder<Object, PerDeviceDataSingle> builder = factory.createTreeBuilder();
		builder.setLeafs(perDeviceData);
		//Sortierung nach Device-Id
		builder.setSort((a,b) -> Comparator.comparing((PerDeviceDataSingle x) -> x.getDeviceInformation().getDeviceId()).compare(a,b));
		//PerDeviceData bzw. die Nachfolger sind noch ohne UI, wie von der doamin des temaplates vorgesehen.. almso noch die Implementierung für das UI-Darstellung
		builder.setDomainLeafToLeafNode(PerDeviceDataCheckableNode::new);
		// Each refresh replaces the whole root with freshly built wrappers and nodes.
		this.setRootContextDirect(builder.build());
    }

	public static class SubComponentFactory implements IConfigSubComponentFactory {
		@Override
		public JComponent createNew(IConfigurationItem configItem) {
			assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
			// Factory-built panels always have no extra columns and single selection.
			DevicePropertiesPanelSingle panel = new DevicePropertiesPanelSingle(new String[0], false);
			panel.showPropertyPanel();
			// The cast relies on getTargetClass limiting this factory to single-device items.
			panel.setConfiguration((IConfigurationItemDeviceSingle) configItem);
			return panel;
		}

		@Override
		public Class<? extends IConfigurationItem> getTargetClass() {
			return IConfigurationItemDeviceSingle.class;
		}
	}
}
