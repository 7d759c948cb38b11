/*
 * Swing panel that edits the text blocks of an IConfigurationItemTextBoxes item (address,
 * invoicing party, currency, subject, letter and footer) beside a preview picture loaded in the
 * background. SubComponentFactory builds the panel on the event dispatch thread. The constructor
 * lays out the components, sets the numbered label icons and starts PreviewImageLoader.
 * setConfiguration then copies the item's values into the fields and keeps the item. Each
 * focus-lost handler and the monospace checkbox write their field straight back into that item, so
 * setConfiguration must run before the user can interact, because every handler dereferences
 * m_ConfigItem.
 */
package de.telranix.sharedplugins.consumption.export.ui;

import de.telranix.pasw.configuration.spi.IConfigSubComponentFactory;
import de.telranix.pasw.configuration.spi.IConfigurationItem;
import de.telranix.pasw.fop.core.spi.IFontRegistry;
import de.telranix.sharedplugins.consumption.export.ImageStringTransformer;
import de.telranix.sharedplugins.consumption.export.configurationitem.spi.IConfigurationItemTextBoxes;

import java.awt.Font;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutionException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.openide.util.Lookup;
import org.openide.util.NbBundle;

public class InfoBoxesPage extends javax.swing.JPanel {

    /**
     * Resource name of the preview picture, built once per class load from the application
     * branding. For example, branding "acme" gives "WizardPagePreview-acme.jpg". A null branding
     * is formatted by %s as the text null.
     */
    public static final String PREVIEW_IMAGE;

    static {
        final String branding = NbBundle.getBranding();
        final String sanitizedBranding;
        // The branding "server" is the one value that is mapped to a different suffix; every other
        // branding is used as it stands.
        if ("server".equals(branding)) {
            sanitizedBranding = "gridvis";
        } else {
            sanitizedBranding = branding;
        }
        PREVIEW_IMAGE = String.format("WizardPagePreview-%s.jpg", sanitizedBranding);
    }
    
    /**
     * Resolved relative to this class's package; getResource yields null when no such file exists,
     * and PreviewImageLoader then fails in openStream and only logs the error.
     */
    public final URL g_Preview_Image = getClass().getResource(PREVIEW_IMAGE);    
    private IConfigurationItemTextBoxes m_ConfigItem; 

    /**
     * Creates new form InfoBoxesPage
     * @throws java.io.IOException
     */
    public InfoBoxesPage() throws IOException {
        // Must come first: the labels and text areas that the following lines decorate are created
        // inside initComponents.
        initComponents();
        // The icons are numbered 1 to 5 in the order of the boxes on the page, and the same
        // numbers presumably appear in the preview picture; a missing or unreadable file makes the
        // constructor throw IOException.
        lbAdress.setIcon(buildIcon("1.png"));
        lbInvoicingParty.setIcon(buildIcon("2.png"));
        lbSubject.setIcon(buildIcon("3.png"));
        lbLetter.setIcon(buildIcon("4.png"));
        lbFooter.setIcon(buildIcon("5.png"));
        // The worker is started at the end of construction and sets lbFiller's icon later on the
        // event dispatch thread, so the panel first appears without its preview.
        new PreviewImageLoader().execute();
    }
    
    /**
     * Loads a resource that lies next to this class, such as "1.png", and wraps the decoded image
     * in an icon; read errors propagate as IOException to the constructor.
     */
    private ImageIcon buildIcon(final String resName) throws IOException {
        return new ImageIcon(ImageStringTransformer.streamToBufferedImage(getClass().getResourceAsStream(resName)));
    }
    
    /**
     * The item is stored before any field is filled, because handleMonospaceFontSelection writes
     * back through m_ConfigItem during this call.
     */
    public void setConfiguration(IConfigurationItemTextBoxes  configItem) {
        m_ConfigItem = configItem;
        // The panel takes the item's display name as its component name, replacing the placeholder
        // name set in initComponents.
        setName(configItem.getDisplayName());
        
        taAdress.setText(configItem.getAdressContent().getValue());
        taInvoicingParty.setText(configItem.getInvoicingPartyContent().getValue());
        // The flag may be null; the handler below treats null as false.
        final Boolean usesMonospaceFont = m_ConfigItem.getUseMonospaceFont().getValue();
        // Besides selecting the checkbox and the font, this stores the normalized flag back into
        // the item, so loading an item whose flag is null leaves it set to false.
        handleMonospaceFontSelection(usesMonospaceFont);
        // Overwrites the default currency text that initComponents loaded from the resource
        // bundle.
        tfCurrency.setText(configItem.getCurrencyContent().getValue());
        taSubject.setText(configItem.getSubjectContent().getValue());
        taLetter.setText(configItem.getLetterContent().getValue());
        taFooter.setText(configItem.getFooterContent().getValue());            
    }
    
    /**
     * Shared by setConfiguration and the checkbox listener: it turns a nullable flag into a
     * boolean, syncs the checkbox, picks the mono or normal font from the registry for the
     * invoicing-party area only, and saves the flag. For example, null gives an unchecked box, the
     * normal font and false stored.
     */
    private void handleMonospaceFontSelection(Boolean selValue) {
            // The registry is fetched from the global lookup on every call, not cached, so
            // whichever implementation is registered at that moment supplies the fonts.
            final IFontRegistry fontRegistry = Lookup.getDefault().lookup(IFontRegistry.class);
            final boolean sel;
            if (selValue == null) {
                sel = false;
            } else {
                sel = selValue;
            }
            // Setting the checkbox programmatically does not fire its ActionListener, so this does
            // not recurse into cbMonospaceFontActionPerformed.
            cbMonospaceFont.setSelected(sel);
            final Font usedFont;
            if (sel) {
                usedFont = fontRegistry.getMonoFont();
            } else {
                usedFont = fontRegistry.getNormalFont();
            }
            // Replaces the Courier New font set in initComponents; the other text boxes keep their
            // default font.
            taInvoicingParty.setFont(usedFont);
            
            //set the value in the config item
            m_ConfigItem.getUseMonospaceFont().setValue(sel);
    }
    
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        taAdress = new javax.swing.JTextArea();
        lbAdress = new javax.swing.JLabel();
        lbCurrency = new javax.swing.JLabel();
        tfCurrency = new javax.swing.JTextField();
        pnlSamplePicture = new javax.swing.JPanel();
        lbFiller = new javax.swing.JLabel();
        lbInvoicingParty = new javax.swing.JLabel();
        taSubject = new javax.swing.JTextArea();
        taLetter = new javax.swing.JTextArea();
        taFooter = new javax.swing.JTextArea();
        lbSubject = new javax.swing.JLabel();
        lbLetter = new javax.swing.JLabel();
        lbFooter = new javax.swing.JLabel();
        taInvoicingParty = new javax.swing.JTextArea();
        cbMonospaceFont = new javax.swing.JCheckBox();

        setAutoscrolls(true);
        setMaximumSize(new java.awt.Dimension(1000, 720));
        setName("J Panel Name"); // NOI18N
        setPreferredSize(new java.awt.Dimension(1000, 720));
        // Grid layout: columns 0 and 1 hold labels and inputs in rows 0 to 9, and column 3 holds
        // the preview panel spanning all ten rows.
        setLayout(new java.awt.GridBagLayout());

        taAdress.setColumns(1);
        taAdress.setRows(6);
        taAdress.setMaximumSize(new java.awt.Dimension(13, 90));
        taAdress.setMinimumSize(new java.awt.Dimension(13, 90));
        taAdress.setPreferredSize(new java.awt.Dimension(13, 90));
        // Each text field commits its content to the config item only when it loses focus, so text
        // typed into a field that never loses focus is not stored.
        taAdress.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                taAdressFocusLost(evt);
            }
        });
        // Address box sits under its label in column 0, row 1; its fixed 90 pixel height matches
        // the six rows set above.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        add(taAdress, gridBagConstraints);

        lbAdress.setText(org.openide.util.NbBundle.getMessage(InfoBoxesPage.class, "InfoBoxesPage.lbAdress.text")); // NOI18N
        lbAdress.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        add(lbAdress, gridBagConstraints);

        lbCurrency.setText(org.openide.util.NbBundle.getMessage(InfoBoxesPage.class, "InfoBoxesPage.lbCurrency.text")); // NOI18N
        lbCurrency.setAutoscrolls(true);
        lbCurrency.setHorizontalTextPosition(javax.swing.SwingConstants.LEFT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        add(lbCurrency, gridBagConstraints);

        // Default text from the resource bundle; setConfiguration replaces it with the item's
        // currency.
        tfCurrency.setText(org.openide.util.NbBundle.getMessage(InfoBoxesPage.class, "InfoBoxesPage.tfCurrency.text")); // NOI18N
        tfCurrency.setMaximumSize(new java.awt.Dimension(13, 60));
        tfCurrency.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                tfCurrencyFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        add(tfCurrency, gridBagConstraints);

        // lbFiller is the label that later shows the preview image; its 300 by 600 size reserves
        // room before the image arrives.
        lbFiller.setVerticalAlignment(javax.swing.SwingConstants.TOP);
        lbFiller.setAlignmentY(0.0F);
        lbFiller.setMaximumSize(new java.awt.Dimension(300, 600));
        lbFiller.setPreferredSize(new java.awt.Dimension(300, 600));
        lbFiller.setVerticalTextPosition(javax.swing.SwingConstants.TOP);

        // The group layout only centres lbFiller inside pnlSamplePicture, with container gaps
        // around it.
        javax.swing.GroupLayout pnlSamplePictureLayout = new javax.swing.GroupLayout(pnlSamplePicture);
        pnlSamplePicture.setLayout(pnlSamplePictureLayout);
        pnlSamplePictureLayout.setHorizontalGroup(
            pnlSamplePictureLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 24, Short.MAX_VALUE)
            .addGroup(pnlSamplePictureLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlSamplePictureLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lbFiller, javax.swing.GroupLayout.DEFAULT_SIZE, 0, Short.MAX_VALUE)
                    .addContainerGap()))
        );
        pnlSamplePictureLayout.setVerticalGroup(
            pnlSamplePictureLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 710, Short.MAX_VALUE)
            .addGroup(pnlSamplePictureLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, pnlSamplePictureLayout.createSequentialGroup()
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(lbFiller, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        // The preview panel occupies column 3 from row 0 across ten rows and stretches vertically
        // only, so it spans the whole form height.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 10;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        add(pnlSamplePicture, gridBagConstraints);

        lbInvoicingParty.setText(org.openide.util.NbBundle.getMessage(InfoBoxesPage.class, "InfoBoxesPage.lbInvoicingParty.text")); // NOI18N
        lbInvoicingParty.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        add(lbInvoicingParty, gridBagConstraints);

        taSubject.setColumns(20);
        taSubject.setRows(3);
        taSubject.setMaximumSize(new java.awt.Dimension(260, 45));
        taSubject.setMinimumSize(new java.awt.Dimension(0, 45));
        taSubject.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                taSubjectFocusLost(evt);
            }
        });
        // Subject, letter and footer boxes span both input columns (gridwidth 2) and carry double
        // horizontal weight, so they grow wider than the single-column boxes.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        add(taSubject, gridBagConstraints);

        taLetter.setColumns(20);
        taLetter.setRows(4);
        taLetter.setMaximumSize(new java.awt.Dimension(260, 60));
        taLetter.setMinimumSize(new java.awt.Dimension(0, 60));
        taLetter.setPreferredSize(new java.awt.Dimension(220, 60));
        taLetter.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                taLetterFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        add(taLetter, gridBagConstraints);

        taFooter.setColumns(20);
        taFooter.setRows(3);
        taFooter.setMaximumSize(new java.awt.Dimension(260, 45));
        taFooter.setMinimumSize(new java.awt.Dimension(0, 45));
        taFooter.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                taFooterFocusLost(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 9;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.2;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        add(taFooter, gridBagConstraints);

        lbSubject.setText(org.openide.util.NbBundle.getMessage(InfoBoxesPage.class, "InfoBoxesPage.lbSubject.text")); // NOI18N
        lbSubject.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        add(lbSubject, gridBagConstraints);

        lbLetter.setText(org.openide.util.NbBundle.getMessage(InfoBoxesPage.class, "InfoBoxesPage.lbLetter.text")); // NOI18N
        lbLetter.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        add(lbLetter, gridBagConstraints);

        lbFooter.setText(org.openide.util.NbBundle.getMessage(InfoBoxesPage.class, "InfoBoxesPage.lbFooter.text")); // NOI18N
        lbFooter.setHorizontalTextPosition(javax.swing.SwingConstants.RIGHT);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 0);
        add(lbFooter, gridBagConstraints);

        taInvoicingParty.setColumns(1);
        // Initial font only; handleMonospaceFontSelection replaces it with a registry font as soon
        // as a configuration is set.
        taInvoicingParty.setFont(new java.awt.Font("Courier New", 0, 12)); // NOI18N
        // Line wrapping by words keeps long invoicing-party lines inside the fixed 270 pixel width
        // instead of scrolling sideways.
        taInvoicingParty.setLineWrap(true);
        taInvoicingParty.setRows(11);
        taInvoicingParty.setTabSize(0);
        taInvoicingParty.setWrapStyleWord(true);
        taInvoicingParty.setMaximumSize(new java.awt.Dimension(270, 170));
        taInvoicingParty.setMinimumSize(new java.awt.Dimension(270, 170));
        taInvoicingParty.setName(""); // NOI18N
        taInvoicingParty.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                taInvoicingPartyFocusLost(evt);
            }
        });
        // This is the only component with vertical weight, so any extra panel height goes to row
        // 1, the row holding the address and invoicing-party boxes.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        add(taInvoicingParty, gridBagConstraints);

        cbMonospaceFont.setText(org.openide.util.NbBundle.getMessage(InfoBoxesPage.class, "InfoBoxesPage.cbMonospaceFont.text")); // NOI18N
        // The checkbox uses an action listener instead of focus loss, so each toggle immediately
        // changes the font and stores the flag.
        cbMonospaceFont.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                cbMonospaceFontActionPerformed(evt);
            }
        });
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 0, 0);
        add(cbMonospaceFont, gridBagConstraints);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Focus-lost handlers: each copies the widget's current text into the matching property of
     * m_ConfigItem, unconditionally and without validation.
     */
    private void taAdressFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_taAdressFocusLost
        m_ConfigItem.getAdressContent().setValue(taAdress.getText());
    }//GEN-LAST:event_taAdressFocusLost

    private void tfCurrencyFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_tfCurrencyFocusLost
        m_ConfigItem.getCurrencyContent().setValue(tfCurrency.getText());
    }//GEN-LAST:event_tfCurrencyFocusLost

    private void taSubjectFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_taSubjectFocusLost
        m_ConfigItem.getSubjectContent().setValue(taSubject.getText());
    }//GEN-LAST:event_taSubjectFocusLost

    private void taLetterFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_taLetterFocusLost
        m_ConfigItem.getLetterContent().setValue(taLetter.getText());
    }//GEN-LAST:event_taLetterFocusLost

    private void taFooterFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_taFooterFocusLost
        m_ConfigItem.getFooterContent().setValue(taFooter.getText());
    }//GEN-LAST:event_taFooterFocusLost

    private void taInvoicingPartyFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_taInvoicingPartyFocusLost
        m_ConfigItem.getInvoicingPartyContent().setValue(taInvoicingParty.getText());
    }//GEN-LAST:event_taInvoicingPartyFocusLost

    /**
     * Passes the checkbox's new state, which is never null here, through the same path used when
     * loading a configuration.
     */
    private void cbMonospaceFontActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_cbMonospaceFontActionPerformed
        handleMonospaceFontSelection(cbMonospaceFont.isSelected());
    }//GEN-LAST:event_cbMonospaceFontActionPerformed


    /**
     * Loads the preview picture off the event dispatch thread in doInBackground and hands the icon
     * to lbFiller in done, which SwingWorker runs on the event dispatch thread.
     */
    private class PreviewImageLoader extends SwingWorker<ImageIcon, Void> {
        
        @Override
        protected ImageIcon doInBackground() throws Exception {
            final BufferedImage bufImage;
            // The stream is closed by try-with-resources whether or not decoding succeeds; a null
            // g_Preview_Image makes this line throw, which surfaces in done as an
            // ExecutionException.
            try (InputStream openStream = g_Preview_Image.openStream()) {
                bufImage = ImageStringTransformer.streamToBufferedImage(openStream);
            } 
            // A null decoded image yields a null icon, which leaves lbFiller without a picture
            // instead of failing.
            return (bufImage == null) ? null : new ImageIcon(bufImage);
        }
        
        @Override
        protected void done() { 
            try {
                super.done();
                // get() returns the icon from doInBackground or rethrows any failure from it
                // wrapped in ExecutionException.
                lbFiller.setIcon(get());
            } catch (InterruptedException | ExecutionException ex) {
                // On failure the error is only logged and the preview area stays empty; the rest
                // of the page keeps working.
                Logger.getLogger(PreviewImageLoader.class.getName()).log(Level.SEVERE, "Error loading Preview Image: {0}", ex);
            }
        }
        
    } 
    
    /**
     * Factory that the configuration framework uses to build the editor panel for items whose type
     * matches getTargetClass.
     */
    public static class SubComponentFactory implements IConfigSubComponentFactory {

        @Override
        public JComponent createNew(IConfigurationItem configItem) {
            // The panel creates Swing components in its constructor, so it must be built on the
            // event dispatch thread; the check is active only when assertions are enabled.
            assert SwingUtilities.isEventDispatchThread() : "must be run in EDT";
            InfoBoxesPage panel = null;
            try {
                panel = new InfoBoxesPage();                
                // The cast relies on the framework passing only items of the type returned by
                // getTargetClass; any other item throws ClassCastException here.
                panel.setConfiguration((IConfigurationItemTextBoxes) configItem);
            } catch (IOException ex) {
                Logger.getLogger(SubComponentFactory.class.getName()).log(Level.SEVERE, "Missing resource for Preview Image: {0}", ex);
            }
            // Returns null when the constructor threw IOException while loading an icon resource,
            // so callers receive no panel in that case.
            return panel;
        }

        @Override
        public Class<? extends IConfigurationItem> getTargetClass() {
            return IConfigurationItemTextBoxes.class;
        }
        
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JCheckBox cbMonospaceFont;
    private javax.swing.JLabel lbAdress;
    private javax.swing.JLabel lbCurrency;
    private javax.swing.JLabel lbFiller;
    private javax.swing.JLabel lbFooter;
    private javax.swing.JLabel lbInvoicingParty;
    private javax.swing.JLabel lbLetter;
    private javax.swing.JLabel lbSubject;
    private javax.swing.JPanel pnlSamplePicture;
    private javax.swing.JTextArea taAdress;
    private javax.swing.JTextArea taFooter;
    private javax.swing.JTextArea taInvoicingParty;
    private javax.swing.JTextArea taLetter;
    private javax.swing.JTextArea taSubject;
    private javax.swing.JTextField tfCurrency;
    // End of variables declaration//GEN-END:variables
}
