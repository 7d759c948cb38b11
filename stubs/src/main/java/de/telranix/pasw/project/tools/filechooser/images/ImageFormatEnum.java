package de.telranix.pasw.project.tools.filechooser.images;

/**
 * Stand-in for the host application's image formats, each with its file name extensions.
 */
public enum ImageFormatEnum {
    PNG("png"),
    JPEG("jpg", "jpeg"),
    GIF("gif"),
    BMP("bmp");

    private final String[] m_Extensions;

    ImageFormatEnum(String... extensions) {
        m_Extensions = extensions;
    }

    public String[] getExtensions() {
        return m_Extensions.clone();
    }
}
