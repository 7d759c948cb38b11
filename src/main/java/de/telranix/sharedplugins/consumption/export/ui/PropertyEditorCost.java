package de.telranix.sharedplugins.consumption.export.ui;

import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemCost;
import de.telranix.sharedplugins.consumption.export.ui.properties.CostProperty;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditorSupport;
import java.beans.VetoableChangeListener;
import java.util.function.Function;

import javax.swing.JComponent;

import org.openide.explorer.propertysheet.ExPropertyEditor;
import org.openide.explorer.propertysheet.PropertyEnv;
import org.openide.util.WeakListeners;

/**
 *
 * Property editor for cost configuration items in the configuration dialog nodes, providing a custom editor panel.
 *
 * @param <T> type of the edited cost configuration item
 *
 */
public class PropertyEditorCost<T extends IConfigurationItemCost> extends PropertyEditorSupport implements ExPropertyEditor {

    private JComponent m_Panel;     // use JComponent
    private PropertyEnv m_Env = null;
    private final ErrorListener m_ErrorListener;
    private final Function<PropertyEditorCost<T>, JComponent> m_PnlFactory;
    /**
     * Copy that the custom panel edits. It is written back as the value only when the env reports
     * STATE_VALID.
     */
    private T m_ConfigOfPanel;
    private final boolean m_CanAlwaysLeaveEditor;

    public PropertyEditorCost(Function<PropertyEditorCost<T>, JComponent> pnlSuppl) {
        this(pnlSuppl, true);
    }

    /**
     * Allows to force the editor to be remain active if not any is valid.
     * @param pnlSuppl
     * @param permitLeavingEditorIfNotValid set true mean on Escape/cancel user can leave property editor, set false to avoid escaping with bad data.
     */
    public PropertyEditorCost(Function<PropertyEditorCost<T>, JComponent> pnlSuppl, boolean permitLeavingEditorIfNotValid) {
        m_PnlFactory = pnlSuppl;
        m_CanAlwaysLeaveEditor = permitLeavingEditorIfNotValid;
        // The listener exists only when leaving the editor with invalid data is forbidden.
        // Otherwise it stays null and extraCopyForPanel never registers it.
        m_ErrorListener = permitLeavingEditorIfNotValid ? null : new ErrorListener();
    }

    /**
     * pretending to return the costitem polyomorph. works odd, because of
     * unknown generic types these have to be worked around.
     *
     * @return
     */
    private T getConfig() {
        return (T) this.getValue();
    }

    /**
     * Each call replaces the previous copy, so the panel must use the copy returned by its latest
     * call. Edits never touch getValue() until validation succeeds.
     */
    public T extraCopyForPanel() {
        m_ConfigOfPanel = (T) getConfig().copy(getConfig().getClass());
        if (!m_CanAlwaysLeaveEditor) {
            // A weak listener keeps the copy's cost data from holding this editor alive. Each
            // change re-validates the copy and pushes the result into the env state.
            m_ConfigOfPanel.getCostData().addPropertyChangeListener(WeakListeners.propertyChange(m_ErrorListener, m_ConfigOfPanel.getCostData()));
        }
        return m_ConfigOfPanel;
    }

    /* (non-Javadoc)
     * @see PropertyEditor#getCustomEditor()
     */
    @Override
    public Component getCustomEditor() {
        if (m_Panel == null) {
            // Created once and reused. The factory receives this editor so the panel can call
            // extraCopyForPanel.
            m_Panel = m_PnlFactory.apply(this);
        }

        return m_Panel;
    }

    /* (non-Javadoc)
     * @see PropertyEditor#getAsText()
     */
    @Override
    public String getAsText() {
        return CostProperty.State.of((IConfigurationItemCost) getValue()).toString();
    }


    /* (non-Javadoc)
     * @see PropertyEditor#paintValue(Graphics, Rectangle)
     */
    @Override
    public void paintValue(Graphics g, Rectangle box) {
        // Invalid values are drawn red and every other state gray. The text is offset 5/15 px into
        // the cell box.
        g.setColor(CostProperty.State.Invalid.equals(CostProperty.State.of((IConfigurationItemCost) getValue())) ? Color.RED : Color.GRAY);
        g.drawString(getAsText(), box.x + 5, box.y + 15);
    }

    /* (non-Javadoc)
     * @see PropertyEditor#isPaintable()
     */
    @Override
    public boolean isPaintable() {
        return true;
    }

    /** Setup Propertyvalidator what can be used for combination of
     * <br>isPaintable.
     *
     * @param env property environment
     */
    public void attachEnv(PropertyEnv env) {
        m_Env = env;
        // make table model changes result in env state, make this work
        env.setState(PropertyEnv.STATE_NEEDS_VALIDATION);
        env.addVetoableChangeListener(new VetoableChangeListener() {
            @Override
            public void vetoableChange(PropertyChangeEvent evt) {
                if (PropertyEnv.STATE_VALID.equals(evt.getNewValue())) {
                    // m_ConfigOfPanel is null until extraCopyForPanel has run, and a null is then
                    // set as the value.
                    setValue(m_ConfigOfPanel);      // so we update only on Ok button, we restore on cancel
                }
            }
        });
    }


    @Override
    public boolean supportsCustomEditor() {
        return true;
    }

    class ErrorListener implements PropertyChangeListener {

        @Override
        public void propertyChange(PropertyChangeEvent evt) {
            if (m_Env != null) {
                // Ignored until attachEnv has been called. The result of validate() maps straight
                // to STATE_VALID or STATE_INVALID.
                m_Env.setState(m_ConfigOfPanel.validate() ? PropertyEnv.STATE_VALID : PropertyEnv.STATE_INVALID);
            }
        }

    }
}
