package de.telranix.sharedplugins.consumption.export;

import com.google.common.base.Strings;

import java.text.NumberFormat;
import java.text.ParsePosition;

/**
 * Reads and writes numbers in display form, the number format of the default locale.
 */
public class ValueParser {

    /**
     * Enough fraction digits that a formatted value parses back to itself.
     */
    private static final int MAX_FRACTION_DIGITS = 340;

    /**
     * @return the number in {@code text}, or {@code fallback} for empty text or text that is not
     *         a number as a whole
     */
    public static double parseFromDisplay(String text, double fallback) {
        // Null and blank text become "", which parses to null and so yields fallback.
        final String trimmed = Strings.nullToEmpty(text).trim();
        final ParsePosition position = new ParsePosition(0);
        final Number number = getDisplayFormat().parse(trimmed, position);
        // With a ParsePosition, trailing text counts as failure. For example, "12abc" stops at
        // index 2 and gives fallback.
        return number == null || position.getIndex() != trimmed.length() ? fallback : number.doubleValue();
    }

    public static String formatToDisplay(double value) {
        // Digits are grouped as the locale does. For example, 1234.5 shows as "1,234.5" in an
        // English locale.
        return getDisplayFormat().format(value);
    }

    private static NumberFormat getDisplayFormat() {
        // A new format is built on each call: NumberFormat is not synchronized, and the default
        // locale is read afresh each time.
        final NumberFormat format = NumberFormat.getNumberInstance();
        format.setMaximumFractionDigits(MAX_FRACTION_DIGITS);
        return format;
    }
}
