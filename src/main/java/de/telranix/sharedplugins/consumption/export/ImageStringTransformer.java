package de.telranix.sharedplugins.consumption.export;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Base64;

import javax.imageio.ImageIO;

/**
 * The kinds of string an image is given by, each turned into the image's bytes its own way.
 */
public enum ImageStringTransformer {
    /**
     * The string is taken as it is.
     */
    None {
        @Override
        public byte[] stringToBytes(String str) {
            // The string's UTF-8 bytes.
            return str.getBytes(StandardCharsets.UTF_8);
        }
    },
    /**
     * The string is the image, encoded as Base64.
     */
    Base_64 {
        @Override
        public byte[] stringToBytes(String str) {
            // Text that is not valid Base64 throws IllegalArgumentException.
            return Base64.getDecoder().decode(str);
        }
    },
    /**
     * The string is the path of the image file.
     */
    Path {
        @Override
        public byte[] stringToBytes(String str) throws IOException {
            // Reads the whole file into memory. A missing or unreadable file throws IOException.
            return Files.readAllBytes(Paths.get(str));
        }
    };

    public abstract byte[] stringToBytes(String str) throws IOException;

    /**
     * @return the image, or null when the stream holds no image that can be read
     */
    public static BufferedImage streamToBufferedImage(InputStream stream) throws IOException {
        return ImageIO.read(stream);
    }

    public static String imageToBase64(String path) throws IOException {
        // Reads the file at path and encodes it, the form the background item stores a custom
        // picture in.
        return Base64.getEncoder().encodeToString(Path.stringToBytes(path));
    }
}
