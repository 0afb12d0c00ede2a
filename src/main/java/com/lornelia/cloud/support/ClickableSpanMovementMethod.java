/*
 * Movement method for a TextView that makes ClickableSpans react to taps without making the rest
 * of the text selectable. Each touch is mapped to a character offset: a press highlights the span
 * under it as a selection, and a release calls that span's onClick. A single shared instance from
 * getInstance serves every text view.
 */
package com.lornelia.cloud.support;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.BaseMovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class ClickableSpanMovementMethod extends BaseMovementMethod {

    @Nullable
    private static ClickableSpanMovementMethod instance;

    @NonNull
    public static ClickableSpanMovementMethod getInstance() {
        if (instance == null) {
            instance = new ClickableSpanMovementMethod();
        }
        return instance;
    }

    @Override
    public void initialize(@NonNull TextView widget, @NonNull Spannable text) {
        // Starts with no selection, so no leftover highlight shows when the text is attached.
        Selection.removeSelection(text);
    }

    @Override
    public boolean canSelectArbitrarily() {
        return false;
    }

    @Override
    public boolean onTouchEvent(@NonNull TextView widget, @Nullable Spannable buffer, @NonNull MotionEvent event) {
        final int action = event.getActionMasked();
        // Only down and up events matter; move and cancel return false and leave any highlight in
        // place.
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) return false;

        // 触摸点换算为文本偏移
        final int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        // Padding is subtracted and scroll added to get layout coordinates: with 16px of left
        // padding and no scroll, a tap at x=50 looks up x=34.
        final int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        final Layout layout = widget.getLayout();
        final int line = layout.getLineForVertical(y);
        final int off = layout.getOffsetForHorizontal(line, x);

        // The zero-width range at off returns every ClickableSpan covering that offset; with
        // nested spans only the first in the array is used.
        ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
        if (links.length > 0) {
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            } else {
                Selection.setSelection(buffer, buffer.getSpanStart(links[0]), buffer.getSpanEnd(links[0]));
            }
            // Returning true consumes the event, while a touch outside any span clears the
            // selection and falls through to false.
            return true;
        } else {
            Selection.removeSelection(buffer);
        }
        return false;
    }

}
