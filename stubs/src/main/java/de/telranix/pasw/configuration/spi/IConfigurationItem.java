package de.telranix.pasw.configuration.spi;

/**
 * Stand-in for the host application's configuration item: the name that identifies it and the
 * text shown for it.
 */
public interface IConfigurationItem {

    String getName();

    String getDisplayName();
}
