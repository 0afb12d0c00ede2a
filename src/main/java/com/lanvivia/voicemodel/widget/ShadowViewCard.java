/*
 * Gives a frame layout a card look: a white background with 8 dp rounded corners and, on Lollipop
 * and later, a 4 dp elevation shadow.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.lanvivia.voicemodel.utils.ScreenUtil;

/**
 * A card: its content on a white, rounded background that casts a shadow.
 */
public class ShadowViewCard extends FrameLayout {

    public ShadowViewCard(Context context) {
        this(context, null);
    }

    public ShadowViewCard(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowViewCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A background set from XML or a style is kept; the white default is applied only when
        // none is present.
        if (getBackground() == null) {
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.WHITE);
            background.setCornerRadius(ScreenUtil.dp2px(8f));
            setBackground(background);
        }
        // Elevation exists from API 21, so older devices get no shadow.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setElevation(ScreenUtil.dp2px(4f));
        }
    }
}
