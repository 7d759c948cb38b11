package de.telranix.sharedplugins.consumption.export.ui.properties;

import de.telranix.pasw.database.DeviceInformation;
import de.telranix.pasw.tree.node.ui.SelectableData;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemPerDevice;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import org.openide.util.WeakListeners;

/**
 * This class represent the state for ALL "per device"-Config types
 *
 *
 * Stores the state for each config <i>for each device</i>.
 * However note that not the config itself is stored, but the state, i.e. if
 * the config is set for the given device.
 *
 * Also provides the config itself for easier use in GUI, see
 * {@link #getConfig()}.
 *
 */
public class PerDeviceData extends SelectableData
{
    private final IConfigurationItemPerDevice m_Config;
    private final DeviceInformation m_DevInfo;

    /**
     * The inner listener is kept in a field because the sub-config registrations hold it only
     * weakly; without this strong reference it could be collected and updates would stop.
     */
    private final PropertyChangeListenerImpl m_PCL = new PropertyChangeListenerImpl();
    private final PropertyChangeSupport m_PCS = new PropertyChangeSupport(this);

    public PerDeviceData(DeviceInformation devInfo, IConfigurationItemPerDevice config)
    {
        m_Config = config;
        m_DevInfo = devInfo;
        // Runs in the constructor before the sub-config listeners, so the initial selection
        // matches the config.
        recalcUserDataToSelect();

        // Now Register on Subconfigs to Update TableView on changes on the subconfigs
        m_Config.getFixedCost(devInfo).addPropertyChangeListener(
                WeakListeners.propertyChange(m_PCL, m_Config.getFixedCost(devInfo)));
        // Same weak registration for energy prices, and below for duty cost, taxes and key
        // figures.
        m_Config.getEnergyPrices(devInfo).addPropertyChangeListener(
                WeakListeners.propertyChange(m_PCL, m_Config.getEnergyPrices(devInfo)));
        m_Config.getDutyCost(devInfo).addPropertyChangeListener(
                WeakListeners.propertyChange(m_PCL, m_Config.getDutyCost(devInfo)));
        m_Config.getTaxesOfTotalAmount(devInfo).addPropertyChangeListener(
                WeakListeners.propertyChange(m_PCL, m_Config.getTaxesOfTotalAmount(devInfo)));
        m_Config.getKeyFigures(devInfo).addPropertyChangeListener(
                WeakListeners.propertyChange(m_PCL, m_Config.getKeyFigures(devInfo)));
    }

    protected void recalcUserDataToSelect()
    {
        setSelected(isSet());
    }

    // Register on the own support as well as on the super class
    @Override
    public void addPropertyChangeListener(PropertyChangeListener listener)
    {
        // Listeners go on both supports so they hear the events fired here as well as those of the
        // superclass.
        m_PCS.addPropertyChangeListener(listener);
        super.addPropertyChangeListener(listener);
    }

    @Override
    public void removePropertyChangeListener(PropertyChangeListener listener)
    {
        m_PCS.removePropertyChangeListener(listener);
        super.removePropertyChangeListener(listener);
    }

    protected boolean isSet()
    {
        return m_Config.isSetFor(m_DevInfo);
    }

    /**
     * @return device information
     */
    public DeviceInformation getDeviceInformation()
    {
        return m_DevInfo;
    }

    /**
     * Get the config for this device.
     *
     * @return config
     */
    public IConfigurationItemPerDevice getConfig()
    {
        return m_Config;
    }

    /**
     * Any change of a sub-config recomputes selection and fires an event with null old and new
     * values, which PropertyChangeSupport always delivers. It listens to the sub-configs only, as
     * it would hear its own event otherwise.
     */
    class PropertyChangeListenerImpl implements PropertyChangeListener
    {

        @Override
        public void propertyChange(PropertyChangeEvent evt)
        {
            // Something Changed > so refresh state
            recalcUserDataToSelect();
            // Notify all listeners
            m_PCS.firePropertyChange("Some change in Config",null,null);
        }

    }
}
