package de.telranix.pasw.fop.core;

import de.telranix.pasw.fop.core.spi.IFontRegistry;

import java.awt.Font;

/**
 * Stand-in for the host application's font registry, registered in META-INF/services: the
 * logical monospaced and sans-serif fonts of the JDK.
 */
public class FontRegistry implements IFontRegistry {

    private static final int FONT_SIZE = 12;

    @Override
    public Font getMonoFont() {
        return new Font(Font.MONOSPACED, Font.PLAIN, FONT_SIZE);
    }

    @Override
    public Font getNormalFont() {
        return new Font(Font.SANS_SERIF, Font.PLAIN, FONT_SIZE);
    }
}
