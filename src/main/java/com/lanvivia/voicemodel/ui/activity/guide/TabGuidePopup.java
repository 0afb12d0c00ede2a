/*
 * Shows a small tab guide bubble above an anchor view, at most once per period as judged by
 * TimeUtils.isOneDay. The current time is stored under the "guide_tab" preference key. The popup
 * is a non-focusable PopupWindow that outside touches can dismiss.
 */
package com.lanvivia.voicemodel.ui.activity.guide;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.TimeUtils;

public class TabGuidePopup extends PopupWindow {

    public TabGuidePopup(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setupWindow();
    }

    private void setupWindow() {
        // A non-null background drawable is set so that outside touches dismiss the popup.
        // Focusable is false so the window behind keeps key focus.
        setOutsideTouchable(true);
        setFocusable(false);
        setBackgroundDrawable(new BitmapDrawable());
        setTouchable(true);
    }

    /**
     * Returns false when the stored and current times count as one day. Otherwise it records the
     * current time and returns true, so a true result also uses up the next showing.
     */
    public static boolean shouldShowGuide() {
        String nowTime = TimeUtils.getNowTime();
        String time = (String) SPUtils.get("guide_tab", "");
        boolean isOneDay = TimeUtils.isOneDay(time, nowTime);
        if (isOneDay) return false;
        SPUtils.put("guide_tab", nowTime);
        return true;
    }

    public static void showGuide(Context mContext, View anchorView) {
        String nowTime = TimeUtils.getNowTime();
        String time = (String) SPUtils.get("guide_tab", "");
        boolean isOneDay = TimeUtils.isOneDay(time, nowTime);
        if (isOneDay) return;
        SPUtils.put("guide_tab", nowTime);
        // 1. 创建 View
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.pop_tab_guide, null);

        // 2. 创建 PopupWindow
        PopupWindow popupWindow = new TabGuidePopup(contentView);

        int offsetX;// 水平偏移

        // Before layout the anchor height is 0, so the anchor is measured unconstrained to get a
        // usable height.
        int height = anchorView.getHeight();
        if (height == 0) {
            anchorView.measure(0, 0);
            height = anchorView.getMeasuredHeight();
        }

        contentView.measure(0, 0);
        int contentHeight = contentView.getMeasuredHeight();
        int width = contentView.getMeasuredWidth();

        int screenW = ScreenUtil.getScreenW();
        // Centres the bubble within a quarter of the screen width. On a 1080px screen with a
        // 200px-wide bubble, w is 270 and offsetX is 35.
        int w = screenW / 4;
        offsetX = (w - width) / 2;
        // 3. 显示在 anchorView 上方 (offsetX, -height - contentHeight)
        popupWindow.showAsDropDown(anchorView, offsetX, -height - contentHeight);
    }
}
