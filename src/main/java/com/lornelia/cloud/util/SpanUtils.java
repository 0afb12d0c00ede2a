package com.lornelia.cloud.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colour spans for hint texts: one colour from an index to the end, or on every occurrence of a
 * keyword. Callers reach it statically or through INSTANCE.
 */
public final class SpanUtils {

    public static final SpanUtils INSTANCE = new SpanUtils();

    private SpanUtils() {
    }

    /** The text with the characters from start to its end drawn in color. */
    public static SpannableStringBuilder applyColorSpan(String text, int color, int start) {
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        int from = Math.max(0, Math.min(start, text.length()));
        builder.setSpan(new ForegroundColorSpan(color), from, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }

    /** The content with every occurrence of keyword drawn in color; an empty keyword marks nothing. */
    public static SpannableString highlightKeyword(int color, String content, String keyword) {
        SpannableString result = new SpannableString(content);
        if (keyword == null || keyword.isEmpty()) {
            return result;
        }
        int index = content.indexOf(keyword);
        while (index >= 0) {
            result.setSpan(new ForegroundColorSpan(color), index, index + keyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            index = content.indexOf(keyword, index + keyword.length());
        }
        return result;
    }
}
