/*
 * Shared base for the web view wrappers: subclasses supply the actual web view operations, while
 * this class decides what happens when a page navigates. checkUrlLoading runs a URL through a
 * fixed order of checks (payment apps, the recharge return, in-app schemes, remote-control pages,
 * then generic intent links and browser detection). It returns true when it handled the URL
 * itself. dispatchSocialRecharge must run with the launch URL first, since it sets the state the
 * recharge checks read. The class also builds the file-chooser intent with camera and video
 * options and hands downloads to an external viewer.
 */
package com.lornelia.cloud.app.webview;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lornelia.cloud.app.home.newhomepage.HomePageActivityNew;
import com.lornelia.cloud.net.response.Response;
import com.lornelia.cloud.util.ToastUtil;
import com.lornelia.cloud.util.AppLinkUtil;
import com.lornelia.cloud.util.InitHelper;
import com.lornelia.cloud.util.AvatarFrameLoader;

import java.io.File;
import java.net.URISyntaxException;
import java.util.List;
import java.util.regex.Pattern;

import log.Logger;

public abstract class WebViewHolder {

    protected Activity mContext;

    protected ProgressBar mProgressBar;

    /**
     * True only when the launch URL passed to dispatchSocialRecharge contains
     * socialAffair/crystalRecharge?type=0; it gates the charge-return and orderId handling in
     * checkUrlLoading.
     */
    private boolean mSocialRecharge;

    private String mWebLaunchUrl;

    public WebViewHolder(Activity context, ProgressBar progress) {
        this.mContext = context;
        this.mProgressBar = progress;
    }

    public abstract View getWebView();

    public abstract void loadUrl(String url);

    public abstract void destroy();

    public abstract void goIndex(String webLaunchUrl);

    public abstract void initWebView(FrameLayout flWebView);

    public abstract void goBack();

    public abstract void reload();

    public abstract void initCookie();

    public abstract boolean canGoBack();

    public abstract void getWidth();

    public abstract void getHeight();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent intent);

    public abstract String getCurrentUrl();

    public static void addCookie(Response response) {
        // Below API 23 the cookie goes to the X5 holder, otherwise to the system one, matching the
        // same SDK split WebViewNewFragment uses to pick its holder.
        if (Build.VERSION.SDK_INT < 23) {
            X5WebViewHolder.addCookie(response);
        } else {
            SysWebViewHolder.addCookie(response);
        }
    }


    /**
     * Returns true when the URL was consumed here (another app, another screen, or a load in
     * place) and false to leave loading to the caller. The checks run in order and the first match
     * wins, so moving one changes which handler sees a URL.
     */
    protected boolean checkUrlLoading(String url) {
        if (url == null) {
            return false;
        }

        Logger.debug( "跳转链接： " + url);

        // 支付宝相关
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            // Any failure to start an alipay link, such as no app to handle it, becomes a toast;
            // the URL counts as handled either way.
            try {
                mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                ToastUtil.show("未检测到支付宝客户端，请安装后重试。");
            }
            return true;
        }

        //充值回调地址 退出充值界面，重新刷新下父页面
        if (url.endsWith("api/charge/return") && mSocialRecharge) {
            // Leaving the recharge flow: the charge return page is replaced by going back to the
            // launch URL saved by dispatchSocialRecharge.
            goIndex(mWebLaunchUrl);
            return true;
        }

        if (mContext instanceof WebViewActivity && url.contains("joyarkmobile://exitDesktop")) {
            ((WebViewActivity) mContext).finish();
            return true;
        }

        // The title bar is hidden for every URL except WeChat pay links inside WebViewActivity.
        // The next check must stay after this one because it turns the bar back on for recharge
        // pages.
        if (mContext instanceof WebViewActivity && !url.contains("weixin://wap/pay?prepayid")) {
            //如果有直接定义的标题栏则不主动显示标题栏
            ((WebViewActivity) mContext).showDlTitleBar(false);
        }
        if (url.contains("rechargeRestruction") && mContext instanceof WebViewActivity) {
            ((WebViewActivity) mContext).showDlTitleBar(true);
        }
        // 先将社交充值的订单号拿出来
        if (mSocialRecharge && url.contains("orderId=")) {
            // Keeps everything after the first orderId=, e.g. .../pay?orderId=A1 yields A1.
            mSocialRechargeOrder = url.substring(url.indexOf("orderId=") + "orderId=".length());
        }
        // 应用自定义scheme交给应用内链接处理
        if (TextUtils.equals("dalong", Uri.parse(url).getScheme())
                || TextUtils.equals("cloudpc", Uri.parse(url).getScheme())) {
            // dalong and cloudpc links go to the in-app link handler, while mqqopensdkapi links
            // first step the web view back and then do the same.
            AppLinkUtil.openUrl(mContext, url);
            return true;
        } else if (TextUtils.equals("mqqopensdkapi", Uri.parse(url).getScheme())) {
            goBack();
            AppLinkUtil.openUrl(mContext, url);
            return true;
        }

        // pc端远程协助跳转app
        if (url.contains("/computer/?")) {
            // Sets the shared flag so WebViewNewFragment reloads on its next onResume, then opens
            // the page in a new WebViewActivity. The URL already holds a ?, so the timestamp is
            // appended with &.
            WebViewNewFragment.mNeedRefreshPage = true;
            String realUrl = url + "&time=" + InitHelper.getTimestamp();
            WebViewActivity.startActivity(mContext, "远程控制", realUrl, false, "", "", "");
            return true;
        }

        // Inside HomePageActivityNew every URL that reaches this point opens in a new untitled
        // WebViewActivity instead of the current page.
        if (mContext instanceof HomePageActivityNew) {
            WebViewActivity.startActivity(mContext, "", url, false, "", "", "");
            return true;
        }

        if (url.startsWith("weixin://wap/pay")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // WeChat pay opens the app when AvatarFrameLoader.findActivity finds a handler,
                // otherwise it shows a toast. Every branch, including exceptions, returns true, so
                // the web view never loads the weixin URL.
                if (AvatarFrameLoader.findActivity(intent) != null || !url.startsWith("weixin://wap/pay")) {//有微信客户端或者不是微信支付地址
                    mContext.startActivity(intent);
                    return true;
                } else {//没装微信客户端打开微信支付地址
                    ToastUtil.show("未检测到微信客户端，请安装后重试。");
                    return true;
                }
            } catch (Exception e) {
                ToastUtil.show("未检测到微信客户端，请安装后重试。");
                return true;
            }
        }

        Intent intent;
        try {
            // Parses intent-style links into an Intent; a URL that is not a valid URI is left to
            // the caller.
            intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
        } catch (URISyntaxException ex) {
            return false;
        }
        // These four steps limit the parsed intent to activities that accept browsable links and
        // drop any explicit component or selector the link named. They also strip URI grant flags,
        // so a page link cannot reach an arbitrary component or carry URI permission grants.
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        intent.setFlags(intent.getFlags() & ~(Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION));

        // When nothing on the device resolves the intent and it names a package, a market search
        // for that package is opened, and a missing market app is only logged. The URL is consumed
        // in both cases.
        if (mContext.getPackageManager().resolveActivity(intent, 0) == null) {
            String packagename = intent.getPackage();
            if (packagename != null) {
                Intent marketIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + packagename));
                marketIntent.addCategory(Intent.CATEGORY_BROWSABLE);
                try {
                    mContext.startActivity(marketIntent);
                } catch (Exception e) {
                    Logger.debug("no market app for: " + packagename);
                }
                return true;
            }
            return true;
        }
        // Plain web and inline schemes with no specialized handler return false so the web view
        // loads them itself.
        if (ACCEPTED_URI_SCHEMA.matcher(url).matches() && !isSpecializedHandlerAvailable(intent)) {
            return false;
        }
        try {
            ComponentName componentName = intent.resolveActivity(mContext.getPackageManager());
            boolean isBrowser = false;
            // isBrowser is true when the intent resolves to an activity other than a chooser
            // ResolverActivity or UCMobile, or to HwResolverActivity. Since && binds tighter than
            // ||, the HwResolverActivity part stands on its own.
            if (componentName != null
                    && (!componentName.toString().contains("ResolverActivity")
                    && !componentName.toString().contains("UCMobile"))
                    || (componentName != null && componentName.toString().contains("HwResolverActivity"))) {
                isBrowser = true;
            }
            // When the intent resolves to one of these browser or resolver activities, the page is
            // loaded in place rather than leaving the app.
            if ((componentName != null && componentName.toString().contains("com.vivo.browser.MainActivity"))
                    || (componentName != null && componentName.toString().contains("BrowserActivity"))
                    || (componentName != null && componentName.toString().contains("com.tencent.mtt.MainActivity"))
                    || (componentName != null && componentName.toString().contains("com.huawei.browser.Main"))
                    || (componentName != null && componentName.toString().contains("HwResolverActivity"))
            ) {
                loadUrl(url);
                return true;
            }
            // When isBrowser is set and startActivityIfNeeded reports it started nothing, the URL
            // is loaded in place. A started activity or a non-browser handler falls through to
            // false.
            if (isBrowser && !mContext.startActivityIfNeeded(intent, -1)) {
                loadUrl(url);
                return true;
            }
            return false;
        } catch (Exception e) {
            // Any exception from resolving or starting the activity returns false.
            return false;
        }
    }

    /**
     * Builds a chooser whose extra options are image and video capture, with a GET_CONTENT request
     * for any openable file as its main intent.
     */
    protected Intent createDefaultOpenableIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");

        Intent chooser = createChooserIntent(createCameraIntent(), new Intent(MediaStore
                .ACTION_VIDEO_CAPTURE));
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }

    /**
     * Each call creates DCIM/browser-photos if needed and points the capture at a new <millis>.jpg
     * there. It stores the directories and the path in the protected fields for subclasses.
     */
    private Intent createCameraIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        externalDataDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        cameraDataDir = new File(externalDataDir.getAbsolutePath() + File.separator + "browser-photos");
        cameraDataDir.mkdirs();
        mCameraFilePath = cameraDataDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(mCameraFilePath)));
        return takePictureIntent;
    }

    /**
     * Intents passed here become the chooser's extra entries, shown next to the EXTRA_INTENT the
     * caller adds.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        return chooser;
    }

    /**
     * 假定Intent里的URI没有后缀
     * 如果有一个应用程序--除去系统默认的，如浏览器 ,可以处理这个 URI，认为这个URL类型是“专门的
     * 否则，如果用户点击链接，就会有个默认的应用来处理 URI
     *
     * @param intent The intent to check with.
     * @return true if an app will handle the intent, false otherwise.
     */
    private boolean isSpecializedHandlerAvailable(Intent intent) {
        PackageManager pm = mContext.getPackageManager();
        List<ResolveInfo> handlers = pm.queryIntentActivities(intent,
                PackageManager.GET_RESOLVED_FILTER);
        if (handlers == null || handlers.size() == 0) {
            return false;
        }
        boolean ii = false;
        for (ResolveInfo resolveInfo : handlers) {

            IntentFilter filter = resolveInfo.filter;
            if (filter == null) {
                // No intent filter matches this intent?
                // Error on the side of staying in the browser, ignore
                continue;
            }
            // A filter with no data authority or no data path is generic, like a browser's, so it
            // does not count as specialized.
            if (filter.countDataAuthorities() == 0 || filter.countDataPaths() == 0) {
                // Generic handler, skip
                continue;
            }
            // The first handler whose filter has both an authority and a path makes the intent
            // specialized.
            return true;
        }
        // ii is never changed, so reaching here returns false.
        return ii;
    }

    private static final Pattern ACCEPTED_URI_SCHEMA = Pattern.compile("(?i)(" + // switch on case insensitive matching
            "(?:http|https|file):\\/\\/" + // URL schemes.
            "|(?:inline|data|about|javascript):" + // Other allowed schemes.
            ")(.*)"); // All URI's must match something.

    /**
     * Set by createCameraIntent on each call.
     */
    protected File externalDataDir;
    protected File cameraDataDir;
    protected String mCameraFilePath;

    /**
     * Filled by checkUrlLoading from orderId= URLs during a social recharge.
     */
    private String mSocialRechargeOrder;

    /**
     * Must run before navigation for the recharge checks to apply, and a null webLaunchUrl throws
     * from contains. The fragment calls it only with a non-empty URL.
     */
    public void dispatchSocialRecharge(String webLaunchUrl) {
        this.mWebLaunchUrl = webLaunchUrl;
        mSocialRecharge = webLaunchUrl.contains("socialAffair" + "/" + "crystalRecharge?type=0");
    }

    /**
     * Hands the download URL to an app that can view it; if none can, the exception is swallowed
     * and nothing happens.
     */
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType,
                                long contentLength) {
        Logger.error("webdl", "webview onDownloadStart url: " + url);
        try {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            mContext.startActivity(intent);
        } catch (Exception e) {
        }
    }
}
