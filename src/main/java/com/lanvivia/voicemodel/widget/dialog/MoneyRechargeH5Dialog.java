/*
 * Shows a bottom sheet that hosts the app-wide WebView from WebUtils and loads a recharge or
 * preference page chosen by source. The constructor inflates and sizes the window first. It then
 * moves the shared WebView into the container, initialises cookies, registers this dialog as the
 * scroll listener and loads the address. dismiss() calls WebUtils' release and then unbinds the
 * views.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Outline;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.IWebScrollListener;
import com.lanvivia.voicemodel.net.api.ApiUrls;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.utils.WebUtils;

public class MoneyRechargeH5Dialog extends Dialog implements IWebScrollListener {

    /**
     * This address already carries a query string, so further parameters are joined with '&'.
     * PREFERENCE_URL has no query string, so its parameters start with '?'.
     */
    public static final String RECHARGE_URL = (ApiUrls.getYunUrl()+"socialAffair/crystalRecharge?type=1");

    public static final String PREFERENCE_URL = (ApiUrls.getYunUrl()+"socialAffair/preference");

    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;

    @BindView(R.id.iv_title)
    ImageView mIvTitle;

    private Unbinder unbinder;

    private Context context;

    private final int source;


    public MoneyRechargeH5Dialog(@NonNull Context context, int source) {
        super(context, R.style.CommonDialog);
        Utils.notifyProgressState(true);
        this.context = context;
        this.source = source;
        initView(context);
        setupWebView();
    }

    private void setupWebView() {
        WebView webView = WebUtils.INST().obt();
        App.getAppBridge().initCookie();
        webView.setBackgroundColor(Color.TRANSPARENT);
        // The WebView is shared, so it is detached from any previous parent first. Android refuses
        // to add a view that still has a parent.
        ViewUtil.removeFromParent(webView);
        // The height matches the 521dp window height set in initView.
        mFlContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(521));
        WebUtils.INST().setScrollListener(this);
        String url = "";

        // Source 3 opens the preference page, sent as source=4. Sources 1 and 2 open the recharge
        // page with the same source and hide the title image. Any other source builds no page
        // address.
        if (source == 3){
            url = PREFERENCE_URL + "?source=4" + SocialBridge.getInstance().getRechargeHeadInfo();
        } else if (source == 1||source==2){
            url = RECHARGE_URL + "&source="+ source + SocialBridge.getInstance().getRechargeHeadInfo();
            ViewUtil.setGone(true,mIvTitle);
        }

        WebUtils.INST().load(url);

    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The shared WebView is released after the window closes. The unbinder is kept, so a
        // repeated dismiss unbinds twice, and the catch absorbs the IllegalStateException that the
        // second unbind throws.
        WebUtils.INST().release();
        try {
            if (unbinder != null) {
                unbinder.unbind();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void show() {
        super.show();
    }



    private void initView(Context context) {
        View view = LayoutInflater.from(context)
            .inflate(R.layout.dialog_voice_money_recharge_h5, null);

        // Clips the content to a rounded rectangle with a 16px radius. The outline API exists only
        // from API 21.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //兼容5.0以上版本的圆角
            view.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 16f);
                }
            });
            view.setClipToOutline(true);
        }
        setContentView(view);
        unbinder = ButterKnife.bind(this, view);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.height = ScreenUtil.dp2px(521);
        layoutParams.width = ScreenUtil.getScreenW();
        layoutParams.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
        // The decor background gives the window its own drawable in place of the theme's.
        getWindow().getDecorView().setBackgroundResource(R.drawable.bg_recharge_h5);

    }

    @Override
    public void onScrollChanged(int top) {
    }
}
