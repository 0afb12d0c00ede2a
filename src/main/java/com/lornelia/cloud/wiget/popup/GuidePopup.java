/*
 * Shows a one-line guide bubble below an anchor view and closes it by itself after three seconds.
 * Each static show method counts its showings in preferences and stops after a fixed number: three
 * for the sort guide, one for the expand guide and two for the dismiss guide.
 */
package com.lornelia.cloud.wiget.popup;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.DisplayUtil;
public class GuidePopup extends BasePopup {
    private final ValueAnimator countdownAnimator;

    public GuidePopup(Context context, String guideString) {
        super(context, R.layout.pop_default_guide);
        ((TextView) findViewById(R.id.tv_guide_content)).setText(guideString);

        // Initialize the countdown animator
        countdownAnimator = ValueAnimator.ofInt(3, 0)
                .setDuration(3000);
        // The animator runs linearly from 3 to 0 over 3000 ms, and it starts in the constructor
        // before the popup is shown.
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            // Dismisses only on the final frame and only while the popup is showing, so a popup
            // that is already closed is left alone.
            if (value == 0 && animation.getAnimatedFraction() >= 1f && isShowing()) {
                dismiss();
            }
        });
        countdownAnimator.start();

    }

    public static void showSortGuide(Context context, View sortLayout) {
        if (SpUtils.getValue("show_sort_times", 0) < 3) {
            // Counts 0, 1 and 2 pass and save 1, 2 and 3; the fourth call sees 3 and shows
            // nothing.
            SpUtils.putValue("show_sort_times", SpUtils.getValue("show_sort_times", 0) + 1);
            // The negative offset of 10 dp lifts the bubble up over the anchor's bottom edge.
            new GuidePopup(context, "切换排序在这哦")
                    .showAsDropDown(sortLayout, 0, -DisplayUtil.dip2px(context, 10));
        }
    }

    public static void showExpandGuide(Context context, View ivExpand) {
        if (SpUtils.getValue("show_expand_times", 0) < 1) {
            SpUtils.putValue("show_expand_times", SpUtils.getValue("show_expand_times", 0) + 1);
            new GuidePopup(context, "创意工坊在这哦")
                    .showAsDropDown(ivExpand, 0, -DisplayUtil.dip2px(context, 10));
        }
    }

    @Override
    public void dismiss() {
        try {
            if (isContextAlive()) {
                // The animator is cancelled only when the base dismiss ran; for a finishing
                // activity it is left to run to its end.
                super.dismiss();
                // Cancel countdown animator
                if (countdownAnimator != null && countdownAnimator.isRunning()) {
                    countdownAnimator.cancel();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void showDismissGuide(Context context, View ivExpand) {
        // Uses the expand guide's text but keeps its own counter, so it can appear twice
        // regardless of the expand guide.
        if (SpUtils.getValue("dismiss_expand_times", 0) < 2) {
            SpUtils.putValue("dismiss_expand_times", SpUtils.getValue("dismiss_expand_times", 0) + 1);
            new GuidePopup(context, "创意工坊在这哦")
                    .showAsDropDown(ivExpand, 0, -DisplayUtil.dip2px(context, 10));
        }
    }
}
