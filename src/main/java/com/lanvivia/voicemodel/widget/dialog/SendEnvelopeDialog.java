/*
 * Shows a web page in a full-width, bottom-anchored dialog with rounded corners, hosting the
 * WebView that WebUtils.INST() hands out. The constructor raises a progress state, builds and
 * binds the content view, then moves the web view into the FrameLayout and loads the URL. The
 * page-finished callback lowers the progress state again. changeHeight() switches the web area and
 * the window between 400dp and full height, and dismiss() releases the web view through WebUtils
 * and unbinds the views.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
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
import com.lanvivia.voicemodel.callback.voicerecharge.IWebLifeCycle;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.utils.WebUtils;

public class SendEnvelopeDialog extends Dialog implements IWebScrollListener {
    @BindView(R.id.fl_container)
    FrameLayout mFlContainer;
    @BindView(R.id.iv_title)
    ImageView mIvTitle;
    private Context context;
    private Unbinder unbinder;
    private String url;

    public SendEnvelopeDialog(@NonNull Context context, String url) {
        super(context, R.style.CommonDialog);
        // Raised before anything loads; within this class only the onPageFinish callback set in
        // initWebView lowers it.
        Utils.notifyProgressState(true);
        this.context = context;
        this.url = url;
        // Must run before initWebView, because it binds mFlContainer, which initWebView adds the
        // web view into.
        initContentView(context);
        initWebView();
    }

    private void initWebView() {
        WebView webView = WebUtils.INST().obt();
        App.getAppBridge().initCookie();
        // Fully transparent, so the rounded bg_recharge_h5 window background shows behind the
        // page.
        webView.setBackgroundColor(0x00000000);
        // The web view comes from WebUtils and may still sit in another container; a View that has
        // a parent cannot be added again, so it is detached first.
        ViewUtil.removeFromParent(webView);
        // Starts 400dp tall; changeHeight() later swaps this height and expects the web view to be
        // child 0.
        mFlContainer.addView(webView, ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtil.dp2px(400));

        WebUtils.INST().setScrollListener(this);
        WebUtils.INST().load(url);
        WebUtils.INST().setIWebLifeCycle(new IWebLifeCycle() {
            @Override
            public void onPageFinish() {
                Utils.notifyProgressState(false);
            }

            @Override
            public void getOrderFinish(String data) {

            }
        });
    }

    @Override
    public void dismiss() {
        // The web view is released after the window is gone. The binder then handed to
        // Utils.safeUnbind is the one whose unbind() nulls mFlContainer, which is the field
        // changeHeight() checks.
        super.dismiss();
        WebUtils.INST().release();
        Utils.safeUnbind(unbinder);
    }

    @Override
    public void show() {
        super.show();
    }

    private void initContentView(Context context) {
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_voice_money_recharge_h5, null);
        // Outline clipping exists from API 21; below that level the corners stay square.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            contentView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The radius of 16 is in pixels and is applied over the view's current size
                    // each time the outline is queried.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 16f);
                }
            });
            contentView.setClipToOutline(true);
        }
        setContentView(contentView);
        // Binding against contentView reaches the two-argument constructor of the binding class.
        unbinder = ButterKnife.bind(this, contentView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Full screen width with no decor padding, pinned to the bottom edge.
        int width = ScreenUtil.getScreenW();
        params.width = width;
        params.gravity = Gravity.BOTTOM;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);
        getWindow().getDecorView().setBackgroundResource(R.drawable.bg_recharge_h5);
    }

    /**
     * The page asked for full screen or back: the web container takes the whole height or its
     * 400dp again.
     */
    public void changeHeight(boolean isFullScreen) {
        // Returns early for calls that arrive before binding, after the views are unbound, or when
        // no web view is attached.
        if (mFlContainer == null || mFlContainer.getChildCount() == 0) return;
        View webView = mFlContainer.getChildAt(0);
        ViewGroup.LayoutParams params = webView.getLayoutParams();
        params.height = isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ScreenUtil.dp2px(400);
        webView.setLayoutParams(params);
        // The window must change as well: MATCH_PARENT lets the web view fill the screen, and
        // WRAP_CONTENT makes the window hug the 400dp content again.
        getWindow().setLayout(ScreenUtil.getScreenW(),
                isFullScreen ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setLoadingState(boolean isVisible) {

    }

    @Override
    public void onScrollChanged(int scrollY) {

    }
}
