package de.telranix.pasw.ui;

import java.awt.Component;
import java.io.File;
import java.util.prefs.Preferences;

import javax.swing.JFileChooser;

/**
 * Stand-in for the host application's file chooser: shows the dialog, remembers the last folder
 * under the key of the subclass and hands the chosen file to it.
 */
public abstract class DefaultFileChooser extends JFileChooser {

    public enum DialogModeEnum {
        OPEN
    }

    private static final Preferences LAST_DIRS = Preferences.userNodeForPackage(DefaultFileChooser.class);

    protected DefaultFileChooser(DialogModeEnum mode, File startDir, boolean multiSelection) {
        super(startDir);
        setMultiSelectionEnabled(multiSelection);
    }

    public void startFileSelection(String approveText, Component parent) {
        final String lastDir = LAST_DIRS.get(getPropertyKey(), null);
        if (lastDir != null) {
            setCurrentDirectory(new File(lastDir));
        }
        if (showDialog(parent, approveText) == APPROVE_OPTION) {
            LAST_DIRS.put(getPropertyKey(), getCurrentDirectory().getAbsolutePath());
            processSelection(getSelectedFile());
        }
    }

    public abstract void processSelection(File selFile);

    public abstract String getPropertyKey();
}
