package de.telranix.pasw.fop.core.spi;

import java.awt.Font;

/**
 * Stand-in for the host application's registry of the fonts used in exported documents.
 */
public interface IFontRegistry {

    Font getMonoFont();

    Font getNormalFont();
}
