package de.telranix.pasw;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.database.DeviceInformation;
import de.telranix.sharedplugins.consumption.export.configurationitem.ConfigurationItemBackground;
import de.telranix.sharedplugins.consumption.export.configurationitem.ConfigurationItemDeviceSingle;
import de.telranix.sharedplugins.consumption.export.configurationitem.ConfigurationItemPerDevice;
import de.telranix.sharedplugins.consumption.export.configurationitem.ConfigurationItemTextBoxes;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemPerDevice;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * Start of the host application stand-in: does the host's part and no more. It sets the branding,
 * builds the plug-in's configuration items as the host's stored configuration would, has the
 * registered factories create their pages on the EDT, shows them as tabs of one window and, when
 * the window is closed, prints what each item holds.
 */
public final class HostStart {

    public static void main(String[] args) {
        NbBundle.setBranding("pasw");
        final List<DeviceInformation> devices = List.of(
                new DeviceInformation(20, "main", "Main meter", true, false),
                new DeviceInformation(10, "hall", "Hall meter", false, false),
                new DeviceInformation(30, "old", "Old meter", true, true));
        final ConfigurationItemBackground background = new ConfigurationItemBackground("Background", "Background image");
        final ConfigurationItemTextBoxes textBoxes = new ConfigurationItemTextBoxes("TextBoxes", "Text boxes");
        final ConfigurationItemPerDevice perDevice = new ConfigurationItemPerDevice("PerDevice", "Costs per device", devices);
        final ConfigurationItemDeviceSingle single = new ConfigurationItemDeviceSingle("SingleDevice", "Single device", devices);

        SwingUtilities.invokeLater(() -> {
            final JTabbedPane tabs = new JTabbedPane();
            for (IConfigurationItem item : List.of(background, textBoxes, perDevice, single)) {
                final JComponent page = createPage(item);
                tabs.addTab(page.getName(), page);
            }
            final JFrame frame = new JFrame("Consumption export configuration");
            frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
            frame.addWindowListener(new WindowAdapter() {
                @Override
                public void windowClosed(WindowEvent evt) {
                    System.out.printf("%s: mode %s, stored image %d characters%n", background.getDisplayName(),
                            background.getBackgroundMode().getValue(), background.getBackgroundImage().getValue().length());
                    System.out.printf("%s: address [%s], invoicing party [%s], currency [%s], subject [%s], letter [%s], footer [%s], monospace font %s%n",
                            textBoxes.getDisplayName(), textBoxes.getAdressContent().getValue(), textBoxes.getInvoicingPartyContent().getValue(),
                            textBoxes.getCurrencyContent().getValue(), textBoxes.getSubjectContent().getValue(), textBoxes.getLetterContent().getValue(),
                            textBoxes.getFooterContent().getValue(), textBoxes.getUseMonospaceFont().getValue());
                    printDeviceCosts(perDevice);
                    printDeviceCosts(single);
                    final DeviceInformation selected = single.getSelectedDevice().getValue();
                    System.out.printf("%s: selected device %s%n", single.getDisplayName(), selected == null ? "none" : selected.getDisplayName());
                }
            });
            frame.add(tabs);
            frame.setSize(1100, 760);
            frame.setVisible(true);
        });
    }

    /**
     * Asks the registered factory with the most specific target class that the item is an
     * instance of. Must run on the EDT.
     */
    public static JComponent createPage(IConfigurationItem item) {
        return Lookup.getDefault().lookupAll(IConfigSubComponentFactory.class).stream()
                .filter(factory -> factory.getTargetClass().isInstance(item))
                .reduce((a, b) -> a.getTargetClass().isAssignableFrom(b.getTargetClass()) ? b : a)
                .orElseThrow()
                .createNew(item);
    }

    private static void printDeviceCosts(IConfigurationItemPerDevice item) {
        System.out.printf("%s:%n", item.getDisplayName());
        item.getAll().forEach(device -> {
            System.out.printf("  %s: tariff count %d%n", device.getDisplayName(), item.getTariffCount(device).getValue());
            List.of(item.getEnergyPrices(device), item.getFixedCost(device), item.getDutyCost(device),
                    item.getTaxesOfTotalAmount(device), item.getKeyFigures(device))
                    .forEach(cost -> System.out.printf("    %s: %s%n", cost.getDisplayName(), cost.getCostData().getValue()));
        });
    }

    private HostStart() {
    }
}
