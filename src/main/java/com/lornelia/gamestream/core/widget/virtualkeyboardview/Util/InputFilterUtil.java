package com.lornelia.gamestream.core.widget.virtualkeyboardview.Util;

/**
 * Cleans a keyboard name as it is typed: keeps letters (any script), digits, spaces, '_' and '-',
 * and drops everything else (emoji, symbols, line breaks).
 */
public class InputFilterUtil {

    public static String filter(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder(text.length());
        int i = 0;
        while (i < text.length()) {
            int codePoint = text.codePointAt(i);
            if (Character.isLetterOrDigit(codePoint) || codePoint == ' ' || codePoint == '_' || codePoint == '-') {
                builder.appendCodePoint(codePoint);
            }
            i += Character.charCount(codePoint);
        }
        return builder.toString();
    }
}
