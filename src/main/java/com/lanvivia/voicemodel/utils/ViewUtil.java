package com.lanvivia.voicemodel.utils;

import android.text.Layout;
import android.text.StaticLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

public class ViewUtil {

    /**
     * gone true hides the views (GONE), false shows them. Null views are skipped.
     */
    public static void setGone(boolean gone, View... views) {
        if (views == null) return;
        for (View view : views) {
            if (view != null) view.setVisibility(gone ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * visible false makes the views INVISIBLE (they keep their space).
     */
    public static void setVisible(boolean visible, View... views) {
        if (views == null) return;
        for (View view : views) {
            if (view != null) view.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public static void setEnabled(boolean enabled, View... views) {
        if (views == null) return;
        for (View view : views) {
            if (view != null) view.setEnabled(enabled);
        }
    }

    public static void removeFromParent(View view) {
        if (view == null) return;
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    /**
     * Shows the red-envelope mark of a room only when the room has one (flag 1).
     */
    public static void isSuperEnvelope(int isRedEnvelope, View envelopeView) {
        setGone(isRedEnvelope != 1, envelopeView);
    }

    /**
     * Lines the text view's current text takes at the given width, with its paint.
     */
    public static int getTextViewLineCount(TextView textView, int maxWidth) {
        CharSequence text = textView.getText();
        if (text == null || text.length() == 0 || maxWidth <= 0) {
            return 0;
        }
        int width = maxWidth - textView.getCompoundPaddingLeft() - textView.getCompoundPaddingRight();
        if (width <= 0) {
            return 0;
        }
        StaticLayout layout = new StaticLayout(text, textView.getPaint(), width, Layout.Alignment.ALIGN_NORMAL,
                textView.getLineSpacingMultiplier(), textView.getLineSpacingExtra(), textView.getIncludeFontPadding());
        return layout.getLineCount();
    }
}
