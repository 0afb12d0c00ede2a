package com.dalong.matisse.internal.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Size figures of picked media, for the messages that refuse them.
 */
public final class PhotoMetadataUtils {

    private PhotoMetadataUtils() {
    }

    /** The byte count in megabytes, with one decimal. */
    public static float getSizeInMB(long sizeInBytes) {
        DecimalFormat df = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
        return Float.parseFloat(df.format((float) sizeInBytes / 1024 / 1024));
    }
}
