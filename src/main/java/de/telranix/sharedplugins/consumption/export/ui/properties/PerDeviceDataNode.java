/*
 * Shows one PerDeviceData object as a leaf node in an explorer view. The node's name, HTML label,
 * icon and expansion all come from the target's device information and selection state.
 * createSheet builds a single property set holding the tariff count and five cost properties, and
 * each cost property gets a factory that builds its editing panel. The names of those properties
 * are kept, so that any property change fired by the target refreshes the display name and fires a
 * change for every kept property, which makes the sheet re-read all values.
 */
package de.telranix.sharedplugins.consumption.export.ui.properties;

import com.google.common.base.Function;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.device.core.api.IDevice;
import de.telranix.pasw.treenode.api.node.IExpandBehavior;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemCost;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemCostTariff;
import de.telranix.sharedplugins.consumption.export.ui.DynamicCostPanel;
import de.telranix.sharedplugins.consumption.export.ui.PropertyEditorCost;
import de.telranix.sharedplugins.consumption.export.ui.TablePanelKeyFigures;
import de.telranix.sharedplugins.consumption.export.ui.TablePanelTariff;

import java.awt.Image;
import java.beans.FeatureDescriptor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Collections;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JComponent;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.WeakListeners;

public class PerDeviceDataNode extends AbstractNode implements IExpandBehavior {

	private static final String NAME_COLOR_GRAY = "#808080";
	/**
	 * Opening tag that greys out the label of an offline device; getHtmlDisplayName closes it with
	 * ENDTAG_FONT.
	 */
	private static final String STARTTAG_FONT_DISABLED = String.format(
			"<font color=\"%s\">", NAME_COLOR_GRAY);
	private static final String ENDTAG_FONT = "</font>";

	private final PropertyChangeListenerImpl m_PCL = new PropertyChangeListenerImpl();
	private final PerDeviceData m_Target;
	/**
	 * Stays empty until createSheet runs, so a target change before the sheet exists fires no
	 * property changes.
	 */
	private Set<String> m_AllProps = Collections.emptySet();

	public PerDeviceDataNode(PerDeviceData target) {
		super(Children.LEAF);
		m_Target = target;
		// The target holds the listener only weakly, so it does not keep this node alive; m_PCL
		// keeps the strong reference for as long as the node lives.
		m_Target.addPropertyChangeListener(WeakListeners.propertyChange(m_PCL, m_Target));
	}

	public PerDeviceData getTarget() {
		return m_Target;
	}

	@Override
	public String getDisplayName() {
		DeviceInformation di = m_Target.getDeviceInformation();
		String postFix;
		// Deleted is checked first, so a device that is both deleted and disabled gets only the
		// "(...)" suffix.
		if (di.isDeleted()) {
			postFix = String.format("(%s)", Bundle.PerDeviceDataNode_Device_MarkedAsDeleted());
		}
		else if (isDeviceOffline(di)) {
			postFix = String.format("[%s]", Bundle.PerDeviceDataNode_Device_InOfflineMode());
		}
		else {
			postFix = "";
		}
		// With no suffix the result ends in a space, e.g. "Pump ".
		return String.format("%s %s", di.getDisplayName(), postFix);
	}

	private boolean isDeviceOffline(DeviceInformation devInfo) {
		return !devInfo.isEnabled();
	}

	@Override
	public String getHtmlDisplayName() {
		String result;
		// Selection wins over offline state: a selected offline device is shown bold, not grey.
		if (m_Target.isSelected()) {
			result = String.format("<html><b>%s</b>", getDisplayName());
		}
		else if (isDeviceOffline(m_Target.getDeviceInformation())) {
			result = String.format("<html>%s%s%s", STARTTAG_FONT_DISABLED, getDisplayName(), ENDTAG_FONT);
		}
		else {
			result = String.format("<html>%s", getDisplayName());
		}
		return result;
	}

	private void recalcName() {
		// Passes null as the old name, so listeners re-read the name instead of comparing it with
		// an old value.
		fireDisplayNameChange(null, getDisplayName());
	}

	@Override
	public Image getIcon(int type) {
		IDevice device = m_Target.getDeviceInformation().getDevice();
		// The type argument is ignored; with no device attached the node has no icon, otherwise
		// the small icon comes from the device's own information.
		return device == null ? null : device.getDeviceInformation().getSmallIcon().getImage();
	}

	@Override
	public String getName() {
		return m_Target.getDeviceInformation().getName();
	}

    @Override
    protected Sheet createSheet() {
        Sheet sheet = super.createSheet();
		Sheet.Set sheetDefault = Sheet.createPropertiesSet();
		sheetDefault.setName("checks");

		DeviceInformation deviceInformation = m_Target.getDeviceInformation();
		// The property name is kept exactly as written, because it is also collected into
		// m_AllProps and used for change events.
		IntegerProperty tariffCount = new IntegerProperty("TarriffCount",
				Bundle.PerDeviceDataNode_TariffCount_DisplayName(),
				Bundle.PerDeviceDataNode_TariffCount_Description(),
				m_Target.getConfig().getTariffCount(deviceInformation));
		// Shared by the fixed cost, duty cost and tax properties; each panel is titled with the
		// config item's display name.
		Function<PropertyEditorCost<IConfigurationItemCost>, JComponent> costPanelFactory = (PropertyEditorCost<IConfigurationItemCost> propEditor) -> {
			IConfigurationItemCost cfg = propEditor.extraCopyForPanel();
			DynamicCostPanel ret = new DynamicCostPanel(cfg.getDisplayName());
			ret.setConfiguration(cfg);
			return ret;
		};
		IConfigurationItemCost configItemFixedCost = m_Target.getConfig().getFixedCost(deviceInformation);
		PropertySupport.ReadWrite<IConfigurationItemCost> fixedCost = new CostProperty<>(configItemFixedCost, costPanelFactory);

		Function<PropertyEditorCost<IConfigurationItemCostTariff>, JComponent> tariffPanelFactory = (PropertyEditorCost<IConfigurationItemCostTariff> propEditor) -> {
			IConfigurationItemCostTariff cfg = propEditor.extraCopyForPanel();
			// Unlike the cost panels, the tariff panel is titled with this node's display name and
			// receives the item's tariff count.
			TablePanelTariff ret = new TablePanelTariff(getDisplayName(), cfg.getTariffCount().getValue());
			ret.setConfiguration(cfg);
			return ret;
		};
		IConfigurationItemCostTariff cfgEnergyPrices = m_Target.getConfig().getEnergyPrices(deviceInformation);
		PropertySupport.ReadWrite<IConfigurationItemCostTariff> energyPrices = new CostProperty<>(cfgEnergyPrices, tariffPanelFactory);

		IConfigurationItemCost configItemDutyCost = m_Target.getConfig().getDutyCost(deviceInformation);
		PropertySupport.ReadWrite<IConfigurationItemCost> dutyCost = new CostProperty<>(configItemDutyCost, costPanelFactory);

		// auf Summe/ Gesamtkosten
		// Steuern
		IConfigurationItemCost configItemTaxesOnTotalAmount = m_Target.getConfig().getTaxesOfTotalAmount(deviceInformation);
		PropertySupport.ReadWrite<IConfigurationItemCost> taxesOnTotalAmount = new CostProperty<>(configItemTaxesOnTotalAmount, costPanelFactory);

		IConfigurationItemCost configItemFigures = m_Target.getConfig().getKeyFigures(deviceInformation);
		Function<PropertyEditorCost<IConfigurationItemCost>, JComponent> figuresPanelFactory = (PropertyEditorCost<IConfigurationItemCost> propEditor) -> {
			IConfigurationItemCost cfg = propEditor.extraCopyForPanel();
			// Same steps as costPanelFactory, but builds the key-figures table, which is a
			// DynamicCostPanel subtype.
			DynamicCostPanel ret = new TablePanelKeyFigures(cfg.getDisplayName());
			ret.setConfiguration(cfg);
			return ret;
		};
		PropertySupport.ReadWrite<IConfigurationItemCost> keyFigures = new CostProperty<>(configItemFigures, figuresPanelFactory);

		sheetDefault.put(tariffCount);
		sheetDefault.put(energyPrices);
		sheetDefault.put(fixedCost);
		sheetDefault.put(dutyCost);
		sheetDefault.put(taxesOnTotalAmount);
		sheetDefault.put(keyFigures);
		//Einmal nur einsammeln und dann gut ists
		m_AllProps = Stream.of(sheetDefault.getProperties())
				.map(FeatureDescriptor::getName)
				.collect(Collectors.toSet());
		// The names collected just above, six in all, replace m_AllProps each time a sheet is
		// created, before the sheet is returned.
		sheet.put(sheetDefault);
		return sheet;
	}

    /**
     * Nur dafür da um nach einer 'Tabellenveränderung' die Abhängigkeiten aufzufrischen.
     * Es werden pauschal alle Properties/ Zellen neu berechnet.
     */
	private void revalidateAllPropertyEditors() {
		// Fires with null for both values, so each open editor is prompted to re-read its value
		// from the property.
		m_AllProps.stream().forEach((propName) -> firePropertyChange(propName, null, null));
	}

    @Override
	public boolean shouldExpand() {
		// The node expands only while its device is selected.
		return m_Target.isSelected();
	}

	private class PropertyChangeListenerImpl implements PropertyChangeListener {
		@Override
		public void propertyChange(PropertyChangeEvent evt) {
			// The name is refreshed before the properties, for every change event regardless of
			// which property of the target changed.
			recalcName();
			revalidateAllPropertyEditors();
		}
	}
}
