package de.telranix.pasw.configuration.spi;

import javax.swing.JComponent;

/**
 * Stand-in for the host application's factory contract: the host's configuration dialog finds the
 * registered factories through the default Lookup and asks the one whose target class fits an item
 * for that item's panel.
 */
public interface IConfigSubComponentFactory {

    JComponent createNew(IConfigurationItem configItem);

    Class<? extends IConfigurationItem> getTargetClass();
}
