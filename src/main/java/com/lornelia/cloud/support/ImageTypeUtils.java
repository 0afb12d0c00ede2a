/*
 * Detects an image's MIME type from the header of a stream with Glide's DefaultImageHeaderParser.
 * The detected type maps to a file extension, and MimeTypeMap maps that extension to a MIME type.
 */
package com.lornelia.cloud.support;

import android.webkit.MimeTypeMap;

import java.io.IOException;
import java.io.InputStream;

public class ImageTypeUtils {

    private static final com.bumptech.glide.load.ImageHeaderParser headerParser = new com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser();

    private ImageTypeUtils() {

    }

    public static String getMimeType(InputStream inputStream, String defaultMimeType) throws IOException {
        com.bumptech.glide.load.ImageHeaderParser.ImageType imageType = headerParser.getType(inputStream);
        String extension;
        // Alpha and non-alpha PNG and WebP share one extension each; any other result, including
        // unknown, returns defaultMimeType unchanged.
        switch (imageType) {
            case GIF:
                extension = "gif";
                break;
            case JPEG:
                extension = "jpg";
                break;
            case PNG:
            case PNG_A:
                extension = "png";
                break;
            case WEBP:
            case WEBP_A:
                extension = "webp";
                break;
            default:
                return defaultMimeType;
        }
        // Returns whatever MimeTypeMap holds for the extension, for example "image/jpeg" for
        // "jpg", and null if the map has no entry.
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
    }

    public static String getMimeType(InputStream inputStream) throws IOException {
        // Unrecognized image types give null.
        return getMimeType(inputStream, null);
    }

}
