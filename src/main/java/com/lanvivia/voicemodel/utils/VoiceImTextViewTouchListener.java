/*
 * Handles touches on a TextView so that one view supports long presses, taps on clickable spans
 * and plain clicks. It records the press time on down, and on up it picks exactly one action: a
 * long click if the press lasted at least the system long-press timeout, otherwise the first
 * ClickableSpan under the finger, otherwise a normal click. Every event is consumed.
 */
package com.lanvivia.voicemodel.utils;

import android.os.SystemClock;
import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.TextView;

public class VoiceImTextViewTouchListener implements View.OnTouchListener {

    /**
     * Uptime of the last ACTION_DOWN, or of the last ACTION_UP after a release.
     */
    private long mPreTime = 0;

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int action = event.getAction();
        TextView widget = (TextView) v;
        CharSequence text = widget.getText();

        if (action == MotionEvent.ACTION_DOWN) {
            mPreTime = SystemClock.uptimeMillis();
        }

        if (action == MotionEvent.ACTION_UP) {

            long eventTime = SystemClock.uptimeMillis();

            // With a 500 ms timeout, lifting after 600 ms gives 100 ms past the limit, so a long
            // click fires and no span is checked.
            if (eventTime - mPreTime >= ViewConfiguration.getLongPressTimeout()) {
                v.performLongClick();
                return true;
            }

            if (text instanceof Spanned) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point from view coordinates into layout coordinates by
                // removing padding and adding scroll, so the line and character offset lookups
                // land on the text that was touched.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                // A zero-width range at the offset returns the spans that cover that character;
                // only the first one is clicked.
                ClickableSpan[] link = ((Spanned) text).getSpans(off, off, ClickableSpan.class);

                if (link.length != 0) {
                    link[0].onClick(widget);
                } else {
                    v.performClick();
                }
            } else {
                v.performClick();
            }

            // Without this, a second release timed against an old down time could be taken for a
            // long press.
            mPreTime = eventTime;
        }

        // Returning true for every action, including DOWN, keeps the view receiving the rest of
        // the gesture and stops default TextView touch handling.
        return true;
    }
}
