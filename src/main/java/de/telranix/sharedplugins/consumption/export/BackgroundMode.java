package de.telranix.sharedplugins.consumption.export;

/**
 * Which background picture an export uses.
 */
public enum BackgroundMode {
    /**
     * Default uses the bundled picture. Custom uses the Base64 picture stored in the background
     * item.
     */
    Default,
    Custom
}
