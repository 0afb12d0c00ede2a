/*
 * Shares a ShareData page link through the UMeng social SDK and reports the outcome. onShare maps
 * the type string to a platform and stops if ShareHelper reports the target app missing. Otherwise
 * it builds a UMWeb with title, thumbnail and description and starts a ShareAction whose
 * ShareCallback reports back. On success the callback records an analytics event, posts a signed
 * pageShare request and tells the stored listener; errors and cancels only tell the listener. The
 * listener and share URL are instance fields that each onShare call overwrites, so callbacks from
 * an earlier share see the latest values.
 */
package com.lornelia.cloud.components.InteractiveGame;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.BitmapUtils;
import com.lornelia.cloud.util.ShareHelper;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.SignatureUtils;
import com.lornelia.gamestream.core.bean.ShareData;
import com.lornelia.gamestream.core.task.IUMShare;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DLUMshareImp implements IUMShare {

    /**
     * Listener from the most recent onShare call, read by ShareCallback when the SDK reports back;
     * it may be null.
     */
    private ShareListener listener;
    /**
     * Jump URL of the most recent share that got past the missing-app check, read by trackShare.
     */
    private String mShareUrl;


    @Override
    public void onShare(final Activity context, String type, ShareData data, ShareListener shareListener) {
        // A null data returns before the listener is stored, so no result is ever reported for it.
        if (data == null) {
            return;
        }
        // Stored before the missing-app check, so a share that stops there still replaces the
        // previous listener.
        this.listener = shareListener;
        final SHARE_MEDIA platform;
        if (TextUtils.equals("QQ", type)) {
            platform = SHARE_MEDIA.QQ;

        } else if (TextUtils.equals("QQZoom", type)) {
            platform = SHARE_MEDIA.QZONE;

        } else if (TextUtils.equals("WeChat", type)) {
            platform = SHARE_MEDIA.WEIXIN;

        } else if (TextUtils.equals("WeChatCircle", type)) {
            platform = SHARE_MEDIA.WEIXIN_CIRCLE;

        } else {
            // Any unrecognised or null type falls back to QQ; for example "Weibo" shares to QQ.
            platform = SHARE_MEDIA.QQ;
        }
        // When this returns true, the share stops here and no listener callback is made.
        if (ShareHelper.INSTANCE.showMissingAppHint(context, platform)) {
            return;
        }

        mShareUrl = data.getJumpUrl();
        UMWeb web = new UMWeb(mShareUrl);
        web.setTitle(data.getShareTitle());

        // Without an icon URL the thumbnail is a white solid bitmap built from the bundled app
        // icon resource; otherwise the image is built from the icon string.
        if (TextUtils.isEmpty(data.getShareIcon())) {
            UMImage image = new UMImage(context, BitmapUtils.createSolidBitmap(Color.WHITE, R.mipmap.dalong_icon));
            web.setThumb(image);

        } else {
            UMImage image = new UMImage(context, data.getShareIcon());
            web.setThumb(image);
        }


        web.setDescription(data.getShareDesc());
        // The callback captures the statistics type now, so it stays fixed for this share even if
        // another share starts later.
        new ShareAction(context).setPlatform(platform)
                .withMedia(web).setCallback(new ShareCallback(data.getStatisticsType())).share();
    }


    /**
     * Inner, non-static class so it can reach the outer listener and trackShare; it reads those
     * fields when the SDK calls back, not when it is created.
     */
    private class ShareCallback implements UMShareListener {
        private final String shareType;

        ShareCallback(String shareType) {
            this.shareType = shareType;
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {
        }

        @Override
        public void onResult(SHARE_MEDIA share_media) {
            // Platforms are matched by ordinal to analytics codes 1 to 4; any other platform skips
            // tracking but still posts the share request and reports success.
            if (share_media.ordinal() == SHARE_MEDIA.QQ.ordinal()) {
                trackShare("1");
                //分享到qq的类型
            } else if (share_media.ordinal() == SHARE_MEDIA.QZONE.ordinal()) {
                trackShare("2");
                //分享到qq空间的类型
            } else if (share_media.ordinal() == SHARE_MEDIA.WEIXIN.ordinal()) {
                trackShare("3");
                //分享到微信的类型
            } else if (share_media.ordinal() == SHARE_MEDIA.WEIXIN_CIRCLE.ordinal()) {
                trackShare("4");
                //分享到朋友圈的类型
            }
            // auth is a signature over the entries put so far, so it has to be added last; an
            // entry added after it would not be covered.
            Map<String, String> parms = new HashMap<>(4);
            // A null statistics type is sent as an empty string rather than left out.
            parms.put("type", shareType == null ? "" : shareType);
            parms.put("uname", SpUtils.getValueFrom(AppInfo.getContext(), "UserPhoneNum", ""));
            parms.put("", SpUtils.getValueFrom(AppInfo.getContext(), "", ""));
            parms.put("auth", CryptoUtil.encrypt(SignatureUtils.signParams(parms)));
            // The request is fire-and-forget: both the response and the failure are ignored, and
            // the listener is told of success without waiting for it.
            ApiFactory.getYunApi().pageShare(parms).enqueue(new Callback<SimpleResult>() {
                @Override
                public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                }

                @Override
                public void onFailure(Call<SimpleResult> call, Throwable t) {
                }
            });
            if (listener != null) {
                listener.onResult(true, AppInfo.getContext().getString(R.string.share_success));
            }
        }

        @Override
        public void onError(SHARE_MEDIA share_media, Throwable throwable) {
            // Error and cancel both report false, each with its own message string, and neither
            // sends a request.
            if (listener != null) {
                listener.onResult(false, AppInfo.getContext().getString(R.string.share_fail));
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA share_media) {
            if (listener != null) {
                listener.onResult(false, AppInfo.getContext().getString(R.string.share_cancel));
            }
        }
    }

    /**
     * Records the share under the tab_mine_shar_with_award event with the platform code as its
     * only property, depending on mShareUrl from the last onShare.
     */
    private void trackShare(String type) {
        if (TextUtils.isEmpty(mShareUrl) && !AppConstants.ACTIVITY_SHARE_URL.equals(mShareUrl)) {
            return;
        }
        Map<String, Object> properties = new HashMap<>(1);
        properties.put("tab_mine_share_type", type);
        AnalysysAgent.track(AppInfo.getContext(), "tab_mine_shar_with_award", properties);
    }
}
