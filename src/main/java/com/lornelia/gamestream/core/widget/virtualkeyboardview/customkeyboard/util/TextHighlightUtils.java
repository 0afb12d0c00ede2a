/*
 * Applies up to two foreground colour spans to a TextView's current text and sets the result back
 * on the view. One span covers the main range and an optional second span covers an extra range. A
 * private varargs max() finds the largest of the four indices, so nothing is coloured when the
 * text is empty or shorter than any requested bound.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class TextHighlightUtils {
    /**
     * 给一段文字进行染色
     * @param textView
     * @param startColor
     * @param endColor
     * @param startIndex
     * @param endIndex
     */
    public static void highlightText(TextView textView, String startColor, String endColor, int startIndex, int endIndex, int extraStartIndex, int extraEndIndex){
        if(textView == null){
            return;
        }
        String text = textView.getText().toString();
        // The length is compared with the largest of the four indices. For example, a 5-character
        // text with endIndex 6 returns here and leaves the view untouched.
        if(TextUtils.isEmpty(text) || text.length() < max(startIndex, endIndex, extraStartIndex, extraEndIndex)){
            return;
        }
        SpannableString spannableString = new SpannableString(text);
        // As for endColor, an empty startColor gives no span (the use guide passes empty colors).
        if (!TextUtils.isEmpty(startColor)) {
            ForegroundColorSpan startSpan = new ForegroundColorSpan(Color.parseColor(startColor));
            spannableString.setSpan(startSpan, startIndex, endIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        // The extra range is coloured only when extraStartIndex is above 0, so an extra range that
        // starts at the first character is never coloured.
        if(!TextUtils.isEmpty(endColor) && extraStartIndex > 0 && startIndex >= 0){
            ForegroundColorSpan endSpan = new ForegroundColorSpan(Color.parseColor(endColor));
            spannableString.setSpan(endSpan, extraStartIndex, extraEndIndex, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
        textView.setText(spannableString);

    }

    /**
     * Scans left to right, keeping the largest value seen. With no arguments it returns -1, and
     * with one it returns that value. For example, max(2, 5, 0, 3) yields 5.
     */
    private static int max(Integer ... ints){
        int length = ints.length;
        if(length == 0){
            return -1;
        } else if(length == 1){
            return ints[0];
        }
        int max = ints[0];
        for(int i = 1; i < length; i++){
            if(max < ints[i]){
                max = ints[i];
            }
        }
        return max;
    }
}
