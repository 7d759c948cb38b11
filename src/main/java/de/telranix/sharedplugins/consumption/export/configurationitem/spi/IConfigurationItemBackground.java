package de.telranix.sharedplugins.consumption.export.configurationitem.spi;

import de.telranix.pasw.configuration.Element;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.sharedplugins.consumption.export.BackgroundMode;

import java.net.URL;

/**
 * The background picture of an export.
 */
public interface IConfigurationItemBackground extends IConfigurationItem {

    /**
     * Default shows getDefaultBackgroundImage, Custom shows getBackgroundImage.
     */
    Element<BackgroundMode> getBackgroundMode();

    /**
     * @return the custom picture as a Base64 string, "" when there is none
     */
    Element<String> getBackgroundImage();

    /**
     * The bundled picture, used in Default mode.
     */
    URL getDefaultBackgroundImage();
}
