package com.lornelia.cloud.util

import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan

/**
 * Colour spans for hint texts: one colour from an index to the end, or on every occurrence of a
 * keyword.
 */
object SpanUtils {

    /** [text] with the characters from [start] to its end drawn in [color]. */
    @JvmStatic
    fun applyColorSpan(text: String, color: Int, start: Int): SpannableStringBuilder {
        val builder = SpannableStringBuilder(text)
        val from = start.coerceIn(0, text.length)
        builder.setSpan(ForegroundColorSpan(color), from, text.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    /** [content] with every occurrence of [keyword] drawn in [color]; an empty keyword marks nothing. */
    @JvmStatic
    fun highlightKeyword(color: Int, content: String, keyword: String): SpannableString {
        val result = SpannableString(content)
        if (keyword.isEmpty()) {
            return result
        }
        var index = content.indexOf(keyword)
        while (index >= 0) {
            result.setSpan(ForegroundColorSpan(color), index, index + keyword.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            index = content.indexOf(keyword, index + keyword.length)
        }
        return result
    }
}
