package de.telranix.sharedplugins.consumption.export;

/**
 * The errors found on a cost entry.
 */
public enum ErrorCase {
    /**
     * Marked when any price of the entry is NaN.
     */
    InvalidCost
}
