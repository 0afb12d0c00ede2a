/*
 * Manages one shared WebView for recharge and similar pages. load() configures settings, records
 * the origin of the loaded URL and exposes this object to page script as "dalong". Bridge calls
 * run only while the current page's origin matches that recorded origin. In room-recharge mode,
 * navigation is intercepted: the second intercepted URL is handed back as the order, WeChat and
 * Alipay pay links open the matching app, and opening an app releases the whole WebView.
 */
package com.lanvivia.voicemodel.utils;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.callback.IWebScrollListener;
import com.lanvivia.voicemodel.callback.impl.IWebCallbackImpl;
import com.lanvivia.voicemodel.callback.voicerecharge.IWebLifeCycle;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;

/**
 * @Desciption 用于打开充值等网页
 */
public class WebUtils {

    private final static String TAG = "WebUtils";

    /**
     * Created lazily by INST() and cleared by release(), so the next INST() builds a fresh
     * WebView.
     */
    private static WebUtils webUtils;

    /**
     * Compared against ROOM_RECHARGE in shouldOverrideUrlLoading; release() resets it to 0.
     */
    private int mPayType;

    private OnPayListener onPayListener;

    public static final int ROOM_RECHARGE = 1;

    // 该开关用于计算 充值页面的跳转,是否是第二步
    private int mPayStep = 0;

    private WebView webView;

    private IWebLifeCycle mIWebLifeCycle;

    private IWebScrollListener mScrollListener;

    private IWebCallbackImpl mIWebCallback;

    // 通过 load 打开的页面来源, 仅该来源的页面可以调用 dalong 接口
    private volatile String mAllowedOrigin;

    // 当前主页面的来源
    private volatile String mPageOrigin;

    private static String originOf(String url) {
        if (url == null) {
            return null;
        }
        Uri u = Uri.parse(url);
        if (u.getScheme() == null || u.getHost() == null) {
            return null;
        }
        return u.getScheme() + "://" + u.getHost() + ":" + u.getPort();
    }

    /**
     * Reads the volatile page origin once, then compares. A null page origin is never trusted,
     * even if the allowed origin is also null.
     */
    private boolean isTrustedPage() {
        String origin = mPageOrigin;
        return origin != null && origin.equals(mAllowedOrigin);
    }

    public static WebUtils INST() {
        if (webUtils == null)
            webUtils = new WebUtils();
        return webUtils;
    }

    /**
     * The WebView's context is the last activity recorded by ActivityMgr, so an activity must be
     * registered before the first INST(). Only the vertical scroll offset is forwarded to the
     * listener.
     */
    public WebUtils() {
        if (webView == null) {
            //采用默认构造函数, 没有传递自定义的 attrs参数
            webView = new WebView(ActivityMgr.INST.getLastActivity()) {
                @Override
                protected void onScrollChanged(int l, int t, int oldl, int oldt) {
                    super.onScrollChanged(l, t, oldl, oldt);
                    if (mScrollListener != null) {
                        mScrollListener.onScrollChanged(t);
                    }
                }
            };
        }
    }

    public WebUtils into(ViewGroup v) {
        // The view is added at 1×1 pixels, so the page can load and run script while barely
        // visible; intoNoPara uses the parent's default layout size instead.
        v.addView(webView, 1, 1);
        return webUtils;
    }

    public WebUtils intoNoPara(ViewGroup v) {
        v.addView(webView);
        return webUtils;
    }

    public void setIWebLifeCycle(IWebLifeCycle IWebLifeCycle) {
        mIWebLifeCycle = IWebLifeCycle;
    }

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    public WebUtils load(String url) {
        WebSettings settings = webView.getSettings();

        settings.setPluginState(WebSettings.PluginState.ON);
        settings.setSupportZoom(true);

        settings.setBuiltInZoomControls(false);

        settings.setJavaScriptEnabled(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setDomStorageEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        String userAgent = settings.getUserAgentString();
        settings.setUserAgentString(userAgent + "DLBrowser");
        // Set before loadUrl, so when the page starts loading its origin is checked against this
        // value.
        mAllowedOrigin = originOf(url);
        // The whole object is exposed, but page script can call only the methods marked
        // @JavascriptInterface.
        webView.addJavascriptInterface(WebUtils.this, "dalong");

        //高分辨率
        settings.setUseWideViewPort(true);
        //缩放到屏幕大小
        settings.setLoadWithOverviewMode(true);
        //文本大小
        settings.setTextZoom(100);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onLoadResource(WebView view, String url) {
                super.onLoadResource(view, url);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // onPageFinished can fire before loading is complete, for example during
                // redirects, so the lifecycle callback waits for progress 100.
                if (view.getProgress() == 100) {
                    if (mIWebLifeCycle != null) {
                        mIWebLifeCycle.onPageFinish();
                    }

                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Updated on every navigation start, so a redirect to another origin revokes
                // bridge access until the page returns to the allowed origin.
                mPageOrigin = originOf(url);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                // The first intercepted URL falls through to normal routing. The second is taken
                // as the order URL, passed on once, and then the listener is cleared so it cannot
                // fire again.
                if (mPayType == ROOM_RECHARGE) {
                    mPayStep++;
                    if (mPayStep == 2) {
                        if (mIWebLifeCycle != null) {
                            mIWebLifeCycle.getOrderFinish(url);
                            mIWebLifeCycle = null;
                        }
                        LogUtil.d("jdoe", "获取到订单 enter %s = ", url);
                        return true;
                    }

                }

                // WeChat is checked first, then Alipay, then http(s). Each route returns true once
                // it has handled the URL.
                if (routeWxPay(url)) {
                    return true;
                }
                if (routeAlipay(url)) {
                    return true;
                }

                // http(s) links reload inside the same view. Any other scheme is swallowed,
                // because the method returns true without loading it.
                if (url.startsWith("http") || url.startsWith("https")) {
                    view.loadUrl(url);
                    return true;
                }
                return true;
            }

        });
        webView.loadUrl(url);
        return webUtils;
    }

    @JavascriptInterface
    public void newPage(String url, String title) {
        if (!isTrustedPage()) {
            return;
        }
        // The bridge method runs on a WebView thread, so the launch is handed to App.execute
        // instead of being run here.
        App.execute(() -> App.getAppBridge().launchWebView(url, title));
    }

    @JavascriptInterface
    public void startGame() {

    }

    @JavascriptInterface
    public void keepWatching() {

    }

    @JavascriptInterface
    public void onChangeHeight(boolean postMsg) {
        if (mIWebCallback != null && isTrustedPage()) {
            mIWebCallback.onChangeHeight(postMsg);
        }
    }

    @JavascriptInterface
    public void postSuccessId(int anchorId, boolean isFollow) {
        if (mIWebCallback != null && isTrustedPage()) {
            mIWebCallback.postSuccessId(anchorId, isFollow);
        }
    }

    @JavascriptInterface
    public void showPopup() {
        LogUtil.d(TAG, "showPopup");

        if (mIWebCallback != null && isTrustedPage()) {
            mIWebCallback.showPopup();
        }
    }

    /**
     * Returns null after release().
     */
    public WebView obt() {
        return webView;
    }

    public WebUtils error(OnPayListener onPayListener) {
        setOnPayListener(onPayListener);
        return webUtils;
    }

    /**
     * The view is removed from its parent, and the bridge and JavaScript are disabled, before
     * destroy(). The shared instance is cleared only when a WebView was present, and any exception
     * is printed rather than thrown.
     */
    public void release() {
        mPayType = 0;
        mScrollListener = null;
        mIWebCallback = null;
        try {
            if (webView != null) {
                ViewParent parent = webView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(webView);
                }
                webView.stopLoading();
                webView.getSettings().setJavaScriptEnabled(false);
                webView.removeJavascriptInterface("dalong");
                webView.clearHistory();
                webView.clearView();
                webView.removeAllViews();
                webView.destroy();
                webView = null;
                webUtils = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setScrollListener(IWebScrollListener listener) {
        mScrollListener = listener;
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }

    public void setPayType(int payType) {
        this.mPayType = payType;
    }

    public void setIWebCallback(IWebCallbackImpl iWebCallback) {
        this.mIWebCallback = iWebCallback;
    }

    public interface OnPayListener {
        void error();
    }

    /**
     * Returns true for every WeChat pay URL, whether or not the app opened, so the WebView never
     * loads it. When no app resolves the intent, the user sees a toast and onPayListener gets
     * error().
     */
    public boolean routeWxPay(String url) {

        /**
         * 点击直接跳转微信
         */
        if (url.startsWith("weixin://wap/pay?")) {

            try {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));

                ComponentName resolve = Utils.resolveIntent(intent);
                if (resolve == null) {
                    ToastUtil.show(R.string.voice_pay_not_wx);
                    if (onPayListener != null) {
                        onPayListener.error();
                    }
                    return true;
                }

                // 开始打开微信客户端
                LogUtil.d("jdoe", "h5 充值 resolve result = " + resolve);

                // On success, the app is started from the last recorded activity, and then
                // onLaunchClient() tears down this WebView.
                ActivityMgr.INST.getLastActivity().startActivity(intent);

                onLaunchClient();

            } catch (ActivityNotFoundException e) {
                ToastUtil.show(R.string.voice_pay_not_wx);
                if (onPayListener != null) {
                    onPayListener.error();
                }
            }
            return true;
        }
        return false;
    }

    public boolean routeAlipay(String url) {
        // Matches both "alipays:" and "alipay" prefixes. Failure handling mirrors the WeChat route
        // but shows the Alipay toast.
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {

                Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                ComponentName resolve = Utils.resolveIntent(intent);

                LogUtil.d("jdoe", "h5 充值 resolve result = " + resolve);

                if (resolve == null) {
                    ToastUtil.show(R.string.voice_pay_not_alipay);
                    if (onPayListener != null) {
                        onPayListener.error();
                    }
                    return true;
                }

                ActivityMgr.INST.getLastActivity().startActivity(intent);

                onLaunchClient();

            } catch (ActivityNotFoundException e) {
                ToastUtil.show(R.string.voice_pay_not_alipay);
                if (onPayListener != null) {
                    onPayListener.error();
                }
            }
            return true;
        }
        return false;
    }


    /**
     * Passes false to Utils.notifyProgressState, then releases the WebView and the shared
     * instance, because the payment has moved to the external app.
     */
    private void onLaunchClient() {
        Utils.notifyProgressState(false);
        release();
    }
}
