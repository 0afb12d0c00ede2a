/*
 * Fragment that shows one web page whose URL comes from its arguments. newInstance stores the URL
 * under KEY_URL. initViewAndData configures the bound WebView before loading that URL, so the
 * settings and page client apply to the first load. Links the page follows stay inside the same
 * view. The fragment also hands a status-bar placeholder view to ImmersionBar and draws a
 * transparent status bar with light text over it.
 */
package com.lornelia.cloud.app.webview;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.base.RootFragment;
import com.lornelia.dlbaselib.immersionbar.ImmersionBar;

public class WebViewFragment extends RootFragment {

    /**
     * Argument key shared by newInstance, which writes the URL, and initViewAndData, which reads
     * it back.
     */
    public static final String KEY_URL = "key_url";

    @BindView(R.id.webView)
    WebView mWebView;
    @BindView(R.id.view_status_bar)
    View mViewStatusBar;

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // The placeholder is registered before init, so the transparent status bar is applied with
        // it in place.
        ImmersionBar.setStatusBarView(mActivity, mViewStatusBar);
        ImmersionBar.with(this).statusBarDarkFont(false)
                .keyboardEnable(true)
                .statusBarColor(R.color.transparent)
                .init();
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @SuppressLint("JavascriptInterface")
    private void initWebView() {
        try {
            WebSettings settings = mWebView.getSettings();
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(false);
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);
            // Cached copies are used when present, even if stale, and the network is used only
            // otherwise.
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

            settings.setUserAgentString(settings.getUserAgentString() + "DLBrowser");
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);

            settings.setTextZoom(100);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }

            // Exposes the host activity's JavaScript interface methods to pages as the global
            // object dalong.
            mWebView.addJavascriptInterface(mActivity, "dalong");

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                mWebView.getSettings().setLoadsImagesAutomatically(true);
            } else {
                mWebView.getSettings().setLoadsImagesAutomatically(false);
            }

            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String request) {
                    // Returning true after loading the URL in this view keeps the navigation here
                    // instead of handing it to another app.
                    view.loadUrl(request);//设置在WebView内部执行链接
                    return true;
                }
            });
        } catch (Exception ex) {
        }
    }

    public static WebViewFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        WebViewFragment webViewFragment = new WebViewFragment();
        webViewFragment.setArguments(bundle);
        return webViewFragment;
    }

    @Override
    protected void initViewAndData() {
        initWebView();
        // Without arguments the WebView is configured but nothing is loaded.
        if (getArguments() != null) {
            String url = getArguments().getString(KEY_URL);
            mWebView.loadUrl(url);
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_webview;
    }
}
