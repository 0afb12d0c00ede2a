/*
 * Bottom share sheet with app share targets, copy link, a game-group share and a secret-password
 * share, each tracked by analytics. initData sets which entries are visible and parses productCode
 * and roomNumber out of linkUrl. A share click first checks that the target app is installed. It
 * then either shares at once with the built-in icon as thumbnail or, when imageUrl is set, stores
 * shareType and posts to handler, which loads the image and finishes the UMeng or Weibo share.
 * show starts a countdown that keeps the game-group button disabled, and dismiss cancels that
 * timer and any pending handler message.
 */
package com.lornelia.cloud.wiget.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.analysys.AnalysysAgent;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.support.AppHelper;
import com.lornelia.cloud.util.AppUtils;
import com.lornelia.cloud.util.BitmapUtils;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.util.ToastUtils;
import com.lornelia.cloud.util.ViewUtils;
import com.lornelia.dlbaselib.util.PermissionUtils;
import com.lornelia.gamestream.core.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.openapi.IWBAPI;
import com.sina.weibo.sdk.openapi.WBAPIFactory;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NonConstantResourceId")
public class ShareDialog extends BaseDialog {
    private final String shareBaseUrl;
    private final String imageUrl;
    private final String title;
    private final String description;
    private final String linkUrl;
    /**
     * showGameGroup chooses between the game-group button and the cancel button; showCopyLink and
     * showWeibo hide entries and default to shown.
     */
    private       boolean showGameGroup = false;
    private       boolean showCopyLink  = true;
    private       boolean showWeibo     = true;

    // 1: share through UMeng, 2: share to Weibo
    private       int    shareType = 0;
    /**
     * Built in shareToPlatform; when an image url is set, handler adds the thumbnail and sends it.
     */
    private       UMWeb  shareWeb;
    private       String productCode;
    private       String typeCode;
    private       String roomNumber;
    /**
     * Seconds the game-group button stays disabled after show; 0 enables it at once.
     */
    private       int    countdownSeconds;
    private       String     secretPassword;
    /**
     * Set in share before the permission request, so shareToPlatform and handler use the platform
     * that was tapped.
     */
    private       SHARE_MEDIA shareMedia;
    /**
     * Created and registered on each Weibo tap; shareToWeibo needs it to be set.
     */
    private       IWBAPI      weiboApi;
    @BindView(R.id.ll_weibo)
    LinearLayout llWeiBo;
    @BindView(R.id.ll_weixin)
    LinearLayout mLlWeixin;
    @BindView(R.id.ll_weixin_circle)
    LinearLayout mLlWeixinCircle;
    @BindView(R.id.ll_copy_link)
    LinearLayout llCopyLink;
    @BindView(R.id.tv_game_group)
    TextView     mTvGameGroup;

    @BindView(R.id.ll_secret)
    LinearLayout mLlSecret;
    @BindView(R.id.iv_secret)
    ImageView    mIvSecret;

    /**
     * Exists only from a show with a countdown until the next dismiss.
     */
    private GameGroupTimer gameGroupTimer;

    /**
     * A non-zero countdownSeconds delays the game-group button, and a non-empty secretPassword
     * shows the secret entry.
     */
    public ShareDialog(@NonNull Context context,
                       String shareBaseUrl,
                       String imageUrl,
                       String title,
                       String description,
                       String linkUrl,
                       String typeCode,
                       boolean showGameGroup,
                       String secretPassword,
                       int countdownSeconds) {
        super(context);
        this.shareBaseUrl = shareBaseUrl;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.linkUrl = linkUrl;
        this.typeCode = typeCode;
        this.secretPassword = secretPassword;
        this.countdownSeconds = countdownSeconds;
        this.showGameGroup = showGameGroup;
    }

    /**
     * The game group stays hidden, with no secret entry and no countdown; typeCode drives
     * page_sign and roomNumber parsing.
     */
    public ShareDialog(@NonNull Context context,
                       String shareBaseUrl,
                       String imageUrl,
                       String title,
                       String description,
                       String linkUrl,
                       String typeCode) {
        super(context);

        this.shareBaseUrl = shareBaseUrl;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.linkUrl = linkUrl;
        this.typeCode = typeCode;

    }

    /**
     * typeCode stays null, so trackShareEvent sends no page_sign and no room number is parsed.
     */
    public ShareDialog(@NonNull Context context,
                       String shareBaseUrl,
                       String imageUrl,
                       String title,
                       String description,
                       String linkUrl) {
        super(context);

        this.shareBaseUrl = shareBaseUrl;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.linkUrl = linkUrl;

    }

    /**
     * @param hideMode 1 hides the copy link entry, 2 also hides the Weibo entry
     */
    public ShareDialog(@NonNull Context context,
                       String shareBaseUrl,
                       String imageUrl,
                       String title,
                       String description,
                       String linkUrl,
                       int hideMode) {
        super(context);
        this.shareBaseUrl = shareBaseUrl;
        this.imageUrl = imageUrl;
        this.title = title;
        this.description = description;
        this.linkUrl = linkUrl;
        // Values other than 1 and 2 keep both entries visible.
        if (hideMode == 1) {
            this.showCopyLink = false;
        } else if (hideMode == 2) {
            this.showCopyLink = false;
            this.showWeibo = false;
        }
    }

    private void parseRoomNumber() {
        // Only typeCode "1" or "2" with a non-empty url yields a room number. The value runs to
        // the end of the url: "a?roomNumber=12" gives "12", and any later parameters stay in it.
        if (!TextUtils.isEmpty(linkUrl) && (TextUtils.equals("2", typeCode) || TextUtils.equals("1", typeCode))) {
            try {
                int endIndex = linkUrl.indexOf("roomNumber");
                // skip "roomNumber="
                if (endIndex != -1) {
                    roomNumber = linkUrl.substring(endIndex + 11);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @return whether the app for the given share entry is installed
     */
    private boolean applyGravity(int viewId) {
        // Checks the installed package for the two QQ entries or the two WEIXIN entries; any other
        // id returns false.
        boolean res;
        switch (viewId) {
            case R.id.ll_qq:
            case R.id.ll_qq_zone:
                res = ViewUtils.isPackageInstalled(context, "com.tencent.mobileqq");
                break;
            case R.id.ll_weixin:
            case R.id.ll_weixin_circle:
                res = ViewUtils.isPackageInstalled(context, "com.tencent.mm");
                break;
            default:
                res = false;
                break;
        }
        return res;
    }

    /**
     * Any id not listed, including ll_weixin_circle, maps to WEIXIN_CIRCLE.
     */
    private SHARE_MEDIA getSharePlatform(int viewId) {
        SHARE_MEDIA res;
        switch (viewId) {
            case R.id.ll_qq:
                res = SHARE_MEDIA.QQ;
                break;
            case R.id.ll_qq_zone:
                res = SHARE_MEDIA.QZONE;
                break;
            case R.id.ll_weixin:
                res = SHARE_MEDIA.WEIXIN;
                break;
            case R.id.ll_weibo:
                res = SHARE_MEDIA.SINA;
                break;
            default:
                res = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
        }
        return res;
    }

    @OnClick(R.id.ll_copy_link)
    public void copyLink() {
        AppHelper.copyToClipboard(linkUrl);
        ToastUtil.getInstance().show(ResourceUtils.getStringRes(R.string.already_copy_to_clipboard));
        trackShareEvent(getShareTypeCode(R.id.ll_copy_link));
        dismiss();
    }

    @Override
    public void dismiss() {
        // While the activity is finishing, the window is left alone, but the timer and pending
        // handler messages are still cleared. Removing all messages drops an image share that was
        // posted but not yet handled. showCopyLink returns to true after each dismiss.
        try {
            if (isActivityAlive()) {
                super.dismiss();
                super.dismiss();
                showCopyLink = true;
            }
            if (gameGroupTimer != null) {
                gameGroupTimer.cancel();
                gameGroupTimer = null;
            }
            if (handler != null) {
                handler.removeCallbacksAndMessages(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles any message on the main thread. shareType picks the path: 1 sets a white-filled
     * thumbnail on shareWeb and shares through UMeng, and 2 sends the filled bitmap to Weibo. If
     * the load fails, the built-in icon is used instead. Either way the dialog dismisses after
     * sharing.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            GlideImageLoader.loadBitmapIntoTarget(context, imageUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                    if (shareType == 1) {
                        Bitmap bitmap = BitmapUtils.fillBitmapColor(Color.WHITE, resource);
                        UMImage thumb = new UMImage(context, bitmap);
                        shareWeb.setThumb(thumb);
                        shareWithUmeng(shareMedia, shareWeb);
                    } else if (shareType == 2) {
                        Bitmap bitmap = BitmapUtils.fillBitmapColor(Color.WHITE, resource);
                        shareToWeibo(bitmap);
                    }
                    dismiss();
                }

                @Override
                public void onLoadFailed(@Nullable Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    // For UMeng the fallback icon goes through createSolidBitmap, as in
                    // shareToPlatform; for Weibo the icon is decoded as it is.
                    if (shareType == 1) {
                        UMImage thumb = new UMImage(context,
                                BitmapUtils.createSolidBitmap(Color.WHITE, R.mipmap.dalong_icon));
                        shareWeb.setThumb(thumb);
                        shareWithUmeng(shareMedia, shareWeb);
                    } else if (shareType == 2) {
                        Bitmap bitmap = BitmapFactory.decodeResource(DalongApplication.getInstance().getResources(), R.mipmap.dalong_icon);
                        shareToWeibo(bitmap);
                    }
                    dismiss();
                }
            });

        }
    };

    @OnClick(R.id.tv_game_group)
    public void gameGroup() {
        // Tracks with ll_group's code "16" and then hands the share to SocialBridge.
        trackShareEvent(getShareTypeCode(R.id.ll_group));
        SocialBridge.getInstance().shareRoom();

        dismiss();
    }

    @OnClick(R.id.ll_secret)
    public void secretClick() {
        // roomNumber is null unless parseRoomNumber found one for typeCode "1" or "2".
        new SecretPasswordShareDialog(context, secretPassword, typeCode, roomNumber).show();
        dismiss();

    }

    @OnClick({R.id.ll_qq, R.id.ll_qq_zone, R.id.ll_weixin, R.id.ll_weixin_circle})
    public void share(final View view) {
        // Stops with a toast when the app is missing. The QQ entries first request storage
        // permission through the context, which is cast to Activity. The WEIXIN entries share
        // directly.
        if (!applyGravity(view.getId())) {
            com.lanvivia.voicemodel.utils.ToastUtil.show("\u672a\u5b89\u88c5\u8be5\u5e94\u7528");
            return;
        }

        shareMedia = getSharePlatform(view.getId());

        if (view.getId() == R.id.ll_qq || view.getId() == R.id.ll_qq_zone) {
            PermissionUtils.requestPermission((Activity) context, granted -> {
                if (granted) {
                    shareToPlatform(view);
                } else {
                    ToastUtil.getInstance().show("\u8bf7\u5f00\u542f\u5b58\u50a8\u6743\u9650");
                }
            }, PermissionUtils.PermissionType.PERMISSION_STORAGE_TYPE);
        } else {
            shareToPlatform(view);
        }
    }

    private void shareToPlatform(View view) {
        // Both analytics events are sent before the share is attempted.
        trackShareMedia(shareMedia.name());
        trackShareEvent(getShareTypeCode(view.getId()));
        shareWeb = new UMWeb(linkUrl);
        shareWeb.setTitle(title);
        shareWeb.setDescription(description);

        // With an image url the share is deferred: shareType 1 tells handler to finish the UMeng
        // share after loading. Without one, the icon thumbnail is used and the share goes out at
        // once.
        if (StringUtils.isNotBlank(imageUrl)) {
            shareType = 1;
            handler.sendEmptyMessage(1);

        } else {
            UMImage thumb = new UMImage(context, BitmapUtils.createSolidBitmap(Color.WHITE, R.mipmap.dalong_icon));
            shareWeb.setThumb(thumb);
            shareWithUmeng(shareMedia, shareWeb);
            dismiss();
        }
    }

    @Override
    public void show() {
        try {
            if (isActivityAlive()) {
                super.show();
                if (countdownSeconds != 0) {
                    if (mTvGameGroup != null) {
                        mTvGameGroup.setEnabled(false);
                        String format = String.format(ResourceUtils.getStringRes(R.string.share_time_left), countdownSeconds);
                        mTvGameGroup.setText(format);
                    }
                    // The timer is only created when the activity is alive. dismiss always
                    // cancels it.
                    setGameGroupEnabled(false);

                    gameGroupTimer = new GameGroupTimer(countdownSeconds * 1000);
                    gameGroupTimer.start();
                } else {
                    if (mTvGameGroup != null) {
                        mTvGameGroup.setEnabled(true);
                        mTvGameGroup.setText(context.getString(R.string.share_game_group));
                    }
                    setGameGroupEnabled(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A context that is not an Activity counts as alive.
     */
    private boolean isActivityAlive() {
        if (context instanceof Activity) {
            return !((Activity) context).isFinishing();
        }

        return true;
    }


    @Override
    protected void initData(Bundle savedInstanceState) {
        // Entry visibility is set from the flags fixed in the constructor. productCode is parsed
        // before the final tracking call so that the event carries it. That call records the
        // opening with code "60", since 0 matches no view id.
        setGravity(GRAVITY_BOTTOM);
        setHorizontalMargin(0);

        if (AppUtils.isShareDisabled()) {
            ToastUtils.showSnackbar(ResourceUtils.getStringRes(R.string.version_no_support_hint));
            ViewUtils.setViewsVisible(true, mLlWeixin, mLlWeixinCircle);
        }
        if (showGameGroup) {
            mTvGameGroup.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_cancel).setVisibility(View.GONE);
        } else {
            mTvGameGroup.setVisibility(View.GONE);
            findViewById(R.id.tv_cancel).setVisibility(View.VISIBLE);
        }

        parseProductCode();
        parseRoomNumber();
        if (showCopyLink) {
            llCopyLink.setVisibility(View.VISIBLE);
        } else {
            llCopyLink.setVisibility(View.GONE);
        }

        if (showWeibo) {
            llWeiBo.setVisibility(View.VISIBLE);
        } else {
            llWeiBo.setVisibility(View.GONE);
        }

        if (TextUtils.isEmpty(secretPassword)) {
            mLlSecret.setVisibility(View.GONE);
        } else {
            mLlSecret.setVisibility(View.VISIBLE);
            GlideImageLoader.loadResourceFromContext(context, mIvSecret, R.mipmap.ic_secret);
        }
        trackShareEvent(getShareTypeCode(0));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_um_share;
    }

    private void trackShareEvent(String selectWay) {
        // page_sign is "7" for typeCode "-1", "9" for "1", "10" for any other non-empty value, and
        // omitted when typeCode is empty or null.
        Map<String, Object> params = new HashMap<>();
        params.put("tab_mine_share_type", selectWay);
        params.put("title", title);
        params.put("productcode", productCode);
        if (TextUtils.equals("-1", typeCode)) {
            params.put("page_sign", "7");
        } else {
            if (!TextUtils.isEmpty(typeCode)) {
                if ("1".equals(typeCode)) {
                    params.put("page_sign", "9");
                } else {
                    params.put("page_sign", "10");
                }
            }
        }
        AnalysysAgent.track(AppInfo.getContext(), "tab_mine_shar_with_award", params);
    }

    /**
     * Extracts the productCode parameter value from the link url.
     */
    private void parseProductCode() {
        // Takes the text from "productCode" up to the next "&", then keeps what follows "=":
        // "a?productCode=ABC&roomNumber=7" gives "ABC". A url without productCode gives "".
        if (!TextUtils.isEmpty(linkUrl) && linkUrl.indexOf("productCode") != -1) {
            try {
                int endIndex = linkUrl.indexOf("productCode");
                String str = linkUrl.substring(endIndex);
                endIndex = str.indexOf("&");
                productCode = endIndex == -1 ? str : str.substring(0, endIndex);
                endIndex = productCode.indexOf("=");
                productCode = productCode.substring(endIndex + 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            productCode = "";
        }
    }


    /**
     * The code is sent as tab_mine_share_type; any id not listed gives "60".
     */
    private String getShareTypeCode(int viewId) {
        String res;
        switch (viewId) {
            case R.id.ll_qq:
                res = "1";
                break;
            case R.id.ll_qq_zone:
                res = "2";
                break;
            case R.id.ll_weibo:
                res = "15";
                break;
            case R.id.ll_weixin:
                res = "3";
                break;
            case R.id.ll_weixin_circle:
                res = "4";
                break;
            case R.id.ll_group:
                res = "16";
                break;
            case R.id.ll_copy_link:
                res = "13";
                break;
            default:
                res = "60";
                break;
        }
        return res;
    }

    /**
     * Passed to each UMeng share as its callback.
     */
    private UMShareListener shareListener;

    public void setShareListener(UMShareListener shareListener) {
        this.shareListener = shareListener;
    }

    @OnClick({R.id.ll_weibo})
    public void sinaShare() {
        // Registers the Weibo API on every tap. With an image url, shareType 2 routes the share
        // through handler; otherwise the icon is decoded and shared at once.
        boolean weiboInstalled = ViewUtils.isPackageInstalled(context, "com.sina.weibo");
        if (weiboInstalled) {
            trackShareEvent(getShareTypeCode(R.id.ll_weibo));
            AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html",
                    "email,direct_messages_read,direct_messages_write,friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog,invitation_write");
            weiboApi = WBAPIFactory.createWBAPI(context);
            weiboApi.registerApp(context, authInfo);
            weiboApi.setLoggerEnable(false);

            if (StringUtils.isNotBlank(imageUrl)) {
                shareType = 2;
                handler.sendEmptyMessage(1);
            } else {
                Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.dalong_icon);
                shareToWeibo(bitmap);
                dismiss();
            }
        } else {
            com.lanvivia.voicemodel.utils.ToastUtil.show("\u672a\u5b89\u88c5\u8be5\u5e94\u7528");
        }


    }

    private void shareToWeibo(Bitmap bitmap) {
        // Compresses the bitmap into thumbData; if that throws, the share still goes out without a
        // thumbnail. weiboApi must already be set by sinaShare.
        WeiboMultiMessage weiboMultiMessage = new WeiboMultiMessage();

        WebpageObject webpageObject = new WebpageObject();
        webpageObject.title = title;
        webpageObject.description = description;
        ByteArrayOutputStream output = null;

        try {
            output = new ByteArrayOutputStream();
            // JPEG thumbnail at 85% quality
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, output);
            byte[] b = output.toByteArray();
            webpageObject.thumbData = b;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (output != null) {
                try {
                    output.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        webpageObject.actionUrl = linkUrl;
        webpageObject.defaultText = "\u5206\u4eab\u7f51\u9875";

        weiboMultiMessage.mediaObject = webpageObject;
        weiboApi.shareMessage(weiboMultiMessage, false);
    }

    /**
     * @param platform  target platform
     * @param umWebPage web page to share
     */
    public void shareWithUmeng(SHARE_MEDIA platform, UMWeb umWebPage) {
        if (context == null) {
            return;
        }
        new ShareAction((Activity) context).setPlatform(platform)
                .setCallback(shareListener)
                .withMedia(umWebPage)
                .share();
    }

    private void trackShareMedia(String shareMedia) {
        // Sends the platform name, such as "WEIXIN", and shareBaseUrl with that name appended, as
        // the FX_fenxiang event.
        HashMap<String, String> map = new HashMap<>();
        map.put("shareMedia", shareMedia);
        map.put("url", shareBaseUrl + "&shareMedia = " + shareMedia);
        MobclickAgent.onEvent(context, "FX_fenxiang", map);
    }

    private void setGameGroupEnabled(boolean enabled) {
        // Acts only once the view is bound, and picks the enabled or disabled background and text
        // colour resources.
        if (context != null && mTvGameGroup != null) {
            GradientDrawable background = (GradientDrawable) mTvGameGroup.getBackground();
            if (background instanceof GradientDrawable) {
                background.setColor(ContextCompat.getColor(context, enabled ? R.color.cl_3781ff : R.color.cl_f4f6f8));
            }
            mTvGameGroup.setTextColor(ContextCompat.getColor(context, enabled ? R.color.white : R.color.cl_99));
        }
    }

    /**
     * Counts down in one-second steps from the given milliseconds. onTick shows whole seconds left
     * (29500 ms shows 29) and keeps the button disabled; onFinish restores the label and the
     * enabled state.
     */
    public class GameGroupTimer extends CountDownTimer {

        public GameGroupTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onFinish() {
            if (mTvGameGroup != null) {
                mTvGameGroup.setText(DalongApplication.getInstance().getString(R.string.share_game_group));
                mTvGameGroup.setEnabled(true);
            }

            setGameGroupEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mTvGameGroup.setText(ResourceUtils.getStringRes(R.string.share_time_left, millisUntilFinished / 1000));
            setGameGroupEnabled(false);
        }

    }

}
