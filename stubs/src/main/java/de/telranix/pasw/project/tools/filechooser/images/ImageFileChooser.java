package de.telranix.pasw.project.tools.filechooser.images;

import de.telranix.pasw.ui.DefaultFileChooser;

import java.io.File;
import java.util.Arrays;
import java.util.EnumSet;

import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Stand-in for the host application's image file chooser: a file chooser filtered to the given
 * image formats.
 */
public abstract class ImageFileChooser extends DefaultFileChooser {

    protected ImageFileChooser(DialogModeEnum mode, File startDir, boolean multiSelection, EnumSet<ImageFormatEnum> formats) {
        super(mode, startDir, multiSelection);
        final String[] extensions = formats.stream().flatMap(f -> Arrays.stream(f.getExtensions())).toArray(String[]::new);
        setFileFilter(new FileNameExtensionFilter(formats.toString(), extensions));
    }
}
