package com.lornelia.cloud.util;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lornelia.cloud.R;

/**
 * First-use guides: a guide image laid over the whole screen, gone at a tap.
 */
public class GuideUtil {
    private static final int[] GUIDES = {R.mipmap.guide_01, R.mipmap.guide_02, R.mipmap.guide_03};

    /** Shows guide number {@code index} over the activity's content. */
    public static void showGuide(int index, Activity activity) {
        final ViewGroup content = activity.findViewById(android.R.id.content);
        final ImageView guide = new ImageView(activity);
        guide.setScaleType(ImageView.ScaleType.FIT_XY);
        guide.setImageResource(GUIDES[index]);
        guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content.removeView(guide);
            }
        });
        content.addView(guide, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
