package com.lornelia.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

/**
 * Backgrounds drawn in code for the buttons at the bottom of a dialog.
 */
public class ShapeUtils {

    /** The button on the left of the dialog's bottom row: its bottom-left corner is rounded. */
    public static final int POSITION_LEFT = 0;
    /** The button on the right: its bottom-right corner is rounded. */
    public static final int POSITION_RIGHT = 1;

    /**
     * A background that shows normalColor and pressedColor while pressed; radiusDp rounds the one
     * bottom corner that position names (any other position rounds both bottom corners).
     */
    public static Drawable createButtonBackground(Context context, int radiusDp, int normalColor, int pressedColor, int position) {
        float r = radiusDp * context.getResources().getDisplayMetrics().density;
        float[] radii;
        if (position == POSITION_LEFT) {
            radii = new float[]{0, 0, 0, 0, 0, 0, r, r};
        } else if (position == POSITION_RIGHT) {
            radii = new float[]{0, 0, 0, 0, r, r, 0, 0};
        } else {
            radii = new float[]{0, 0, 0, 0, r, r, r, r};
        }
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, shape(pressedColor, radii));
        drawable.addState(new int[]{}, shape(normalColor, radii));
        return drawable;
    }

    private static GradientDrawable shape(int color, float[] radii) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        shape.setCornerRadii(radii);
        return shape;
    }
}
