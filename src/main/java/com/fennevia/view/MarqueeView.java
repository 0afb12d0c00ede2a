/*
 * Shows a list of strings as single-line TextViews inside a ViewFlipper. Every three seconds the
 * next line slides up from below while the current one leaves upward. startWithList rebuilds the
 * texts and the children together, so child i always shows texts.get(i), and i is the position a
 * tap reports. Colour and size are copied into each TextView when it is built, so the setters only
 * affect lines created by a later startWithList.
 */
package com.fennevia.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical text marquee: one line at a time, each scrolled in from below every few seconds. A tap
 * reports the line on screen to the OnItemClickListener.
 */
public class MarqueeView extends ViewFlipper {

    public interface OnItemClickListener {
        void onMarqueeItemClick(int position, TextView textView);
    }

    /**
     * Each slide takes half a second of the three-second interval between flips.
     */
    private static final int INTERVAL_MS = 3000;
    private static final int ANIM_MS = 500;

    private final List<String> texts = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private int textColor = Color.DKGRAY;
    private float textSizeSp = 14;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL_MS);
        // The incoming line moves from one of its own heights below (1) to its place (0). The
        // outgoing line moves from 0 to -1, one height up, so the lines seem to roll upward.
        TranslateAnimation in = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1, TranslateAnimation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_MS);
        TranslateAnimation out = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_MS);
        setInAnimation(in);
        setOutAnimation(out);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setTextColor(int color) {
        this.textColor = color;
    }

    public void setTextSize(float sp) {
        this.textSizeSp = sp;
    }

    /**
     * This is the live list. Because startWithList clears texts before copying, passing this same
     * list back to it leaves the marquee empty.
     */
    public List<String> getTexts() {
        return texts;
    }

    /**
     * Replaces the lines and starts flipping; a single line stays still, none clears the view.
     */
    public void startWithList(List<String> list) {
        // Flipping stops before the children are removed. It restarts only for two or more lines:
        // one line stays still, and an empty or null list leaves no children.
        stopFlipping();
        removeAllViews();
        texts.clear();
        if (list != null) {
            texts.addAll(list);
        }
        for (int i = 0; i < texts.size(); i++) {
            addView(createTextView(texts.get(i), i));
        }
        if (texts.size() > 1) {
            startFlipping();
        }
    }

    /**
     * position is captured when the line is built, so a tap reports that line's index in the list
     * passed to startWithList.
     */
    private TextView createTextView(String text, final int position) {
        final TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setTextColor(textColor);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizeSp);
        tv.setText(text);
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after startWithList still
                // receives taps.
                if (onItemClickListener != null) {
                    onItemClickListener.onMarqueeItemClick(position, tv);
                }
            }
        });
        return tv;
    }
}
