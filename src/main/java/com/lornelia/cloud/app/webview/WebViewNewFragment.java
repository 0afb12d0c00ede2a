/*
 * Hosts a general web page in a fragment. initViewAndData picks the X5 holder below Android M and
 * the system holder otherwise, and sets up the web view and its cookies in that order. It then
 * loads the URL from the arguments and marks whether it is a social recharge launch. The same URL
 * is loaded again when the error view is tapped, or when the network reconnects while that view is
 * visible. A static flag lets WebViewHolder ask for a reload on the next resume, and downloads go
 * to an external viewer.
 */
package com.lornelia.cloud.app.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.base.RootFragment;
import com.lornelia.cloud.receiver.NetChangeManager;
import com.lornelia.cloud.receiver.NetChangeObserver;
import com.fennevia.util.AppLog;
import com.lornelia.cloud.util.NetworkUtil;
import com.lornelia.dlbaselib.util.DLog;
import com.umeng.socialize.UMShareAPI;

/**
 * webview页面,主要用于显示通用的web页面
 */
public class WebViewNewFragment extends RootFragment implements DownloadListener, NetChangeObserver {

    @BindView(R.id.fl_webview)
    FrameLayout mFlWebView;
    @BindView(R.id.webViewAct_progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.webViewAct_errView)
    View mErrView;

    private WebViewHolder mWebViewHolder;
    // 判断url切换是否编码
    public static final String URL_IS_ENCODER = "webViewEncoder";
    //接收传过来的url
    public static final String KEY_URL = "key_url";
    //接收传过来的title
    public static final String TITLE_KEY = "webViewActTitle";
    public static final String EVENT_TITLE_KEY = "recharge_title";
    public static final String CE_EVENT_POSITION_KEY = "ce_event_position";
    public static final String TRIGGER_NUMBER_KEY = "trigger_number";
    public static final String RETURN_PRODUCT_CODE = "return_product_code";

    private String mUrl;
    private String mTitle;

    /**
     * Shared across instances: it is set when a remote-control page is opened and cleared by the
     * first onResume that sees it, so only one fragment reloads.
     */
    public static boolean mNeedRefreshPage = false;

    public static WebViewNewFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_URL, url);
        WebViewNewFragment newFragment = new WebViewNewFragment();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    public static String getFinalUrl(String title, String ce_event_position, String trigger_number, String url) {
        if (url != null && !url.contains("?")) {
            return url + "?" + CE_EVENT_POSITION_KEY + "=" + ce_event_position + "&" + TRIGGER_NUMBER_KEY + "=" + trigger_number + "&title=" + title;
        } else {
            return url + "&" + CE_EVENT_POSITION_KEY + "=" + ce_event_position + "&" + TRIGGER_NUMBER_KEY + "=" + trigger_number + "&title=" + title;
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_new_webview;
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }

    @Override
    protected void initViewAndData() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            mWebViewHolder = X5WebViewHolder.instance(mActivity, mProgressBar);
        } else {
            mWebViewHolder = SysWebViewHolder.instance(mActivity, mProgressBar);
        }
        // The holder must exist before initTitleAndGetUrl loads. onResume, onDestroy and
        // onActivityResult read mWebViewHolder without a null check.
        mWebViewHolder.initWebView(mFlWebView);
        mWebViewHolder.initCookie();
        initTitleAndGetUrl();
    }

    private void initTitleAndGetUrl() {
        if (getArguments() != null) {
            mUrl = getArguments().getString(KEY_URL);
        }
        DLog.d("BY000", "TITLE = " + mTitle);
        if (!TextUtils.isEmpty(mUrl)) {
            mWebViewHolder.loadUrl(mUrl);
            // Only a non-empty URL is loaded and passed on, which keeps dispatchSocialRecharge
            // from receiving null.
            mWebViewHolder.dispatchSocialRecharge(mUrl);
        }
    }

    @OnClick(R.id.webViewAct_errView)
    public void errViewClicked() {
        mErrView.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(mUrl)) {
            mWebViewHolder.loadUrl(mUrl);
        }
    }

    public String getWebUrl() {
        // Never returns null; it gives an empty string until a URL has been read from the
        // arguments.
        return mUrl == null ? "" : mUrl;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mWebViewHolder.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        // The holder is torn down before the fragment's own destroy, then the share SDK resources
        // are released.
        mWebViewHolder.destroy();
        super.onDestroy();
        UMShareAPI.get(mActivity).release();
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        AppLog.i("webdl", "webview onDownloadStart url: " + url);
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetChangeListener(int netType) {
        // Reloads only while the error view is showing and the device is connected; otherwise a
        // network change does nothing.
        if (mErrView != null && mErrView.getVisibility() == View.GONE) {
            return;
        }
        if (!NetworkUtil.isConnected(mActivity)) {
            return;
        }
        if (!TextUtils.isEmpty(mUrl)) {
            mErrView.setVisibility(View.GONE);
            mWebViewHolder.loadUrl(mUrl);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Registered in onResume and removed here, so network callbacks arrive only while the
        // fragment is resumed.
        NetChangeManager.getInstance().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        //需要刷新时重新加载当前webview
        if (mNeedRefreshPage) {
            mNeedRefreshPage = false;
            mWebViewHolder.reload();
        }
        NetChangeManager.getInstance().register(this);
    }

    /**
     * The null check makes this do nothing if it is called before initViewAndData has created the
     * holder.
     */
    public void refreshWeb() {
        if (mWebViewHolder != null) {
            mWebViewHolder.reload();
        }
    }
}
