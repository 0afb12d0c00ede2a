/*
 * Builds solid GradientDrawable backgrounds with one radius for all corners, with per-corner
 * radii, or with a stroke, and combines two of them into a pressed/unpressed StateListDrawable.
 * Radius arrays use GradientDrawable's eight-value order: x and y pairs for top-left, top-right,
 * bottom-right, then bottom-left.
 */
package com.lornelia.cloud.support;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.lornelia.gamestream.core.utils.CommonUtils;

public class DrawableUtils {

    public static Drawable createRoundedDrawable(int color, float cornerSize) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(cornerSize);
        gd.setColor(color);
        return gd;
    }

    public static Drawable createCornerDrawable(int color, float[] radii) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(radii);
        gd.setColor(color);
        return gd;
    }

    public static Drawable createStrokedDrawable(int fillColor, float[] corners, int strokeSize, int strokeColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(corners);
        gd.setStroke(strokeSize, strokeColor);
        gd.setColor(fillColor);
        return gd;
    }

    /**
     * corner_type: 0 左下圆角,1 右下圆角,-1 底部两角圆角,-2 四角圆角，其他值不设置背景
     * @param context
     * @param radisu
     * @param normal_color
     * @param pressed_color
     * @param corner_type
     * @return
     */
    public static StateListDrawable createPressedSelector(Context context, float radisu, int normal_color, int pressed_color, int corner_type) {
        Drawable normal = null;
        Drawable pressed = null;
        // radisu is in dp; it is converted once through CommonUtils.dp2px and the result is reused
        // for both states.
        float corner_radius = CommonUtils.dp2px(context, radisu);
        StateListDrawable stateListDrawable = new StateListDrawable();
        if (corner_type == 0) {
            // Only the last pair, the bottom-left corner, is rounded.
            normal = createCornerDrawable(normal_color, new float[]{0, 0, 0, 0, 0, 0, corner_radius, corner_radius});
            pressed = createCornerDrawable(pressed_color, new float[]{0, 0, 0, 0, 0, 0, corner_radius, corner_radius});
        } else if (corner_type == 1) {
            // Values 4 and 5 form the bottom-right pair, the only rounded corner here.
            normal = createCornerDrawable(normal_color, new float[]{0, 0, 0, 0, corner_radius, corner_radius, 0, 0});
            pressed = createCornerDrawable(pressed_color, new float[]{0, 0, 0, 0, corner_radius, corner_radius, 0, 0});
        } else if (corner_type == -1) {
            // Both bottom pairs are rounded and the top corners stay square.
            normal = createCornerDrawable(normal_color, new float[]{0, 0, 0, 0, corner_radius, corner_radius, corner_radius, corner_radius});
            pressed = createCornerDrawable(pressed_color, new float[]{0, 0, 0, 0, corner_radius, corner_radius, corner_radius, corner_radius});
        } else if (corner_type == -2) {
            normal = createRoundedDrawable(normal_color, corner_radius);
            pressed = createRoundedDrawable(pressed_color, corner_radius);
        }
        // -state_pressed matches only when the view is not pressed, so the two entries never
        // overlap. For corner types other than 0, 1, -1 and -2, both entries are added with null
        // drawables.
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, normal);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressed);
        return stateListDrawable;
    }
}
