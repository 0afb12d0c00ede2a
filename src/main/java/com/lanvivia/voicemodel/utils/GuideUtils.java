/*
 * Lazily created shared instance that shows a small hint popup next to a chosen view. attach
 * stores the Activity's root view, guide records the target view's position in the window plus the
 * status bar height, and showBuildGuide builds a styled TextView in a PopupWindow at an offset
 * from that point. Calls need the order attach, guide, showBuildGuide: showBuildGuide reads mView
 * and the stored coordinates, which stay 0 until guide runs. release drops the shared instance,
 * and the next INSTANCE call builds a new one.
 */
package com.lanvivia.voicemodel.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvivia.voicemodel.R;

public class GuideUtils {
    private static GuideUtils mGuideUtils;
    private View mView;
    private int x, y;//mShowView坐标
    private View mShowView;

    private GuideUtils() {

    }

    public static GuideUtils INSTANCE() {
        // The first call creates the instance; later calls return the same one until release
        // clears it.
        if (mGuideUtils == null) mGuideUtils = new GuideUtils();
        return mGuideUtils;
    }

    /**
     * The returned value is the static instance, which is null on an object obtained before
     * release was called.
     */
    public GuideUtils attach(Activity view) {
        mView = view.getWindow().getDecorView().getRootView();
        return mGuideUtils;
    }


    /**
     * Position is read once, when guide() runs; later layout moves are not seen. Example: a window
     * location of (1000, 200) with status bar 60 gives x = 1000, y = 260.
     */
    public GuideUtils guide(View showView) {
        mShowView = showView;
        int[] location = new int[2];
        showView.getLocationInWindow(location);
        x = location[0];
        y = location[1] + ScreenUtil.getStatusBarHeight();
        return mGuideUtils;
    }

    /**
     * Only the static reference and mView are cleared. x, y and mShowView stay set on the old
     * object.
     */
    public void release() {
        if (mGuideUtils != null) {
            mGuideUtils = null;
            if (mView != null) mView = null;
        }
    }

    /**
     * A new PopupWindow is created on each call.
     */
    public GuideUtils showBuildGuide() {
        PopupWindow build = new PopupWindow();
        TextView textView = new TextView(mView.getContext());
        textView.setPadding(ScreenUtil.dp2px(8.0f), ScreenUtil.dp2px(6.0f), ScreenUtil.dp2px(12.0f), ScreenUtil.dp2px(6.0f));
        textView.setTextColor(mView.getContext().getResources().getColor(R.color.white));
        textView.setText(Utils.getString(R.string.voice_text_create_room));
        textView.setTextSize(11);
        textView.setBackgroundResource(R.mipmap.live_img_establish);
        textView.setGravity(Gravity.CENTER);
        textView.setLayoutParams(new ViewGroup.LayoutParams(300, 200));

        // With outside touch enabled, the popup is informed of touches outside its window.
        build.setOutsideTouchable(true);
        build.setContentView(textView);
        build.setHeight(ScreenUtil.dp2px(28.0f));
        build.setWidth(ScreenUtil.dp2px(76.0f));
        // The popup is 76 × 28 dp and placed from the window's top-left: its left edge sits 68 dp
        // left of the recorded x, and its top sits 14 dp below the recorded y.
        build.showAtLocation(mView, Gravity.LEFT | Gravity.TOP, x - ScreenUtil.dp2px(68.0f), y + ScreenUtil.dp2px(14.0f));
        return mGuideUtils;
    }
}
