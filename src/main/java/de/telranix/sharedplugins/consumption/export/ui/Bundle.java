package de.telranix.sharedplugins.consumption.export.ui;

import org.openide.util.NbBundle;

/**
 * Accessors for localized strings; each method looks up the key named after it in this package's
 * resource bundle through NbBundle.
 */
class Bundle {

    static String BackgroundImageChooser_ApproveButtonText() {
        return NbBundle.getMessage(Bundle.class, "BackgroundImageChooser.ApproveButtonText");
    }

    static String BackgroundImageChooser_Title() {
        return NbBundle.getMessage(Bundle.class, "BackgroundImageChooser.Title");
    }

    static String BackgroundImagePage_KeepCurrentImage() {
        return NbBundle.getMessage(Bundle.class, "BackgroundImagePage.KeepCurrentImage");
    }

    static String ErrorMessage_Lines() {
        return NbBundle.getMessage(Bundle.class, "ErrorMessage.Lines");
    }

    static String ErrorMessage_SelectedLine() {
        return NbBundle.getMessage(Bundle.class, "ErrorMessage.SelectedLine");
    }
    
    static String TablePanelTariff_FlatPrice_Caption() {
        return NbBundle.getMessage(Bundle.class, "TablePanelTariff.FlatPrice.Caption");
    }

    static String TablePanelTariff_InvalidEntry() {
        return NbBundle.getMessage(Bundle.class, "TablePanelTariff.InvalidEntry");
    }

    static String TablePanelTariff_PriceTable_Caption() {
        return NbBundle.getMessage(Bundle.class, "TablePanelTariff.PriceTable.Caption");
    }

    static String TablePanelTariff_ScalePrice_Boundary() {
        return NbBundle.getMessage(Bundle.class, "TablePanelTariff.ScalePrice.Boundary");
    }

    static String TablePanelTariff_ScalePrice_Caption() {
        return NbBundle.getMessage(Bundle.class, "TablePanelTariff.ScalePrice.Caption");
    }

    static String TablePanelTariff_ScalePrice_Price() {
        return NbBundle.getMessage(Bundle.class, "TablePanelTariff.ScalePrice.Price");
    }

    /**
     * Static helpers only, so no instances.
     */
    private Bundle() {
    }
}
