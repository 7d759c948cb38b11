package de.telranix.pasw.database;

import de.telranix.pasw.device.core.api.IDevice;

import java.awt.image.BufferedImage;

import javax.swing.ImageIcon;

/**
 * Stand-in for the host application's device record: id, names and state of one measuring device.
 * Its device answers with this record, and the small icon is a blank placeholder.
 */
public class DeviceInformation {

    private static final ImageIcon SMALL_ICON = new ImageIcon(new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB));

    private final long m_DeviceId;
    private final String m_Name;
    private final String m_DisplayName;
    private final boolean m_Enabled;
    private final boolean m_Deleted;

    public DeviceInformation(long deviceId, String name, String displayName, boolean enabled, boolean deleted) {
        m_DeviceId = deviceId;
        m_Name = name;
        m_DisplayName = displayName;
        m_Enabled = enabled;
        m_Deleted = deleted;
    }

    public long getDeviceId() {
        return m_DeviceId;
    }

    public String getName() {
        return m_Name;
    }

    public String getDisplayName() {
        return m_DisplayName;
    }

    public boolean isEnabled() {
        return m_Enabled;
    }

    public boolean isDeleted() {
        return m_Deleted;
    }

    public IDevice getDevice() {
        return () -> this;
    }

    public ImageIcon getSmallIcon() {
        return SMALL_ICON;
    }
}
