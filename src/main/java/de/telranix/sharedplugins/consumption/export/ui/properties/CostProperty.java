/*
 * Wraps a cost configuration item as a read-write NetBeans node property. Reading returns a copy
 * of the item, writing imports the given value into the held item, and editing uses a
 * PropertyEditorCost whose component comes from the supplied function. The nested State enum sorts
 * a configuration into Unconfigured, Configured or Invalid and shows a localized label.
 */
package de.telranix.sharedplugins.consumption.export.ui.properties;

import com.google.common.base.Function;
import com.google.common.base.Supplier;

import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemCost;
import de.telranix.sharedplugins.consumption.export.ui.PropertyEditorCost;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import javax.swing.JComponent;

import org.openide.nodes.PropertySupport;

/**
 * Generic Property which has a state (Configured, Unconfigured, Invalid)
 *
 *
 * @param <T>
 *            type of configuration
 */
public class CostProperty<T extends IConfigurationItemCost> extends PropertySupport.ReadWrite<T> {

	// Name of the error property
	public static final String PROP_ERROR = "error";

	/**
	 * The held item is fixed for the property's lifetime, and writes only change its content.
	 */
	private final T m_CfgCost;
	private final Function<PropertyEditorCost<T>, JComponent> m_CustomEditor;

	/**
	 * Shows the state of the related cost {@link PropertySupport}
	 *
	 */
	public enum State {
		/**
		 * Each label supplier runs on every toString, so the text is looked up from the bundle
		 * each time it is shown.
		 */
		Configured(Bundle::CostProperty_Configured),
		Invalid(Bundle::CostProperty_Invalid),
		Unconfigured(Bundle::CostProperty_Unconfigured);

		private final Supplier<String> m_Translation;

		private State(Supplier<String> translation) {
			m_Translation = translation;
		}

		@Override
		public String toString() {
			return m_Translation.get();
		}

		/**
		 * Null or unset gives Unconfigured, set and valid gives Configured, and set but not valid
		 * gives Invalid.
		 */
		public static <T extends IConfigurationItemCost> State of(T config) {
			final State state;
			if (config == null || !config.isSet()) {
				state = Unconfigured;
			} else {
				state = config.isStateValid() ? Configured : Invalid;
			}
			return state;
		}
	}

	public CostProperty(T cfgCost, Function<PropertyEditorCost<T>, JComponent> customEditor) {
		// The item name becomes the property name, and its display name serves as both display
		// name and short description.
		super(cfgCost.getName(), null, cfgCost.getDisplayName(), cfgCost.getDisplayName());

		m_CfgCost = cfgCost;
		m_CustomEditor = customEditor;
		// Hide custom editor as text editor in PropertySheet
		setValue("canEditAsText", false); // NOI18N
	}

	@Override
	public PropertyEditor getPropertyEditor() {
		// Each call builds a new editor that passes itself to the custom-editor function to get
		// its component.
		return new PropertyEditorCost<T>(t -> m_CustomEditor.apply(t));
	}

	@Override
	public T getValue() throws IllegalAccessException, InvocationTargetException {
		// Hands out the result of copy for the item's runtime class, so the held item changes only
		// through setValue.
		return (T) m_CfgCost.copy(m_CfgCost.getClass());

	}

	@Override
	public void setValue(T val) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
		m_CfgCost.importOther(val);
	}
}
