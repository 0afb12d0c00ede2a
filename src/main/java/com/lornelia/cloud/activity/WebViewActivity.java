/*
 * Hosts a web page given by URL and title extras in a WebView, with a JavaScript bridge so the
 * page can open pages, share, close the screen and start a payment. onCreate runs getServiceCode
 * before getTestServers, so settings, clients and the bridge are in place before the first
 * request. getTestServers loads the page with a form POST carrying stored credentials when the
 * session user type is "member", and with a plain GET otherwise. Each navigation passes through
 * handleUrl, which decides whether another app takes the URL. File inputs open a system chooser
 * whose result comes back in onActivityResult through the stored callback fields. A payment sets
 * mNeedReload so that onResume reloads the page once.
 */
package com.lornelia.cloud.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.ClickGuard;
import com.lornelia.cloud.util.PayManager;
import com.lornelia.cloud.util.PrefsUtil;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.wiget.popup.PayPopupWindow;
import com.fennevia.basemvp.BasePresenter;
import com.fennevia.basemvp.BaseView;
import com.lornelia.cloud.log.Logger;
import com.fennevia.view.TitleBar;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URISyntaxException;
import java.net.URLEncoder;
import java.util.List;
import java.util.regex.Pattern;

public class WebViewActivity extends BActivity<BaseView, BasePresenter<BaseView>>
        implements DownloadListener {
    /**
     * Request codes that route chooser results in onActivityResult: 1 answers the single-Uri
     * callback from the openFileChooser variants, and 2 answers the Uri-array callback from
     * onShowFileChooser.
     */
    public static final int REQUEST_CHOOSE_FILE = 1;
    public static final int REQUEST_CHOOSE_FILES = 2;

    /**
     * Extra keys read by getTestServers, and also written by newPage when the page opens another
     * instance of this screen.
     */
    public static final String EXTRA_TITLE = "webViewAct_title";
    public static final String EXTRA_URL = "webViewAct_url";
    @BindView(R.id.webViewAct_webView)
    WebView mWebView;
    @BindView(R.id.webViewAct_titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.webViewAct_progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.webViewAct_errView)
    View mErrView;
    /**
     * Set by onShowFileChooser and held until onActivityResult answers it for REQUEST_CHOOSE_FILES
     * and clears it.
     */
    public ValueCallback<Uri[]> mFilePathCallbacks;
    private File mPhotoDir;
    private File mDcimDir;
    /**
     * Path of the photo file that the camera intent was told to write. createCameraIntent sets a
     * new one on each call, and onActivityResult reads it when an OK result carries no data.
     */
    private String mPhotoPath;
    private com.lornelia.cloud.wiget.popup.PayPopupWindow mPayDialog;
    /**
     * Set after a payment is started, so that onResume reloads the page once and shows its updated
     * state.
     */
    private boolean mNeedReload = false;

    /**
     * Single-Uri callback set by the openFileChooser variants and answered and cleared for
     * REQUEST_CHOOSE_FILE.
     */
    private ValueCallback<Uri> mFilePathCallback;
    // http:, https:, file:, inline:, data:, about:, javascript:,
    private static final Pattern URL_SCHEME_PATTERN = Pattern.compile("(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):)(.*)");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: the WebView must be configured by getServiceCode before
        // getTestServers starts loading, or the first request would run without the client, the
        // bridge or the custom user agent.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        // The layout's top bar is the newer web page's; this page titles the TitleBar below it.
        findViewById(R.id.title_bar).setVisibility(View.GONE);
        getServiceCode();
        getTestServers();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start this screen. A null title is left
     * out, so getTestServers falls back to the app name. A null url is still put and passed on.
     */
    public static void start(Context activity, String title, String url) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        if (title != null) {
            intent.putExtra(EXTRA_TITLE, title);
        }
        intent.putExtra(EXTRA_URL, url);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    /**
     * As {@link #start(Context, String, String)} for an ad that may be shared: the page itself offers
     * the sharing (it calls {@link #share}), so the flag changes nothing here.
     */
    public static void start(Context activity, String title, String url, boolean share) {
        start(activity, title, url);
    }

    /**
     * Same as start with the share flag, which start ignores.
     */
    public static void startWithShare(Context activity, String title, String url, boolean share) {
        start(activity, title, url, share);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mNeedReload) {
            mNeedReload = false;
            mWebView.reload();
        }
    }

    /**
     * Reads the launch extras, titles the bar, and picks how to load: logged-in members get the
     * credential POST, and everyone else gets a direct load of the url.
     */
    private void getTestServers() {
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        String url = getIntent().getStringExtra(EXTRA_URL);
        Logger.log("dev","web url:" + url);
        if (title != null) {
            mTitleBar.setTitle(title);
        } else {
            mTitleBar.setTitle(getString(R.string.app_name));
        }
        if ("member".equals(UserSession.getUserType())) {
            loginAndLoad(url);
        } else {
            mWebView.loadUrl(url);
        }
    }

    /**
     * Builds a form body from the phone number and password stored in preferences, each
     * URL-encoded. The "url" field holds userName, psw and a fixed suffix joined together, and
     * "to" holds the target page, or an empty value when url is null. With userName "138" and psw
     * "pw", the body starts "uname=138&pwd=pw&url=138pw...". The body is then posted to the login
     * endpoint.
     */
    private void loginAndLoad(String url) {
        String userName = (String) PrefsUtil.getValue(this, "UserPhoneNum", "");
        String psw = (String) PrefsUtil.getValue(this, "UserPsw", "");
        String checkstr = userName + psw + "SALT_PLACEHOLDER";
        String posturl = "uname=" + encodeParam(userName) + "&pwd=" + encodeParam(psw) + "&url=" + encodeParam(checkstr) + "&to=" + (url != null ? encodeParam(url) : "");
        mWebView.postUrl("https://portal.example/api/tech/app_login.php", posturl.getBytes());
    }

    /**
     * Form-encodes a value, so "a b&c" becomes "a+b%26c". UTF-8 is a charset every Java runtime
     * must support, so the fallback to the raw value does not run in practice.
     */
    private static String encodeParam(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }

    /**
     * Every step is inside one try block with an empty catch, so an exception at any step skips
     * the rest of the setup without notice.
     */
    private void getServiceCode() {
        try {
            WebSettings mWSet = mWebView.getSettings();
            // 能够播放插件. 如果是PluginState.ON_DEMAND的话, 则是紧在需要用到插件的时候才调用
            mWSet.setPluginState(WebSettings.PluginState.ON);
            // 能够缩放
            mWSet.setSupportZoom(true);
            mWSet.setBuiltInZoomControls(true);
            // 能够使用javascript
            mWSet.setJavaScriptEnabled(true);

            mWSet.setDomStorageEnabled(true);
            //设置应用的缓存模式,这个方法接受下列常量作为参数：
            //  * LOAD_DEFAULT：根据cache-control决定是否从网络上取数据。
            //  * LOAD_NORMAL:API一直使用，不推荐用了。
            //  * LOAD_CACHE_ELSE_NETWORK：只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据。
            //  * LOAD_NO_CACHE:不使用缓存，只从网络获取数据。
            //  * LOAD_CACHE_ONLY:不使用网络，只读取本地缓存数据。
            mWSet.setCacheMode(WebSettings.LOAD_NO_CACHE);


            // The marker is appended without a separator, which lets the server recognize requests
            // from this app.
            String ua = mWSet.getUserAgentString();
            mWSet.setUserAgentString(ua + "DLBrowser");
            mWebView.setDownloadListener(this);
            mWebView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true stops the WebView from loading the URL, because handleUrl has
                    // consumed it. Returning false lets the WebView load it itself.
                    return handleUrl(url);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    // The error view covers the page until the user taps it, and errViewClicked
                    // then hides it and reloads.
                    mErrView.setVisibility(View.VISIBLE);
                    Logger.log("dev", "web err0:" + description);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Hides the progress bar at page end in case progress never went above 95.
                    if (View.GONE != mProgressBar.getVisibility()) {
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            });
            mWebView.setWebChromeClient(new WebChromeClient() {
                @SuppressLint("NewApi")
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallbacks,
                                                 FileChooserParams fileChooserParams) {
                    // The callback is kept for onActivityResult. Returning true tells the WebView
                    // that the callback will be answered, even with an empty array on cancel.
                    mFilePathCallbacks = filePathCallbacks;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");

                    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);

                    chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
                    startActivityForResult(chooserIntent, REQUEST_CHOOSE_FILES);
                    return true;
                }

                // Keeps the single-Uri callback and opens the chooser that also offers camera and
                // video capture, which sets a new mPhotoPath.
                public void openFileChooserWithCapture(ValueCallback<Uri> filePathCallback, String acceptType, String capture) {
                    WebViewActivity.this.mFilePathCallback = filePathCallback;
                    startActivityForResult(createFileChooserIntent(), REQUEST_CHOOSE_FILE);

                }

                // Same as the capture variant: it keeps the callback and opens the chooser with
                // camera and video options.
                public void openFileChooserWithType(ValueCallback<Uri> filePathCallback, String acceptType) {
                    WebViewActivity.this.mFilePathCallback = filePathCallback;
                    startActivityForResult(createFileChooserIntent(), REQUEST_CHOOSE_FILE);
                }

                // Opens a plain file chooser without the camera option, so mPhotoPath is not
                // updated by this path.
                public void openFileChooser(ValueCallback<Uri> filePathCallback) {

                    WebViewActivity.this.mFilePathCallback = filePathCallback;

                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    startActivityForResult(Intent.createChooser(intent, "upload ok"), REQUEST_CHOOSE_FILE);

                }

                @Override
                public void onProgressChanged(WebView view, int progress) {
                    Log.i("dev", "progress;" + progress);
                    if (progress > 95) {
                        if (View.GONE != mProgressBar.getVisibility()) {
                            mProgressBar.setVisibility(View.GONE);
                        }
                    } else {
                        if (View.GONE == mProgressBar.getVisibility()) {
                            mProgressBar.setVisibility(View.VISIBLE);
                        }
                        mProgressBar.setProgress(progress);
                    }
                    super.onProgressChanged(view, progress);
                }
            });
            // Makes every @JavascriptInterface method of this activity callable from page script
            // as window.dalong. Those calls arrive on a WebView background thread, not the UI
            // thread.
            mWebView.addJavascriptInterface(this, "dalong");
            // From Lollipop on, mixed content is blocked by default, and compatibility mode lets
            // an https page still load some http resources.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mWebView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
        } catch (Exception localException) {
        }
    }

    /**
     * The main intent picks any openable file, and camera and video capture are offered as extra
     * entries in the same chooser.
     */
    private Intent createFileChooserIntent() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        // Create the camera intent.
        Intent cameraIntent = createCameraIntent();
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);

        // Set up the chooser with an filter with all intents we have.
        Intent chooserIntent = createChooserIntent(cameraIntent, videoIntent);
        chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
        return chooserIntent;
    }

    /**
     * EXTRA_INITIAL_INTENTS become the extra entries; the caller adds the main EXTRA_INTENT
     * afterwards.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        return chooser;
    }

    /**
     * Each call ensures DCIM/browser-photos exists and names a new file <millis>.jpg inside it.
     * The camera writes its photo there instead of returning data, so onActivityResult must later
     * read this same path.
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mDcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        mPhotoDir = new File(mDcimDir.getAbsolutePath() + File.separator + "browser-photos");
        mPhotoDir.mkdirs();
        mPhotoPath = mPhotoDir.getAbsolutePath() + File.separator +
                System.currentTimeMillis() + ".jpg";
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mPhotoPath)));
        return cameraIntent;
    }


    /**
     * Returns true when the URL was consumed (started in another app, or sent to a market search)
     * and false when the WebView should load it. A URL that cannot be parsed is left to the
     * WebView.
     */
    private boolean handleUrl(String url) {
        Intent intent;
        // Perform generic parsing of the URI to turn it into an Intent.
        try {
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException ex) {
            Log.w("WebViewClient", "Bad URI " + url + ": " + ex.getMessage());
            return false;
        }

        // If no activity can handle the intent, the URL is consumed without loading it.
        PackageManager packageManager = getPackageManager();
        ResolveInfo info = packageManager.resolveActivity(intent, 0);
        if (info == null) {
            // When the intent names a package that is not installed, a market search for it is
            // tried. Failure is only logged, and the URL is still consumed.
            String packageName = intent.getPackage();
            if (packageName != null) {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://search?q=pname:" + packageName));
                marketIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    startActivity(marketIntent);
                } catch (Exception e) {
                    Log.w("WebViewClient", "No market app for " + packageName);
                }
            }
            return true;
        }

        // Sanitize the Intent, ensuring web pages can not bypass browser
        // security (only access to BROWSABLE activities).
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);

        // Other apps are tried only for non-web schemes such as "tel:" or "intent:", or for web
        // URLs that some app claims with a specific authority and path.
        if (!URL_SCHEME_PATTERN.matcher(url).matches() || hasBrowsableTarget(intent)) {
            try {
                // Hand off only to a specific app, not to a system chooser (Huawei's resolver excepted).
                ComponentName componentName = intent.resolveActivity(getPackageManager());
                if ((componentName == null || componentName.toString().contains("ResolverActivity")
                        || componentName.toString().contains("UCMobile"))
                        && (componentName == null || !componentName.toString().contains("HwResolverActivity"))
                        ) {

                    return false;
                }


                // With request code -1 no result is expected. startActivityIfNeeded returns false
                // when this activity itself is the best match, and the code then falls through to
                // let the WebView load the URL.
                if (startActivityIfNeeded(intent, -1)) {

                    return true;
                }
            } catch (ActivityNotFoundException ex) {

                return false;
            }
        }

        // Web URLs that no specific app claims are loaded by the WebView.
        return false;

    }

    /**
     * Counts as a specific target only a filter that declares both an authority and a path.
     * Filters that match by scheme alone, such as any http link, do not count.
     */
    private boolean hasBrowsableTarget(Intent intent) {
        List<ResolveInfo> matches = getPackageManager().queryIntentActivities(
                intent, PackageManager.GET_RESOLVED_FILTER);
        if (matches == null || matches.size() == 0) {
            return false;
        }
        for (ResolveInfo rInfo : matches) {
            IntentFilter filter = rInfo.filter;
            if (filter != null && filter.countDataAuthorities() != 0
                    && filter.countDataPaths() != 0) {
                return true;
            }
        }
        return false;
    }

    @OnClick(R.id.webViewAct_errView)
    public void errViewClicked() {
        mErrView.setVisibility(View.GONE);
        mWebView.reload();
    }

    @android.webkit.JavascriptInterface
    public void newPage(String title, String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra(EXTRA_URL, url);
        intent.putExtra(EXTRA_TITLE, title);
        startActivity(intent);
    }

    @android.webkit.JavascriptInterface
    public void share(String title, String desc, final String url) {
        Logger.log("dev", "webview share");

        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(desc) && !TextUtils.isEmpty(url)) {


            ShareBoardConfig shareBoardConfig = new ShareBoardConfig();
            shareBoardConfig.setCancelButtonVisibility(false);
            shareBoardConfig.setIndicatorVisibility(false);
            final String sTitle = title;
            final String sDesc = desc;
            new ShareAction(this)
                    .setDisplayList(SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE,
                            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE)
                    .withText("来自星辰游戏").setShareboardclickCallback(new ShareBoardlistener() {
                @Override
                public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
                    UMWeb web = new UMWeb(url);
                    web.setTitle(sTitle);
                    UMImage thumb = new UMImage(WebViewActivity.this, R.mipmap.dalong_icon);
                    web.setThumb(thumb);
                    web.setDescription(sDesc);
                    new ShareAction(WebViewActivity.this).setPlatform(share_media).withMedia(web)
                            .setCallback(mShareListener).share();
                }
            }).open(shareBoardConfig);
        }

    }

    @android.webkit.JavascriptInterface
    public void back() {
        Logger.log("dev", "webview back");
        finish();
    }

    @android.webkit.JavascriptInterface
    public void charge(String money, final String orderId) {
        Logger.log("dev", "webview pay:" + money);


        if (!ClickGuard.isFastClick() && !TextUtils.isEmpty(money)) {
            final String payMoney = money;
            mWebView.post(new Runnable() {
                @Override
                public void run() {
                    showPayDialog(payMoney, orderId);
                }
            });
        }
    }

    /**
     * The popup is created once and reused. Pay type 2 maps to option 32 and any other type to
     * option 31. After PayManager.pay2 is started, the page is marked for reload on the next
     * onResume.
     */
    private void showPayDialog(String money, final String orderId) {
        if (mPayDialog == null) {
            mPayDialog = new PayPopupWindow(this);
        }
        mPayDialog.showWithMoney(mWebView, money, new PayPopupWindow.OnPayTypeListener() {
            @Override
            public void onPayTypeSelected(int payType) {
                int optId;
                if (payType == 2) {
                    optId = 32;
                } else {
                    optId = 31;
                }
                PayManager.pay2(WebViewActivity.this, money, optId, orderId, "");
                mNeedReload = true;
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQUEST_CHOOSE_FILE) {
            if (null == mFilePathCallback) {
                return;
            }
            Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
            if (result == null && data == null
                    && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(mPhotoPath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            mFilePathCallback.onReceiveValue(result);
            mFilePathCallback = null;
        } else if (requestCode == REQUEST_CHOOSE_FILES) {
            if (null == mFilePathCallbacks) return;
            Uri result = data != null && resultCode == Activity.RESULT_OK ? data.getData() : null;
            if (result != null) {
                mFilePathCallbacks.onReceiveValue(new Uri[]{result});
            } else {
                mFilePathCallbacks.onReceiveValue(new Uri[0]);
            }
            mFilePathCallbacks = null;
        }
    }

    /**
     * Only logs success and errors; start and cancel are ignored.
     */
    private UMShareListener mShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            Logger.log("dev", "share succ");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Logger.log("dev", "share err:" + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
        }
    };


    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        try {
            Uri uri = Uri.parse(url);
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        } catch (Exception e) {
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history, and only when no page remains does the default
        // handling close the screen.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The WebView is blanked, its history cleared, and it is detached from its parent before
        // destroy(), since a WebView should be out of the view tree when destroyed. Nulling the
        // field makes a second pass skip this block.
        if (mWebView != null) {
            mWebView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            mWebView.clearHistory();
            ((ViewGroup) mWebView.getParent()).removeView(mWebView);
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroy();
    }
}
