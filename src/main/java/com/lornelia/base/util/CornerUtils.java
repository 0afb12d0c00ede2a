/*
 * Builds solid-color GradientDrawable backgrounds with rounded corners, optionally with a border.
 * It also combines a normal and a pressed one into a StateListDrawable for buttons.
 * getBtnSelectorDrawable converts the dp radius to pixels and picks which corners to round from a
 * position code.
 */
package com.lornelia.base.util;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import com.lornelia.gamestream.core.utils.CommonUtils;

public class CornerUtils {

    public static Drawable cornerDrawable(int color, float cornerRadius) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadius(cornerRadius);
        gd.setColor(color);
        return gd;
    }

    /**
     * radii holds eight values, an x and a y radius for each corner, in the order top-left,
     * top-right, bottom-right, bottom-left.
     */
    public static Drawable cornerDrawable(int color, float[] radii) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(radii);
        gd.setColor(color);
        return gd;
    }

    public static Drawable cornerDrawable(int color, float[] radii, int borderSize,
                                          int borderColor) {
        GradientDrawable gd = new GradientDrawable();
        gd.setCornerRadii(radii);
        gd.setStroke(borderSize, borderColor);
        gd.setColor(color);
        return gd;
    }

    public static StateListDrawable getBtnSelectorDrawable(Context context,float cornerSize,int color,int colorPressed,int position){
        float  CORNER_RADIUS = CommonUtils.dp2px(context,cornerSize);
        Drawable nmDrawable = null;
        Drawable psDrawable = null;
        StateListDrawable sldBg = new StateListDrawable();
        // Any position other than 0, 1, -1 or -2 matches no branch and leaves both drawables null.
        if(position==0){
            //左下圆角
            nmDrawable = cornerDrawable(color,new float[]{0,0,0,0,0,0,CORNER_RADIUS,CORNER_RADIUS});
            // Indices 6 and 7 are the bottom-left x and y radii.
            psDrawable = cornerDrawable(colorPressed,new float[]{0,0,0,0,0,0,CORNER_RADIUS,CORNER_RADIUS});
        }else if(position==1){

            //右下圆角
            nmDrawable = cornerDrawable(color,new float[]{0,0,0,0,CORNER_RADIUS,CORNER_RADIUS,0,0});
            // Indices 4 and 5 are the bottom-right x and y radii.
            psDrawable = cornerDrawable(colorPressed,new float[]{0,0,0,0,CORNER_RADIUS,CORNER_RADIUS,0,0});
        }else if(position==-1){
            //底部两角圆角
            nmDrawable = cornerDrawable(color,new float[]{0,0,0,0,CORNER_RADIUS,CORNER_RADIUS,CORNER_RADIUS,CORNER_RADIUS});
            psDrawable = cornerDrawable(colorPressed,new float[]{0,0,0,0,CORNER_RADIUS,CORNER_RADIUS,CORNER_RADIUS,CORNER_RADIUS});
        }else if(position==-2){
            //四周圆角
            nmDrawable = cornerDrawable(color,CORNER_RADIUS);
            psDrawable = cornerDrawable(colorPressed,CORNER_RADIUS);
        }

        // The negated attribute makes this entry match only when not pressed, so each state maps
        // to exactly one of the two drawables.
        sldBg.addState(new int[]{-android.R.attr.state_pressed}, nmDrawable);
        sldBg.addState(new int[]{android.R.attr.state_pressed}, psDrawable);
        return sldBg;
    }

}
