/*
 * Adds a check box to the per-device node, and reads and writes its state through the target's
 * selection flag. It also renames the first property set of the inherited sheet using the
 * localized sheet name.
 */
package de.telranix.sharedplugins.consumption.export.ui.properties.single;

import de.telranix.sharedplugins.consumption.export.ui.properties.PerDeviceDataNode;

import org.openide.explorer.view.CheckableNode;
import org.openide.nodes.Node;
import org.openide.nodes.Sheet;

public class PerDeviceDataCheckableNode extends PerDeviceDataNode implements CheckableNode {

	public PerDeviceDataCheckableNode(PerDeviceDataSingle target) {
		super(target);
	}

	public boolean shouldExpand() {
		return getTarget().isSelected();
	}

	@Override
	public boolean isCheckable() {
		return true;
	}

	@Override
	public boolean isCheckEnabled() {
		return true;
	}

	@Override
	public Boolean isSelected() {
		return getTarget().isSelected();
	}

	@Override
	public void setSelected(Boolean bln) {
		getTarget().setSelected(bln);
	}

	@Override
	protected Sheet createSheet() {
		Sheet superSheet = super.createSheet();
		Node.PropertySet[] propSets = superSheet.toArray();
		// The inherited sheet holds the one "checks" set, so index 0 is that set.
		assert propSets.length > 0 : "Should contain 1 PropertiesSet!";
		propSets[0].setDisplayName(Bundle.Outline_PerDeviceProperties_PropertySheet_DisplayName());
		return superSheet;
	}

}
