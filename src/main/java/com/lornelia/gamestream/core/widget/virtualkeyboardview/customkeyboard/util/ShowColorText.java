/*
 * Recolours parts of a TextView's current text by wrapping it in a SpannableString carrying up to
 * two foreground colour spans, each colour parsed from a colour string. A small max helper first
 * checks that the text is long enough for every span bound, so a short or empty text is left
 * unchanged.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.util;

import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

public class ShowColorText {

    public static void showColorText(TextView textView, String color1, String color2,int start1, int end1, int start2, int end2){
        if(textView == null) return;
        String text = textView.getText().toString();
        // All four bounds are checked, even when the second span is later skipped; for "Hello"
        // (length 5) with bounds 0, 2, 3, 5 the largest is 5, so the spans are applied.
        if(!TextUtils.isEmpty(text)&&(text.length()>= getMaxInt(start1, end1, start2, end2))) {
            SpannableString span = new SpannableString(text);
            ForegroundColorSpan firstSpan = new ForegroundColorSpan(Color.parseColor(color1));
            span.setSpan(firstSpan, start1, end1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            // The second span needs a non-empty colour and both start1 and start2 above zero, so a
            // first span starting at index 0 also leaves out the second.
            if(!TextUtils.isEmpty(color2)&&start2>0&&start1>0) {
                ForegroundColorSpan secondSpan = new ForegroundColorSpan(Color.parseColor(color2));
                span.setSpan(secondSpan, start2, end2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
            textView.setText(span);
        }
    }

    /**
     * Returns -1 for no arguments, otherwise the largest value; for (0, 2, 3, 5) it starts at 0
     * and ends at 5.
     */
    private static int getMaxInt(Integer... values) {
        int res = -1;
        if (values.length == 0)
            return res;
        if (values.length == 1)
            return values[0];
        res = values[0];
        for (int index = 1; index < values.length; index++) {
            if (res < values[index])
                res = values[index];
        }
        return res;
    }
}
