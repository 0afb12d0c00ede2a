/*
 * Opens the URL passed to start in an embedded web view with JavaScript and DOM storage turned on.
 * The web view client keeps navigation in the same view, and the chrome client copies load
 * progress onto the bar. A back press walks the page history before it closes the screen.
 */
package com.lornelia.cloud.app.gamelogin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.base.BaseAcitivity;

/**
 * The game's own login page in a web view; the progress bar shows while a page loads, and links
 * stay inside this screen.
 */
public class GameLoginActivity extends BaseAcitivity {

    public static final String KEY_URL = "game_login_url";

    @BindView(R.id.page_progress_bar)
    ProgressBar mLoadingProgressBar;
    @BindView(R.id.webView_game_login)
    WebView mWebView;

    public static void start(Context context, String url) {
        Intent intent = new Intent(context, GameLoginActivity.class);
        intent.putExtra(KEY_URL, url);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_game_login;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL here tells the web view that this request
                // needs no further handling.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                mLoadingProgressBar.setProgress(newProgress);
                // The bar hides at 100, and a later load reporting lower progress shows it again.
                mLoadingProgressBar.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        String url = getIntent().getStringExtra(KEY_URL);
        // Without a URL extra the web view stays empty.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    protected View getLoadingTargetView() {
        // Returning null names no view as the loading target.
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back returns to the previous page while history exists, and the screen closes only from
        // the first page.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        if (mWebView != null) {
            // The web view is destroyed before super.onDestroy runs.
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
