/*
 * Holds the background choice of an export as two observable elements, the mode and a custom
 * picture string, and points to a default picture bundled next to this class. The mode starts at
 * Default and the picture at "", so a new item uses the bundled picture.
 */
package de.telranix.sharedplugins.consumption.export.configurationitem;

import de.telranix.pasw.configuration.Element;
import de.telranix.sharedplugins.consumption.export.BackgroundMode;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemBackground;

import java.net.URL;

/**
 * The background picture of an export: the default picture, or a custom one stored as Base64.
 */
public class ConfigurationItemBackground extends ConfigurationItem implements IConfigurationItemBackground {

    /**
     * Resolved relative to this class's package by Class.getResource, which gives null when no
     * such resource exists.
     */
    private static final String DEFAULT_BACKGROUND_IMAGE = "DefaultBackground.png";

    private final Element<BackgroundMode> m_BackgroundMode = new Element<>(BackgroundMode.Default);
    private final Element<String> m_BackgroundImage = new Element<>("");

    public ConfigurationItemBackground(String name, String displayName) {
        super(name, displayName);
    }

    @Override
    public Element<BackgroundMode> getBackgroundMode() {
        return m_BackgroundMode;
    }

    @Override
    public Element<String> getBackgroundImage() {
        return m_BackgroundImage;
    }

    @Override
    public URL getDefaultBackgroundImage() {
        return ConfigurationItemBackground.class.getResource(DEFAULT_BACKGROUND_IMAGE);
    }
}
