/*
 * Hosts a WebView that the activity places in a container it supplies. The class configures the
 * view and handles the HTML5 video fullscreen path, file upload pickers, back navigation before
 * payment and the site's cookies. showVideoView must run first, because it creates the WebView
 * that the other instance methods use. It also registers the static back-key listener that the
 * fullscreen container forwards back presses and mouse back buttons to. When a page asks for
 * fullscreen, the chrome client moves the video view into a black container on the decor view and
 * switches orientation and system UI; onHideCustomView or exitFullscreen undoes these steps. The
 * static cookie methods rebuild the cookie jar for the site domain from fixed values plus a
 * name-to-value map.
 */
package com.lornelia.cloud.app.webview;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lornelia.base.util.ViewUtils;
import com.lornelia.cloud.R;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.data.io.user.DLUserManager;
import com.lornelia.cloud.log.Logger;
import com.lornelia.cloud.net.response.Response;
import com.lornelia.cloud.util.CacheStore;
import com.lornelia.cloud.util.SafeParseUtils;
import com.lornelia.cloud.util.PartnerManager;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.dlbaselib.immersionbar.ImmersionBar;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.SystemUtil;

import java.io.File;
import java.util.Map;

public class WebViewController extends BaseWebViewHelper implements DownloadListener {

    /**
     * Shared by every instance; used both for the video view inside its container and for the
     * container inside the decor view.
     */
    protected static final FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

    private WebView webView;
    /**
     * Pending single-file upload callback from the openFileChooser variants; onActivityResult
     * answers it for request code 1 and then clears it.
     */
    private ValueCallback<Uri> fileCallback;
    /**
     * Pending callback from onShowFileChooser; it is answered for request code 2 and then cleared.
     */
    private ValueCallback<Uri[]> fileCallbackArray;
    private FrameLayout customViewContainer;
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Non-null only while a page's video is shown in the fullscreen container. onShowCustomView
     * uses it to refuse a second request, and both hide paths use it to skip work when nothing is
     * shown.
     */
    private View customView;
    private boolean isFullscreen;
    /**
     * The orientation the activity requested before fullscreen; it is restored when fullscreen
     * ends.
     */
    private int originalOrientation;
    private Activity ownerActivity;
    /**
     * Static, so one listener is shared by all instances: the last showVideoView call sets it, and
     * hideVideoView clears it for everyone.
     */
    private static BackKeyListener backKeyListener;

    public static WebViewController create(Activity activity, ProgressBar progressBar) {
        return new WebViewController(activity, progressBar);
    }
    public WebViewController(Activity activity, ProgressBar progressBar){
        super(activity,progressBar);
    }

    /**
     * Black full-screen holder that the page's video view is moved into.
     */
    static class VideoContainerLayout extends FrameLayout {
        public VideoContainerLayout(Context context) {
            super(context);
            setBackgroundColor(context.getResources().getColor(android.R.color.black));
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Consuming every touch keeps taps from reaching the activity's views beneath the
            // container in the decor view.
            return true;
        }
    }


    @Override
    public void showVideoView(FrameLayout fullscreenContainer) {
        // The WebView is created here, so the other instance methods that use webView need this
        // call to have run first.
        webView = new WebView(activity);
        this.ownerActivity = activity;
        initWebSettings();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(params);
        fullscreenContainer.addView(webView);
        // A back press in the fullscreen container leaves fullscreen; neither caller in this class
        // reads the false result.
        setExitListener(new BackKeyListener() {
            @Override
            public boolean onBackKey() {
                exitFullscreen();
                return false;
            }
        });
    }

    @Override
    public boolean isVideoShowing() {
        return webView.canGoBack();
    }

    @Override
    public void hideVideoView() {
        // Cleared first, so the fullscreen container stops forwarding back keys even if the
        // teardown below throws.
        backKeyListener = null;
        if (null != webView) {
            try {
                // Loading a blank page stops the current content before the view is detached from
                // its parent and destroyed; an exception in these steps is swallowed.
                webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                webView.clearHistory();
                ((ViewGroup) webView.getParent()).removeView(webView);
                webView.destroy();
                webView = null;
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onUnhandledUrl(String url) {
        webView.loadUrl(url);
    }

    @Override
    public void onPreparePay() {
        // Looks back from the current page for the nearest history entry that is neither a login
        // page nor the same URL as the current page. It then jumps there with one goBackOrForward
        // call.
        WebBackForwardList webBackForwardList = webView.copyBackForwardList();
        String initUrl = webView.getUrl();
        int histLen = -1;
        String whiteUrl;
        // histLen starts at -1 and drops by one for each skipped entry. For example, with history
        // [shop, app_login.php, pay] and pay current at index 2: -1 finds app_login.php and skips
        // it, -2 finds shop, and the view goes back two steps. If canGoBackOrForward fails first,
        // whiteUrl ends up null.
        while (true) {
            if (!webView.canGoBackOrForward(histLen)) {
                whiteUrl = null;
                break;
            }

            //goback
            whiteUrl =  webBackForwardList.getItemAtIndex(webBackForwardList.getCurrentIndex()+histLen).getUrl();
            // Each inspected entry whose URL lacks "rechargeRestruction" hides the WebViewActivity
            // bottom bar, even when that entry is then skipped.
            if (ownerActivity instanceof WebViewActivity) {
                WebViewActivity webViewActivity = (WebViewActivity) ownerActivity;
                if (!whiteUrl.contains("rechargeRestruction")) {
                    webViewActivity.setBottomBarVisible(false);
                }
            }
            if (whiteUrl.contains("app_login.php")||initUrl.equals(whiteUrl)) {
                histLen--;
                continue;
            }
            webView.goBackOrForward(histLen);

            break;
        }
        // No usable entry was found in history, so the activity's own back handling runs instead.
        if (null == whiteUrl){
            activity.onBackPressed();
        }
        // Separately, back is also pressed when the history holds exactly two entries and the
        // starting page was a login page.
        if (webBackForwardList.getSize() == 2 && initUrl.contains("app_login.php")) {
            activity.onBackPressed();
        }
    }


    @Override
    public void onRechargeReturn(String url) {

        webView.clearHistory();
        webView.loadUrl(url);
    }

    @Override
    public void onDestroy() {

        // Rewrites the cookie jar from the cookie JSON cached in CacheStore. If parsing gives a
        // null map, only the fixed cookies are written, because setCookies returns on null.
        CacheStore cacheStore = CacheStore.INSTANCE;
        Map<String,String> cookies = JsonUtil.fromJson(cacheStore.getCookies(),Map.class);
        initCookies(cookies);
    }

    @Override
    public void onStop() {
        webView.reload();
    }

    @Override
    public void onResume() {
        webView.getHeight();
    }

    @Override
    public void onPause() {
        webView.getWidth();
    }

    @Override
    public String getCurrentUrl() {
        // Gives an empty string instead of null when no WebView exists.
        return null != webView?webView.getUrl():"";
    }

    @Override
    public View getWebView() {
        return webView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 1 comes from the openFileChooser variants and code 2 from
        // onShowFileChooser; any other code is ignored.
        if (requestCode == 1) {
            if (fileCallback == null) {
                return;
            }
            // A cancelled or failed pick gives null, which still answers the callback so the
            // page's upload request ends.
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // An OK result with no intent is treated as a camera capture: the file at the
            // inherited photoPath is used if it exists.
            if (result == null && intent == null
                    && resultCode == Activity.RESULT_OK) {
                File cameraFile = new File(photoPath);
                if (cameraFile.exists()) {
                    result = Uri.fromFile(cameraFile);
                    // Broadcast to the media scanner that we have a new photo
                    // so it will be added into the gallery for the user.
                    activity.sendBroadcast(new Intent(
                            Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, result));
                }
            }
            // After delivery the callback is cleared, so a later result for the same code stops at
            // the null check above.
            fileCallback.onReceiveValue(result);
            fileCallback = null;
        } else if (requestCode == 2) {
            if (fileCallbackArray == null) {
                return;
            }
            Uri result = intent == null || resultCode != Activity.RESULT_OK ? null : intent.getData();
            // When nothing was picked, an empty array is passed instead of null.
            if (result != null) {
                fileCallbackArray.onReceiveValue(new Uri[]{result});
            } else {
                fileCallbackArray.onReceiveValue(new Uri[]{});
            }
            fileCallbackArray = null;
        }
    }

    /**
     * Undoes onShowCustomView in the same order as onHideCustomView, but only while fullscreen is
     * active and without the loading dialog. It is reached through the back-key listener
     * registered in showVideoView.
     */
    private void exitFullscreen() {
        if (null != customView) {
            if (isFullscreen) {
                FrameLayout decorView = (FrameLayout) ownerActivity.getWindow().getDecorView();
                decorView.removeView(customViewContainer);
                customViewContainer = null;
                customView = null;
                // Tells the WebView its custom view is gone, so the page leaves its own fullscreen
                // state.
                customViewCallback.onCustomViewHidden();
                ownerActivity.setRequestedOrientation(originalOrientation);
                isFullscreen = false;
                setFullscreen(false);
            }
        }

    }


    /**
     * Sets up the WebView: JavaScript, DOM storage and script-opened windows on, no caching, a
     * user-agent suffix, a wide viewport and fixed 100% text zoom. It then installs the page
     * client, the chrome client and the JavaScript bridge. Any exception ends the setup at that
     * point and is ignored.
     */
    private void initWebSettings() {
        try {
            WebSettings settings = webView.getSettings();
            settings.setPluginState(WebSettings.PluginState.ON);
            settings.setSupportZoom(true);
            settings.setBuiltInZoomControls(false);
            settings.setJavaScriptEnabled(true);
            settings.setJavaScriptCanOpenWindowsAutomatically(true);
            settings.setDomStorageEnabled(true);
            // LOAD_NO_CACHE sends every load to the network, while WebViewFragment prefers cached
            // copies.
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            // The suffix is appended with no separator, so requests from this view carry
            // "DLBrowser" at the very end of the default user agent.
            settings.setUserAgentString(settings.getUserAgentString() + "DLBrowser");
            settings.setUseWideViewPort(true);
            settings.setLoadWithOverviewMode(true);

            settings.setTextZoom(100);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Lets an https page load some http subresources, as a default browser would.
                settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            }
            //WebView的下载监听器
            webView.setDownloadListener(this);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    // Fades the bar only if it is not already gone, which covers the case where
                    // onProgressChanged has already hidden it.
                    if (progressBar != null && View.GONE != progressBar.getVisibility()) {
                        ViewUtils.fadeOut(progressBar, true);
                    }
                    // below API 19 images are held back until the page has finished loading
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT && webView != null && webView.getSettings() != null
                            && !webView.getSettings().getLoadsImagesAutomatically()) {
                        webView.getSettings().setLoadsImagesAutomatically(true);
                    }
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    progressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String request) {
                    // The inherited handleUrl decides; a true result stops the WebView from
                    // loading the URL itself.
                    return handleUrl(request);
                }

                @Override
                public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                    Logger.log("BY","web err0:" + description);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    Logger.log("BY","web ERROR = "+error.toString());
                }

                // 当接收到https错误时，会回调此函数，在其中可以做错误处理
                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    // Every certificate error cancels the load, so the page fails instead of
                    // continuing.
                    handler.cancel();
                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {

                    Logger.log("BY","web onReceivedHttpError "+errorResponse.getData());

                    // getStatusCode exists only from Lollipop onward, hence the version check.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Logger.log("BY","errResponse code: "+errorResponse.getStatusCode());
                    }
                }
            });
            //------------------------------- web chrome client -------------------------------
            webView.setWebChromeClient(new WebChromeClient() {

                @Override
                public void onProgressChanged(WebView view, int newProgress) {
                    Logger.log("web_progress", "progress;" + newProgress);
                    if (null != progressBar) {
                        // Above 95 the load counts as done and the bar fades out. For example, 96
                        // fades it, while 95 shows the bar set to 95.
                        if (newProgress > 95) {
                            if (null != progressBar && View.GONE != progressBar.getVisibility())
                                ViewUtils.fadeOut(progressBar, true);
                        } else {
                            if (progressBar != null && progressBar.getVisibility() != View.VISIBLE)
                                progressBar.setVisibility(View.VISIBLE);

                            progressBar.setProgress(newProgress);
                        }
                    }


                    super.onProgressChanged(view, newProgress);
                }

                @Override
                public void onShowCustomView(View view, CustomViewCallback callback) {
                    super.onShowCustomView(view, callback);
                    GSLog.info("---onShowCustomView--1-> ");
                    // The two-argument form is forwarded with landscape as the requested
                    // orientation.
                    onShowCustomView(view, ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, callback);
                }

                @Override
                public void onShowCustomView(View view, int requestedOrientation, CustomViewCallback callback) {
                    super.onShowCustomView(view, requestedOrientation, callback);
                    GSLog.info("---onShowCustomView--0-> " + requestedOrientation);
                    // Only one custom view is allowed at a time; a second request is rejected at
                    // once by telling the WebView it was hidden.
                    if (customView != null) {
                        callback.onCustomViewHidden();
                        return;
                    }

                    // UNSPECIFIED keeps whatever orientation the activity currently requests.
                    if (requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
                        requestedOrientation = ownerActivity.getRequestedOrientation();
                    }
                    // Saved before any change, so both hide paths can restore it.
                    originalOrientation = ownerActivity.getRequestedOrientation();
                    FrameLayout decorView = (FrameLayout) ownerActivity.getWindow().getDecorView();
                    customViewContainer = new VideoContainerLayout(ownerActivity);
                    customViewContainer.setOnGenericMotionListener(new View.OnGenericMotionListener() {
                        @Override
                        public boolean onGenericMotion(View v, MotionEvent event) {
                            int actionButton = event.getButtonState();
                            // A mouse secondary or back button acts like the back key, but only
                            // while a listener is registered.
                            if((actionButton == MotionEvent.BUTTON_SECONDARY || actionButton == MotionEvent.BUTTON_BACK) && null != backKeyListener) {
                                backKeyListener.onBackKey();
                                return true;
                            }
                            return false;
                        }
                    });
                    // The container takes focus so that its key listener, rather than the WebView,
                    // receives the back key.
                    customViewContainer.setFocusable(true);
                    customViewContainer.requestFocus();
                    customViewContainer.requestFocusFromTouch();
                    customViewContainer.setOnKeyListener(new View.OnKeyListener() {
                        @Override
                        public boolean onKey(View v, int keyCode, KeyEvent event) {
                            // Only a non-repeated back key event calls the listener and is
                            // consumed, even when no listener is set; held-down repeats fall
                            // through.
                            if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                                if(null != backKeyListener)
                                    backKeyListener.onBackKey();

                                return true;
                            }
                            return false;


                        }
                    });
                    customViewContainer.addView(view, fullscreenParams);
                    //装视频框的容器添加到屏幕上
                    decorView.addView(customViewContainer, fullscreenParams);

                    customView = view;
                    customViewCallback = callback;
                    // Orientation changes only after the container is attached and the state
                    // fields are set.
                    ownerActivity.setRequestedOrientation(requestedOrientation);
                    isFullscreen = true;

                    setFullscreen(true);
                }

                @Override
                public void onHideCustomView() {
                    super.onHideCustomView();
                    GSLog.info("---onHideCustomView--1-> ");
                    // Returns early when nothing is shown, so a hide after exitFullscreen has
                    // already run does nothing.
                    if (customView == null) {
                        return;
                    }
                    FrameLayout decorView = (FrameLayout) ownerActivity.getWindow().getDecorView();
                    decorView.removeView(customViewContainer);
                    customViewContainer = null;
                    customView = null;
                    customViewCallback.onCustomViewHidden();
                    ownerActivity.setRequestedOrientation(originalOrientation);
                    isFullscreen = false;
                    setFullscreen(false);

                    // A loading dialog covers the screen for 100 ms while the layout switches
                    // back; a runnable posted on the WebView dismisses it.
                    final LoadingDialog mLoadingDialog = new LoadingDialog(ownerActivity);
                    mLoadingDialog.show();
                    webView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mLoadingDialog.dismiss();
                        }
                    },100);


                }


                @SuppressLint("NewApi")
                @Override
                public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
                    // Holds the callback until onActivityResult delivers the pick for request code
                    // 2. Returning true tells the WebView this callback will be answered.
                    fileCallbackArray = filePathCallback;
                    Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    intent.setType("*/*");
                    Intent chooserIntent = new Intent(Intent.ACTION_CHOOSER);
                    chooserIntent.putExtra(Intent.EXTRA_INTENT, intent);
                    activity.startActivityForResult(chooserIntent, 2);
                    return true;
                }

                // These three have no @Override because they are not in the public WebChromeClient
                // API; only older WebView versions call them by name. Each stores the callback and
                // starts request code 1. The last two use the inherited createFileChooserIntent
                // and ignore acceptType and capture.
                public void openFileChooser(ValueCallback<Uri> uploadMsg) {
                    fileCallback = uploadMsg;
                    Intent i = new Intent(Intent.ACTION_GET_CONTENT);
                    i.addCategory(Intent.CATEGORY_OPENABLE);
                    i.setType("*/*");
                    activity.startActivityForResult(Intent.createChooser(i,"upload ok"), 1);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
                    fileCallback = uploadMsg;
                    activity.startActivityForResult(createFileChooserIntent(), 1);
                }

                public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
                    fileCallback = uploadMsg;
                    activity.startActivityForResult(createFileChooserIntent(), 1);
                }

            });
            // Add a JavaScript interface to the WebView
            webView.addJavascriptInterface(activity, "dalong");
            // Below KitKat images start switched off and are turned on in onPageFinished.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                webView.getSettings().setLoadsImagesAutomatically(true);
            } else {
                webView.getSettings().setLoadsImagesAutomatically(false);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Turns immersive fullscreen on or off for the owner activity's decor view.
     */
    private void setFullscreen(boolean fullscreen) {
        View decorView = ownerActivity.getWindow().getDecorView();
        decorView.requestLayout();
        if (fullscreen) {
            // Sticky immersive mode hides the status and navigation bars; a swipe shows them
            // briefly and they hide again.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION // hide nav bar
                    | View.SYSTEM_UI_FLAG_FULLSCREEN //hide status bar
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);

        } else {
            // Leaving fullscreen keeps the layout flags, so content still draws behind the bars.
            // ImmersionBar then restores a transparent status bar with light text.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
            ImmersionBar.withActivity(ownerActivity).statusBarDarkFont(false).keyboardEnable(true).statusBarColor(R.color.transparent).init();

        }
    }

    public static void setExitListener(BackKeyListener listener) {
        backKeyListener = listener;
    }

    /**
     * Removes every cookie, then writes four fixed ones for the site domain: partner parameters,
     * the app version code, the Android SDK level and the user token with a Bearer prefix. It then
     * adds the given map through setCookies. Because the map is written last, an entry with the
     * same name as a fixed cookie replaces it.
     */
    public static void initCookies(Map<String, String> cookieMap) {

        //1.强制重新刷新所有cookie
        CookieSyncManager.createInstance(DalongApplication.getInstance().getApplicationContext());
        CookieManager.getInstance().removeAllCookie();
        CookieManager.getInstance().removeSessionCookie();
        // Set the cookie on the http domain.
        StringBuilder partnerCookie = new StringBuilder();
        partnerCookie.append("lCoH_2132_param_pub");
        partnerCookie.append('=');
        partnerCookie.append(Uri.encode(PartnerManager.buildPartnerParamString()));
        partnerCookie.append(";");
        partnerCookie.append("Domain");
        partnerCookie.append('=');
        partnerCookie.append(".gamecloud.example");
        partnerCookie.append(";");
        partnerCookie.append("path=/");

        CookieManager cookieManager = CookieManager.getInstance();

        // Lollipop and later flush the cookie manager directly; older versions sync through
        // CookieSyncManager, which is created above for this purpose.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.removeSessionCookies(null);
            cookieManager.flush();
        } else {
            cookieManager.removeSessionCookie();
            CookieSyncManager.getInstance().sync();
        }
        cookieManager.setAcceptCookie(true);
        final String url = "gamecloud.example";
        cookieManager.setCookie(url, partnerCookie.toString());
        StringBuilder versionCookie = new StringBuilder();
        versionCookie.append("versionCode");
        versionCookie.append('=');
        // The partner and version values are percent-encoded with Uri.encode; the SDK level and
        // the token are appended as they are.
        versionCookie.append(Uri.encode(SystemUtil.getVersionCode() + ""));
        versionCookie.append(";");
        versionCookie.append("Domain");
        versionCookie.append('=');
        versionCookie.append(".gamecloud.example");
        versionCookie.append(";");
        versionCookie.append("path=/");
        cookieManager.setCookie(url, versionCookie.toString());
        StringBuilder sdkVersionCookie = new StringBuilder();
        sdkVersionCookie.append("android_sys_version");
        sdkVersionCookie.append('=');
        sdkVersionCookie.append(Build.VERSION.SDK_INT);
        sdkVersionCookie.append(";");
        sdkVersionCookie.append("Domain");
        sdkVersionCookie.append('=');
        sdkVersionCookie.append(".gamecloud.example");
        sdkVersionCookie.append(";");
        sdkVersionCookie.append("path=/");
        cookieManager.setCookie(url, sdkVersionCookie.toString());
        StringBuilder tokenCookie = new StringBuilder();
        tokenCookie.append("dms_umid_token");
        tokenCookie.append('=');
        tokenCookie.append("Bearer "+DLUserManager.getInstance().getUserToken());
        tokenCookie.append(";");
        tokenCookie.append("Domain");
        tokenCookie.append('=');
        tokenCookie.append(".gamecloud.example");
        tokenCookie.append(";");
        tokenCookie.append("path=/");
        cookieManager.setCookie(url, tokenCookie.toString());

        setCookies(cookieManager, cookieMap);
        // Logs only whether any cookie now exists for the domain, not the cookie values.
        Logger.logInfo("---initCookie--> "+(CookieManager.getInstance().getCookie("gamecloud.example") != null));
    }

    /**
     * Cookies from a server response are applied only when its ckw value parses as true. They are
     * added on top of the existing jar, which is not cleared first.
     */
    public static void handleResponse(Response resObj) {
        if (SafeParseUtils.parseBooleanSafe(resObj.getCkw())) {
            setCookies(CookieManager.getInstance(), resObj.getCkd());
        }
    }

    /**
     * Turns each map entry into one cookie string of the form
     * name=encodedValue;Domain=.gamecloud.example;path=/. For example, {"a":"b c"} gives
     * "a=b%20c;Domain=.gamecloud.example;path=/". A null map writes nothing.
     */
    private static void setCookies(CookieManager cookieManager, Map<String, String> cookieMap) {
        if (cookieMap == null) return;
        final String dalongUrl = "gamecloud.example";
        StringBuilder sbCookie;
        for (Map.Entry<String, String> item : cookieMap.entrySet()) {
            sbCookie = new StringBuilder();
            sbCookie.append(item.getKey());
            sbCookie.append('=');
            sbCookie.append(Uri.encode(item.getValue()));
            sbCookie.append(";");
            sbCookie.append("Domain");
            sbCookie.append('=');
            sbCookie.append(".gamecloud.example");
            sbCookie.append(";");
            sbCookie.append("path=/");
            cookieManager.setCookie(dalongUrl, sbCookie.toString());
        }
    }

    public interface BackKeyListener {
        /**
         * Both callers in this class ignore the returned value.
         */
        boolean onBackKey();
    }
}
