/*
 * Shows a bottom dialog 60% of the screen tall that hosts the shared WebUtils web view inside
 * llContainer. It loads one of two description URLs, chosen by the type passed to the constructor.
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
import com.lanvivia.voicemodel.base.dialog.CommonDialog;
import com.lanvivia.voicemodel.constant.AppConstants;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.utils.WebUtils;

public class ShaveDescDialog extends CommonDialog {
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    private int type = 1;
    public ShaveDescDialog(@NonNull Context context,int type) {
        super(context, true);
        this.type = type;
        setContentView(R.layout.dialog_shave_desc);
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
        WebView cacheWebView = WebUtils.INST().obt();

        cacheWebView.setBackgroundColor(0x00000000);
        // Detached first because the web view may still sit in another container, and adding a
        // view that has a parent throws.
        ViewUtil.removeFromParent(cacheWebView);
        // Any type other than 1, including 0, selects guagualeType2Url.
        if (this.type == 1){
            WebUtils.INST().load(AppConstants.guagualeType1Url);
        }else {
            WebUtils.INST().load(AppConstants.guagualeType2Url);
        }

        llContainer.addView(cacheWebView);
    }
}
