/*
 * Tests the plug-in's configuration pages as the host opens them, through HostStart.createPage on
 * the EDT. The first test checks that each registered factory builds the page for its item type.
 * The others drive the background-image and text-box pages the way a user would. They set values
 * on the EDT, then poll with waitFor until the page's background work shows up in both the item's
 * Element values and the visible labels. Component lookups use find, so they depend on the order
 * of each page's component tree.
 */
package de.telranix.sharedplugins.consumption.export.ui;

import static de.telranix.sharedplugins.consumption.export.ui.SwingTestSupport.find;
import static de.telranix.sharedplugins.consumption.export.ui.SwingTestSupport.onEdt;
import static de.telranix.sharedplugins.consumption.export.ui.SwingTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import de.telranix.pasw.HostStart;
import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.sharedplugins.consumption.export.BackgroundMode;
import de.telranix.sharedplugins.consumption.export.configurationitem.ConfigurationItemBackground;
import de.telranix.sharedplugins.consumption.export.configurationitem.ConfigurationItemDeviceSingle;
import de.telranix.sharedplugins.consumption.export.configurationitem.ConfigurationItemPerDevice;
import de.telranix.sharedplugins.consumption.export.configurationitem.ConfigurationItemTextBoxes;
import de.telranix.sharedplugins.consumption.export.ui.properties.DevicePropertiesPanel;
import de.telranix.sharedplugins.consumption.export.ui.properties.single.DevicePropertiesPanelSingle;

import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.openide.util.Lookup;
import org.openide.util.NbBundle;

/**
 * The pages as the host finds and opens them.
 */
public class PagesTest {

    /**
     * Holds the PNG files that the background test writes and then picks or types as a path.
     */
    @Rule
    public final TemporaryFolder m_Folder = new TemporaryFolder();

    @BeforeClass
    public static void setBranding() {
        // NbBundle looks up branded bundle variants first once a branding is set. It is set once,
        // before any page is built, so every test reads the same texts, including
        // Bundle.BackgroundImagePage_KeepCurrentImage.
        NbBundle.setBranding("pasw");
    }

    /**
     * Pages are Swing components, and createPage has to run on the EDT, so the page is built there
     * and handed back.
     */
    private static JComponent open(IConfigurationItem item) throws Exception {
        return onEdt(() -> HostStart.createPage(item));
    }

    @Test
    public void everyRegisteredFactoryCreatesThePageOfItsItem() throws Exception {
        // The count of four ties this test to exactly the four item and page pairs below. A fifth
        // registered factory would fail it before any page is opened.
        assertEquals(4, Lookup.getDefault().lookupAll(IConfigSubComponentFactory.class).size());
        final List<IConfigurationItem> items = List.of(new ConfigurationItemBackground("b", "Background"),
                new ConfigurationItemTextBoxes("t", "Texts"),
                new ConfigurationItemPerDevice("p", "Per device", List.of()),
                new ConfigurationItemDeviceSingle("s", "Single", List.of()));
        final List<Class<?>> pageTypes = List.of(BackgroundImagePage.class, InfoBoxesPage.class,
                DevicePropertiesPanel.class, DevicePropertiesPanelSingle.class);
        // Items and expected page classes are matched by index. The page name must equal the
        // item's display name, because HostStart uses it as the tab title.
        for (int i = 0; i < items.size(); i++) {
            final JComponent page = open(items.get(i));
            assertEquals(pageTypes.get(i), page.getClass());
            assertEquals(items.get(i).getDisplayName(), page.getName());
        }
    }

    @Test
    public void backgroundPageShowsTheDefaultOrStoresThePickedPictureAsBase64() throws Exception {
        final File picture = m_Folder.newFile("picture.png");
        // The picture is 1200 by 900 pixels, a 4:3 ratio, so it is larger than the page area in
        // both directions.
        ImageIO.write(new BufferedImage(1200, 900, BufferedImage.TYPE_INT_RGB), "png", picture);
        final String pictureBase64 = Base64.getEncoder().encodeToString(Files.readAllBytes(picture.toPath()));
        final ConfigurationItemBackground item = new ConfigurationItemBackground("b", "Background");
        // The item starts out holding this picture. The wait below expects the page, in its
        // initial mode, to clear that value and show a picture 640 pixels wide.
        item.getBackgroundImage().setValue(pictureBase64);

        final BackgroundImagePage page = (BackgroundImagePage) open(item);
        // Labels are taken by tree position: the first is the warning text and the second shows
        // the picture.
        final JLabel warning = find(page, JLabel.class).get(0);
        final JLabel shown = find(page, JLabel.class).get(1);
        waitFor(() -> item.getBackgroundImage().getValue().isEmpty() && shown.getIcon() != null);
        assertEquals(640, shown.getIcon().getIconWidth());

        onEdt(() -> {
            find(page, JComboBox.class).get(0).setSelectedItem(BackgroundMode.Custom);
            return null;
        });
        onEdt(() -> {
            page.setSize(800, 400);
            page.doLayout();
            // The page is 800 by 400 when the file is chosen, so the scaled picture must fit that
            // area.
            page.new BackgroundImageChooser().processSelection(picture);
            return null;
        });
        // scaled to fit in height as well as in width, keeping its 4:3
        waitFor(() -> pictureBase64.equals(item.getBackgroundImage().getValue()) && shown.getIcon() != null
                && Math.abs(shown.getIcon().getIconWidth() * 3 - shown.getIcon().getIconHeight() * 4) < 6);
        assertTrue(shown.getIcon().getIconHeight() < 400 - 50);
        assertEquals(BackgroundMode.Custom, item.getBackgroundMode().getValue());

        onEdt(() -> {
            // Selecting Custom while Custom is already the mode must not clear the picture.
            // Instead the page shows the keep-current-image text.
            find(page, JComboBox.class).get(0).setSelectedItem(BackgroundMode.Custom);
            return null;
        });
        waitFor(() -> Bundle.BackgroundImagePage_KeepCurrentImage().equals(warning.getText()));
        assertEquals(pictureBase64, item.getBackgroundImage().getValue());
        onEdt(() -> {
            // The page is made taller and laid out again so that the warning label gets room. A
            // height above zero shows the label was actually laid out.
            page.setSize(800, 700);
            page.invalidate();
            page.doLayout();
            return null;
        });
        assertTrue(warning.getHeight() > 0);

        // a typed path is shown and stored when the field loses focus
        final File typed = m_Folder.newFile("typed.png");
        // At 300 by 200 the picture fits the page, so the wait at the next step expects it
        // unscaled, 300 pixels wide.
        ImageIO.write(new BufferedImage(300, 200, BufferedImage.TYPE_INT_RGB), "png", typed);
        onEdt(() -> {
            final JTextComponent path = find(page, JTextComponent.class).get(0);
            path.setText(typed.getPath());
            // The component is in no window and never gains real focus, so the page's focus
            // listeners are called directly with a FOCUS_LOST event.
            for (FocusListener listener : path.getFocusListeners()) {
                listener.focusLost(new FocusEvent(path, FocusEvent.FOCUS_LOST));
            }
            return null;
        });
        waitFor(() -> shown.getIcon() != null && shown.getIcon().getIconWidth() == 300);
        assertEquals(Base64.getEncoder().encodeToString(Files.readAllBytes(typed.toPath())), item.getBackgroundImage().getValue());
    }

    @Test
    public void textBoxesPageShowsTheTextsAndWritesThemBackWhenAFieldLosesFocus() throws Exception {
        final ConfigurationItemTextBoxes item = new ConfigurationItemTextBoxes("t", "Texts");
        item.getAdressContent().setValue("address");
        item.getInvoicingPartyContent().setValue("party");
        item.getCurrencyContent().setValue("EUR");
        item.getSubjectContent().setValue("subject");
        item.getLetterContent().setValue("letter");
        item.getFooterContent().setValue("footer");

        final InfoBoxesPage page = (InfoBoxesPage) open(item);
        final List<JTextComponent> fields = find(page, JTextComponent.class);
        // This is the fields' order in the component tree, not the item's order: the
        // invoicing-party field comes last.
        assertEquals(List.of("address", "EUR", "subject", "letter", "footer", "party"),
                fields.stream().map(JTextComponent::getText).collect(Collectors.toList()));
        onEdt(() -> {
            for (JTextComponent field : fields) {
                field.setText(field.getText() + "!");
                // what the focus system tells a field that loses focus
                for (FocusListener listener : field.getFocusListeners()) {
                    listener.focusLost(new FocusEvent(field, FocusEvent.FOCUS_LOST));
                }
            }
            // The first check box controls the monospace setting. Clicking it once turns the
            // setting on.
            find(page, JCheckBox.class).get(0).doClick();
            return null;
        });
        assertEquals(List.of("address!", "party!", "EUR!", "subject!", "letter!", "footer!"),
                List.of(item.getAdressContent().getValue(), item.getInvoicingPartyContent().getValue(), item.getCurrencyContent().getValue(),
                        item.getSubjectContent().getValue(), item.getLetterContent().getValue(), item.getFooterContent().getValue()));
        assertTrue(item.getUseMonospaceFont().getValue());
        // Index 5 is the invoicing-party field, the one whose font follows the monospace setting.
        assertEquals(Font.MONOSPACED, fields.get(5).getFont().getFamily());

        // the five number icons and, once loaded, the sample picture
        waitFor(() -> find(page, JLabel.class).stream().filter(label -> label.getIcon() != null).count() == 6);
    }
}
