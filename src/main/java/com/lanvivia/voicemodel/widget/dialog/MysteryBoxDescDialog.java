/*
 * Shows a bottom sheet that displays the page at AppConstants.blindBoxUrl inside the app-wide
 * WebView from WebUtils. It relies on CommonDialog's hooks: setupWindow sizes the window, and
 * initData moves the WebView into the container.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.dialog.CommonDialog;
import com.lanvivia.voicemodel.constant.AppConstants;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.utils.WebUtils;

public class MysteryBoxDescDialog extends CommonDialog {

    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;

    public MysteryBoxDescDialog(@NonNull Context context) {
        super(context, true);
        setContentView(R.layout.dialog_lucky_box_desc);
    }

    @Override
    protected void setupWindow(Window window) {
        super.setupWindow(window);
        // The window height is 60% of the screen height, truncated to an int. A 2000px screen
        // gives 1200px.
        int height = (int) (ScreenUtil.getScreenH() * 0.6);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,height);
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initData() {
        super.initData();
        WebView webView = WebUtils.INST().obt();
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The WebView is detached first because the shared instance may still sit in another
        // dialog's container.
        ViewUtil.removeFromParent(webView);
        WebUtils.INST().load(AppConstants.blindBoxUrl);
        mFlContainer.setBackgroundResource(R.drawable.bg_recharge_h5);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
        // The 43dp top margin leaves the top of the container's background uncovered by the page.
        params.topMargin = ScreenUtil.dp2px(43);
        mFlContainer.addView(webView,params);
    }
}
