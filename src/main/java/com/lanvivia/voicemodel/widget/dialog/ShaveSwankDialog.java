/*
 * Shows a bottom dialog 60% of the screen tall that hosts the shared WebUtils web view inside
 * llContainer and loads guagualeUrl into it. dismiss() releases the web view back through
 * WebUtils.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.dialog.CommonDialog;
import com.lanvivia.voicemodel.constant.AppConstants;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.utils.WebUtils;

public class ShaveSwankDialog extends CommonDialog {
    @BindView(R.id.ll_container)
    LinearLayout llContainer;

    public ShaveSwankDialog(@NonNull Context context) {
        super(context, true);
        setContentView(R.layout.dialog_shave_swank);
    }

    @Override
    protected void setupWindow(Window window) {
        super.setupWindow(window);
        //设置底部弹出
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, (int) (ScreenUtil.getScreenH()*0.6));
        window.setGravity(Gravity.BOTTOM);

    }

    @Override
    protected void initData() {
        super.initData();

        // Called before the page load is requested, the same order SendEnvelopeDialog follows.
        App.getAppBridge().initCookie();
        WebView cacheWebView = WebUtils.INST().obt();

        cacheWebView.setBackgroundColor(0x00000000);
        // The web view may still be attached elsewhere, and a view that has a parent cannot be
        // added again, so it is detached first.
        ViewUtil.removeFromParent(cacheWebView);

        WebUtils.INST().load(AppConstants.guagualeUrl);
        llContainer.addView(cacheWebView);
    }

    @Override
    public void dismiss() {
        // Released after the window is gone, matching the order in SendEnvelopeDialog.dismiss().
        super.dismiss();
        WebUtils.INST().release();
    }
}
