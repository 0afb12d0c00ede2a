/*
 * Builds single-colour rounded rectangles as GradientDrawables, with an optional stroke. It pairs
 * two of them into a pressed/unpressed StateListDrawable for buttons.
 */
package com.lornelia.cloud.core.common;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.annotation.ColorInt;

public class CornerUtils {
    public static Drawable cornerDrawable(int color,float cornerRadius){
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setCornerRadius(cornerRadius);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }
    /**
     * corners holds eight values, an x and y radius for each corner, in the order top-left,
     * top-right, bottom-right, bottom-left.
     */
    public static Drawable cornerDrawable(int color,float[] corners){
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setCornerRadii(corners);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }
    public static Drawable cornerDrawable(int color,float[] corners, int strokeWidth, int strokeColor){
        GradientDrawable gradientDrawable=new GradientDrawable();
        gradientDrawable.setCornerRadii(corners);
        gradientDrawable.setStroke(strokeWidth, strokeColor);
        gradientDrawable.setColor(color);
        return gradientDrawable;
    }
    /**
     * @param direction 0 左下角圆角, 1 右下角圆角, -1 底部两角圆角, -2 四周圆角
     * */
    public static StateListDrawable getBtnSelectorDrawable(Context context, float cornerRadius, @ColorInt int defaultBackground , @ColorInt int pressBackground , int direction){
        // The radius arrives in dp and is converted to pixels before use.
        cornerRadius=com.lornelia.gamestream.core.utils.CommonUtils.dp2px(context,cornerRadius);
        StateListDrawable sldBg =  new StateListDrawable();
        // For any other direction both stay null and are added to the states as null.
        Drawable pressedDrawable = null;
        Drawable normalDrawable = null;
        if (direction==0){
            // Only the last pair, bottom-left, is rounded.
            normalDrawable = CornerUtils.cornerDrawable(defaultBackground,new float[]{0, 0, 0, 0, 0, 0, cornerRadius, cornerRadius});
            pressedDrawable = CornerUtils.cornerDrawable(pressBackground,new float[]{0, 0, 0, 0, 0, 0, cornerRadius, cornerRadius});
        }else if (direction==1){
            // Only indices 4 and 5, bottom-right, are rounded.
            normalDrawable = CornerUtils.cornerDrawable(defaultBackground,new float[]{0, 0, 0, 0,cornerRadius, cornerRadius, 0, 0 });
            pressedDrawable = CornerUtils.cornerDrawable(pressBackground,new float[]{0, 0, 0, 0, cornerRadius, cornerRadius, 0, 0});
        }else if (direction==-1){
            // Both bottom pairs are rounded; the top two corners stay square.
            normalDrawable = CornerUtils.cornerDrawable(defaultBackground,new float[]{0, 0, 0, 0,cornerRadius, cornerRadius, cornerRadius, cornerRadius });
            pressedDrawable = CornerUtils.cornerDrawable(pressBackground,new float[]{0, 0, 0, 0,cornerRadius, cornerRadius, cornerRadius, cornerRadius});
        }else if(direction==-2){
            normalDrawable = CornerUtils.cornerDrawable(defaultBackground,cornerRadius);
            pressedDrawable = CornerUtils.cornerDrawable(pressBackground,cornerRadius);
        }
        // A negated state attribute matches only when the view is not pressed. While it is
        // pressed, this first entry fails and the pressed entry below applies.
        int stat = -android.R.attr.state_pressed;
        sldBg.addState(new int[]{stat}, normalDrawable);
        sldBg.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        return sldBg;
    }
}
