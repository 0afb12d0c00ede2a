/*
 * Row of dot indicators. setCount appends dots with the first one checked, and select moves the
 * checked drawable from the previous dot to the chosen one.
 */
package com.lornelia.gamestream.core.widget.gameteaching;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornelia.gamestream.core.R;

import java.util.ArrayList;

public class ImageCounter extends LinearLayout {

    private final Context context;
    private final ArrayList<ImageView> dots;
    /**
     * The one dot drawn checked; both methods uncheck it before checking another.
     */
    private ImageView selected;
    /**
     * One LayoutParams object with 6 px side margins, shared by every dot.
     */
    private final LinearLayout.LayoutParams dotParams;

    public ImageCounter(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context =context;
        dots = new ArrayList<ImageView>();
        dotParams = new LinearLayout.LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT
        );
        dotParams.setMargins(6, 0, 6, 0);
    }


    public void select(int selection) {
        if (selected!=null) {
            selected.setBackgroundResource(R.drawable.dl_gameteach_counter_unchecked);
        }
        // selection must lie within the dots added so far, or the list lookup throws.
        selected = dots.get(selection);
        selected.setBackgroundResource(R.drawable.dl_gameteach_counter_checked);
    }

    public void setCount(int count) {
        // Calling again appends further dots rather than replacing them, and its first new dot
        // becomes the selected one.
        for (int i=0;i<count;i++){
            ImageView dot = new ImageView(context);
            dot.setLayoutParams(dotParams);
            if (i==0){
                if (selected!=null) {
                    selected.setBackgroundResource(R.drawable.dl_gameteach_counter_unchecked);
                }
                dot.setBackgroundResource(R.drawable.dl_gameteach_counter_checked);
                selected = dot;
            }else {
                dot.setBackgroundResource(R.drawable.dl_gameteach_counter_unchecked);
            }
            addView(dot);
            dots.add(dot);
        }
    }
}
