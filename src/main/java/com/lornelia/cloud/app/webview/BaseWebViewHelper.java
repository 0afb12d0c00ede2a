/*
 * Routes the URLs a WebView is about to open and builds the intents a page needs for picking
 * files, while subclasses supply the view, video and lifecycle handling. handleUrl runs a fixed
 * series of checks, from payment-app prefixes and the recharge return endpoint to app schemes and
 * parsed intent URIs, and returns true once it has dealt with a URL itself. setCurrentUrl marks
 * whether the page is the recharge page, handleUrl then captures an order ID from later URLs, and
 * onRechargeFinished uses that ID, so they must run in that order. The chooser intent leaves the
 * camera photo path in protected fields for subclasses.
 */
package com.lornelia.cloud.app.webview;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lornelia.cloud.log.Logger;
import com.lornelia.cloud.net.response.Response;
import com.lornelia.cloud.util.IntentUtils;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.Utils;

import java.io.File;
import java.net.URISyntaxException;
import java.util.List;
import java.util.regex.Pattern;

public abstract class BaseWebViewHelper {

    private static final Pattern URL_SCHEME_PATTERN = Pattern.compile(
            "(?i)((?:http|https|file):\\/\\/|(?:inline|data|about|javascript):)(.*)");
    protected Activity activity;
    protected ProgressBar progressBar;
    /**
     * photoDir, dcimDir and photoPath are rewritten by createCameraIntent each time a chooser is
     * built; photoPath names the file the camera is asked to write.
     */
    protected File photoDir;
    protected File dcimDir;
    protected String photoPath;
    /**
     * Private, so subclasses reach it only through their own getCurrentUrl; setCurrentUrl writes
     * it and handleUrl passes it to onRechargeReturn.
     */
    private String currentUrl;
    // 是否是充值的H5页面
    private boolean isRechargePage;
    // 订单ID,仅充值H5页面才有效
    private String orderId;

    public BaseWebViewHelper(Activity activity, ProgressBar progressBar) {
        this.activity = activity;
        this.progressBar = progressBar;
    }

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public abstract void showVideoView(FrameLayout container);

    public abstract boolean isVideoShowing();

    public abstract void hideVideoView();

    /**
     * handleUrl calls this with the stored page URL, not the return URL, when the recharge page
     * reaches the charge return endpoint.
     */
    public abstract void onRechargeReturn(String targetUrl);

    public abstract String getCurrentUrl();

    /**
     * Called by handleUrl when the resolved target is one of the listed activities or a
     * HwResolverActivity, or when startActivityIfNeeded starts nothing.
     */
    public abstract void onUnhandledUrl(String url);

    public abstract void onResume();

    public abstract View getWebView();

    public abstract void onPause();

    /**
     * handleUrl calls this just before it passes an mqqopensdkapi URL to IntentUtils.openTarget.
     */
    public abstract void onPreparePay();

    public abstract void onDestroy();

    public abstract void onStop();

    /**
     * Asks the camera to write DCIM/browser-photos/<currentTimeMillis>.jpg, creating the folder
     * first, and stores that path in photoPath. Each call picks a new name, so the most recently
     * built chooser decides which file is meant.
     */
    private Intent createCameraIntent() {
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"
        this.dcimDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        this.photoDir = new File(this.dcimDir.getAbsolutePath() + File.separator + "browser-photos");
        this.photoDir.mkdirs();
        this.photoPath = this.photoDir.getAbsolutePath() + File.separator + System.currentTimeMillis() + ".jpg";
        Uri fromFile = Uri.fromFile(new File(this.photoPath));
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, fromFile);
        return cameraIntent;
    }

    /**
     * True means the URL was dealt with here (launched, redirected or answered with a toast);
     * false leaves it to the WebView. Checks run top to bottom and the first one that returns
     * wins, while the bottom-bar and order-ID steps only record state and let later checks run.
     */
    protected boolean handleUrl(String urlString) {
        if (urlString == null) return false;

        Logger.logInfo((Object) ("跳转链接： " + urlString));
        // The second prefix also covers the first. The URL counts as handled whether the launch
        // works or ends in the toast.
        if (urlString.startsWith("alipays:")||urlString.startsWith("alipay")) {
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(urlString));
                activity.startActivity(intent);
            } catch (Exception e) {
                ToastUtil.show("未检测到支付宝客户端，请安装后重试。");
            }
            return true;
        }

        // Needs setCurrentUrl to have marked the recharge page; otherwise the return URL continues
        // through the remaining checks.
        if (urlString.endsWith("api/charge/return") && isRechargePage) {
            // 充值结束完成
            onRechargeReturn(currentUrl);
            return true;
        }

        // Only shows the WebViewActivity bottom bar, then falls through to the next checks.
        if (urlString.contains("rechargeRestruction")) {
            if (activity instanceof WebViewActivity) {
                ((WebViewActivity) activity).setBottomBarVisible(true);
            }
        }

        // Keeps everything after the first orderId= up to the end, so .../pay?orderId=123&from=app
        // stores 123&from=app. A later matching URL overwrites it.
        if (isRechargePage && urlString.contains("orderId=")) {
            int index = urlString.indexOf("orderId=");
            orderId = urlString.substring(index + "orderId=".length());
        }

        // Uri.getScheme keeps the scheme as written and TextUtils.equals compares exactly, so only
        // these lowercase forms go to IntentUtils.openTarget.
        String scheme = Uri.parse(urlString).getScheme();
        if (TextUtils.equals("dalong", scheme) || TextUtils.equals("cloudpc", scheme)) {
            IntentUtils.openTarget(activity, urlString);
            return true;
        }
        if (TextUtils.equals("mqqopensdkapi", scheme)) {// 拉起QQ
            onPreparePay();
            IntentUtils.openTarget(activity, urlString);
            return true;
        }

        Intent intent;
        try {
            // A null from Utils.resolveIntent and an exception while starting end in the same
            // toast, and every path here returns true.
            if (urlString.startsWith("weixin://wap/pay")) {
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlString));
                if (Utils.resolveIntent(intent) == null && urlString.startsWith("weixin://wap/pay")) {
                    ToastUtil.show("未检测到微信客户端，请安装后重试。");
                    return true;
                } else {
                    activity.startActivity(intent);
                    return true;
                }
            }
        } catch (Exception e) {
            ToastUtil.show("未检测到微信客户端，请安装后重试。");
            return true;
        }

        try {
            // Flag 1 is Intent.URI_INTENT_SCHEME, so intent: URIs become the intent they describe,
            // including package and extras, and other URLs become a plain VIEW intent. A syntax
            // error returns false.
            intent = Intent.parseUri(urlString, 1);
        } catch (URISyntaxException e) {
            String errorMsg = "Bad URI " + urlString + ": " + e.getMessage();
            return false;
        }

        // If nothing can open the intent but it names a package, a market search for that package
        // is tried and its failure is ignored. Either way the URL is marked handled.
        if (this.activity.getPackageManager().resolveActivity(intent, 0) == null) {
            String packagename = intent.getPackage();
            if (packagename != null) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pname:" + packagename))
                            .addCategory(Intent.CATEGORY_BROWSABLE));
                } catch (Exception e) {
                }
            }
            return true;
        }
        // sanitize the Intent, ensuring web pages can not bypass browser
        // security (only access to BROWSABLE activities).
        intent.addCategory(Intent.CATEGORY_BROWSABLE);
        intent.setComponent(null);
        intent.setSelector(null);
        // Web-style URLs reach the launch code only when some handler filter declares both a data
        // authority and a data path; every other scheme goes in.
        if (!URL_SCHEME_PATTERN.matcher(urlString).matches() || hasFileHandler(intent)) {
            try {
                ComponentName resolveActivity = intent.resolveActivity(this.activity.getPackageManager());
                // shouldStart leaves out resolver components and one listed component but lets
                // HwResolverActivity through. The check below sends HwResolverActivity and the
                // listed activities to onUnhandledUrl first, so shouldStart never applies to them.
                boolean shouldStart = (resolveActivity != null && !resolveActivity.toString().contains("ResolverActivity") && !resolveActivity.toString().contains("UCMobile")) || (resolveActivity != null && resolveActivity.toString().contains("HwResolverActivity"));
                if (resolveActivity != null && resolveActivity.toString().contains("com.vivo.browser.MainActivity")
                        || (resolveActivity != null && resolveActivity.toString().contains("BrowserActivity")) || (resolveActivity != null && resolveActivity.toString().contains("com.tencent.mtt.MainActivity")) || (resolveActivity != null && resolveActivity.toString().contains("com.huawei.browser.Main")) || (resolveActivity != null && resolveActivity.toString().contains("HwResolverActivity"))) {
                    onUnhandledUrl(urlString);
                    return true;
                }
                // startActivityIfNeeded returns false when this activity is itself the best match
                // and nothing starts, and that case also goes to onUnhandledUrl. A started
                // activity falls through to the final return.
                if (shouldStart && !this.activity.startActivityIfNeeded(intent, -1)) {
                    onUnhandledUrl(urlString);
                    return true;
                }
            } catch (Exception e) {

            }
        }

        // Reached by web-style URLs without a path-filtered handler, when shouldStart is false,
        // after an activity was started above, or after an exception in that block.
        return false;
    }

    /**
     * Each new URL recomputes isRechargePage from a fixed substring, and a null URL throws at
     * contains. orderId is left as it was.
     */
    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
        isRechargePage = this.currentUrl.contains("socialAffair/crystalRecharge?type=0");
    }

    /**
     * Does nothing unless this is the recharge page and handleUrl has captured a non-empty order
     * ID; the state query goes through SocialBridge.
     */
    public void onRechargeFinished() {
        if (isRechargePage && !TextUtils.isEmpty(orderId)) {
            // 充值页面且订单ID不为空时，获取充值结果
            SocialBridge.getInstance().getH5RechargeOrderState(orderId);
        }
    }

    /**
     * Hands the download URL to whichever app views it, and any exception, such as no matching
     * app, is swallowed.
     */
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        Logger.log("webview", "webview onDownloadStart url: " + url);
        try {
            Uri uri = Uri.parse(url);
            Intent dowLoadIntent = new Intent(Intent.ACTION_VIEW, uri);
            activity.startActivity(dowLoadIntent);
        } catch (Exception e2) {
        }
    }

    /**
     * The chooser lists camera and video capture as extra options and wraps a GET_CONTENT intent
     * for any openable type. Building it also resets photoPath through createCameraIntent.
     */
    protected Intent createFileChooserIntent() {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("*/*");
        Intent chooser = createChooserIntent(createCameraIntent(), new Intent(MediaStore.ACTION_VIDEO_CAPTURE));
        chooser.putExtra(Intent.EXTRA_INTENT, i);
        return chooser;
    }

    /**
     * GET_RESOLVED_FILTER fills ResolveInfo.filter. The result is true as soon as any match
     * declares at least one data authority and one data path, and false when nothing matches.
     */
    private boolean hasFileHandler(Intent i) {
        List<ResolveInfo> infolist = this.activity.getPackageManager().queryIntentActivities(i, PackageManager.GET_RESOLVED_FILTER);
        if (infolist == null || infolist.size() == 0) {
            return false;
        }
        for (ResolveInfo resolveInfo : infolist) {
            IntentFilter info = resolveInfo.filter;
            if (info != null && info.countDataAuthorities() != 0 && info.countDataPaths() != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * The given intents become the chooser's extra options, and the caller adds EXTRA_INTENT for
     * the main one.
     */
    private Intent createChooserIntent(Intent... intents) {
        Intent chooser = new Intent(Intent.ACTION_CHOOSER);
        chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents);
        chooser.putExtra(Intent.EXTRA_TITLE, "File Chooser");
        return chooser;
    }

    public static void handleResponse(Response response) {
        WebViewController.handleResponse(response);
    }
}
