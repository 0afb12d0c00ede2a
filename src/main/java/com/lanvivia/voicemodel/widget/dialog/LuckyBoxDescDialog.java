/*
 * Bottom sheet that shows a web page. setupWindow makes the window full width and 60% of the
 * screen tall, anchored at the bottom. initData takes the shared WebView from WebUtils, loads
 * AppConstants.drawGiftBagUrl, and places the view in mFlContainer below a 43dp top margin.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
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

public class LuckyBoxDescDialog extends CommonDialog {

    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;

    public LuckyBoxDescDialog(@NonNull Context context) {
        super(context, true);
        setContentView(R.layout.dialog_lucky_box_desc);
    }

    @Override
    protected void setupWindow(Window window) {
        super.setupWindow(window);
        // The height is truncated to an int; a 2000px screen gives 1200px.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenH() * 0.6));
        window.setGravity(Gravity.BOTTOM);
    }

    @Override
    protected void initData() {
        super.initData();
        WebView webView = WebUtils.INST().obt();
        // Color 0 is fully transparent, so the container background shows through the page.
        webView.setBackgroundColor(0);
        // The WebView is shared, so it may still be attached elsewhere, and addView throws if the
        // child already has a parent.
        ViewUtil.removeFromParent(webView);
        WebUtils.INST().load(AppConstants.drawGiftBagUrl);
        mFlContainer.setBackgroundResource(R.drawable.bg_recharge_h5);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = ScreenUtil.dp2px(43.0F);
        mFlContainer.addView(webView, layoutParams);
    }
}
