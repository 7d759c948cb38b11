/*
 * Returns localized texts for this package, one static accessor per key, each read through
 * NbBundle.getMessage from the package's resource bundle.
 */
package de.telranix.sharedplugins.consumption.export.ui.properties;

import org.openide.util.NbBundle;

@SuppressWarnings("ClassWithOnlyPrivateConstructors")
class Bundle
{

    /**
     * The three CostProperty accessors supply the labels of CostProperty.State.
     */
    static String CostProperty_Configured()
    {
        return NbBundle.getMessage(Bundle.class, "CostProperty.Configured");
    }

    static String CostProperty_Invalid()
    {
        return NbBundle.getMessage(Bundle.class, "CostProperty.Invalid");
    }

    static String CostProperty_Unconfigured()
    {
        return NbBundle.getMessage(Bundle.class, "CostProperty.Unconfigured");
    }

    /**
     * Supplies the first-column header of DevicePropertiesPanel.
     */
    static String Outline_PerDeviceProperties_ColumnName()
    {
        return NbBundle.getMessage(Bundle.class, "Outline.PerDeviceProperties.ColumnName");
    }

    static String PerDeviceDataNode_Device_InOfflineMode()
    {
        return NbBundle.getMessage(Bundle.class, "PerDeviceDataNode.Device.InOfflineMode");
    }

    static String PerDeviceDataNode_Device_MarkedAsDeleted()
    {
        return NbBundle.getMessage(Bundle.class, "PerDeviceDataNode.Device.MarkedAsDeleted");
    }

    static String PerDeviceDataNode_TariffCount_Description()
    {
        return NbBundle.getMessage(Bundle.class, "PerDeviceDataNode.TariffCount.Description");
    }

    static String PerDeviceDataNode_TariffCount_DisplayName()
    {
        return NbBundle.getMessage(Bundle.class, "PerDeviceDataNode.TariffCount.DisplayName");
    }

    /**
     * The private constructor keeps the class from being instantiated.
     */
    private Bundle()
    {
    }

}
