/*
 * Shows one row per supported device of a per-device configuration in an outline view beside a
 * property sheet. setConfiguration stores the item, names the panel after it and rebuilds the
 * tree. Each device is wrapped with the configuration, the leaves are sorted by device id and
 * turned into PerDeviceDataNode nodes by a tree builder taken from the global Lookup. The nested
 * factory creates such panels for per-device items, and both paths assert they run on the event
 * dispatch thread.
 */
package de.telranix.sharedplugins.consumption.export.ui.properties;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.configurationitems.ui.common.AbstractOutlinePropertiesColumnPanel;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.project.value.tree.ICommonTreeBuilder;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemPerDevice;

import java.awt.Dimension;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;

import org.openide.util.Lookup;

/**
 * Represents DeviceList in PropertySheet
 *
 *
 */
public class DevicePropertiesPanel extends AbstractOutlinePropertiesColumnPanel {

	/**
	 * Null until setConfiguration is called, and refreshPanel requires it to be set.
	 */
	private IConfigurationItemPerDevice m_ConfigItem;

	public DevicePropertiesPanel(String[] props) {
		super(props);
		setRootVisible(false);
		// The outline view is 48 pixels narrower than the 300-pixel property sheet.
		getOutlineView().setPreferredSize(new Dimension(300 - 48, 402));
		getPropertySheet().setPreferredSize(new Dimension(300, 300));
	}

	@Override
	protected Exception getLastException() {
		// This panel reports no last exception.
		return null;
	}

	@Override
	protected String getFirstColumnLabel() {
		return Bundle.Outline_PerDeviceProperties_ColumnName();
	}


	/**
	 *
	 * @param configItem
	 *            per-device configuration to show
	 */
	public void setConfiguration(IConfigurationItemPerDevice configItem) {
		m_ConfigItem = configItem;
		// Use config name as outline view name, this will be displayed in the panel
		setName(m_ConfigItem.getDisplayName());
		updateErrorState(true);
		refreshPanel();
	}

	@Override
	protected void refreshPanel() {
		// Swing components and nodes are built here, so the method must run on the event dispatch
		// thread.
		assert SwingUtilities.isEventDispatchThread(): "Must be EDT!";
		Collection<DeviceInformation> supportedDevices = m_ConfigItem.getAll();

		// Wrap each device together with the config
		List<PerDeviceData> perDeviceData = supportedDevices.stream().map((x) -> new PerDeviceData(x, m_ConfigItem)).collect(Collectors.toList());

		// Now need node
		ICommonTreeBuilder.Factory factory = Lookup.getDefault().lookup(ICommonTreeBuilder.Factory.class);
		// Needs a registered ICommonTreeBuilder.Factory, since Lookup.lookup returns null when
		// none is found.
		ICommonTreeBuilder<Object, PerDeviceData> builder = factory.createTreeBuilder();
		builder.setLeafs(perDeviceData);
		// Orders the leaves by the natural order of their device id.
		builder.setSort((a, b) -> Comparator.comparing((PerDeviceData x) -> x.getDeviceInformation().getDeviceId()).compare(a, b));
		builder.setDomainLeafToLeafNode(PerDeviceDataNode::new);
		setRootContextDirect(builder.build());
	}

	public static class SubComponentFactory implements IConfigSubComponentFactory {

		@Override
		public JComponent createNew(IConfigurationItem configItem) {
			assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
			DevicePropertiesPanel panel = new DevicePropertiesPanel(new String[] {});
			// Created with an empty property list, and the property panel is shown before the
			// configuration is set.
			panel.showPropertyPanel();
			// The cast matches getTargetClass, so only per-device items are expected here.
			panel.setConfiguration((IConfigurationItemPerDevice) configItem);
			return panel;
		}

		@Override
		public Class<? extends IConfigurationItem> getTargetClass() {
			return IConfigurationItemPerDevice.class;
		}

	}

}
