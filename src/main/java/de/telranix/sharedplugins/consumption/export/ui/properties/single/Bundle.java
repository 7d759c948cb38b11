/*
 * Reads the localized display name of the per-device property sheet from this package's NbBundle
 * resource.
 */
package de.telranix.sharedplugins.consumption.export.ui.properties.single;

import org.openide.util.NbBundle;

class Bundle {
	static String Outline_PerDeviceProperties_PropertySheet_DisplayName() {
		return NbBundle.getMessage(Bundle.class, "Outline.PerDeviceProperties.PropertySheet.DisplayName");
	}
	
	private Bundle() {
	}
}
