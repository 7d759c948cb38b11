package de.telranix.pasw.configurationitems.ui.devices;

import de.telranix.pasw.configurationitems.ui.common.AbstractOutlinePropertiesColumnPanel;

import javax.swing.ListSelectionModel;

/**
 * Stand-in for the host application's outline panel of devices to choose from.
 */
public abstract class DeviceSelectItemPanel extends AbstractOutlinePropertiesColumnPanel {

    protected DeviceSelectItemPanel(String[] props) {
        super(props);
    }

    @Override
    protected String getFirstColumnLabel() {
        return "Devices";
    }

    protected void setSingleSelection() {
        getOutlineView().getOutline().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    }
}
