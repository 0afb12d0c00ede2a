/*
 * Maps the app's environment string App.ENV to base URLs for several backend services and to an
 * Agora app id string resource. The getters work out their URL afresh on each call. zkBaseUrl,
 * wapBaseUrl and liveBaseUrl are mutable static fields that keep their test/dev defaults until
 * switchEnvUrls runs, so that call has to come after App.ENV is set and before anything reads
 * those fields. In every method, an environment value that matches no case falls through to the
 * production address.
 */
package com.lanvivia.voicemodel.net.api;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.Utils;

import okhttp3.MediaType;

public class ApiUrls {
    /**
     * Log tag used by getAgoraAppId.
     */
    private static final String TAG = "Contact";
    /**
     * Content type for UTF-8 JSON bodies.
     */
    public static final MediaType JSON_MEDIA_TYPE =
            MediaType.parse("application/json; charset=utf-8");
    /**
     * These defaults equal the test/dev branch of switchEnvUrls, so until that method runs they
     * point at test hosts whatever App.ENV holds.
     */
    public static String zkBaseUrl = "http://zktest.voiceapp.example/";
    public static String wapBaseUrl = "http://waptest.voiceapp.example/";
    public static String liveBaseUrl = "https://livedev.voiceapp.example/";

    /**
     * 按当前环境返回 cloud 服务地址
     */
    public static String getYunUrl() {
        switch (App.ENV) {
            case "test":
            case "dev":
                return "https://cloudtest.voiceapp.example/";
            case "pre":
                return "https://cloudpre.voiceapp.example/";
            default:
                return "https://cloud.voiceapp.example/";
        }

    }

    /**
     * 按当前环境返回 wss 服务地址
     */
    public static String getWssUrl() {
        // Unlike getYunUrl, "pre" shares the test host here.
        switch (App.ENV) {
            case "test":
            case "pre":
            case "dev":
                return "http://vsrwssesstest.voiceapp.example/";
            default:
                return "http://vsrwssess.voiceapp.example/";
        }

    }

    /**
     * 按当前环境返回 vsr ess 服务地址
     */
    public static String getVsryunessUrl() {
        // Each of the five named environments, "rc" included, gets its own host; "rc" only has a
        // branch of its own in this method.
        switch (App.ENV) {
            case "dev":
                return "http://vsrcloudessdev.voiceapp.example/";
            case "test":
                return "http://vsrcloudesstest.voiceapp.example/";
            case "pre":
                return "http://vsrcloudesspre.voiceapp.example/";
            case "rc":
                return "http://vsrcloudessrc.voiceapp.example/";
            default:
                return "http://vsrcloudess.voiceapp.example/";
        }
    }

    /**
     * Rewrites all three base URL fields together; any other value, such as "rc", selects the
     * production set.
     */
    public static void switchEnvUrls() {
        if (App.ENV.equals("test") || App.ENV.equals("dev")) {
            zkBaseUrl = "http://zktest.voiceapp.example/";
            wapBaseUrl = "http://waptest.voiceapp.example/";
            liveBaseUrl = "https://livedev.voiceapp.example/";
        } else if (App.ENV.equals("pre")) {
            zkBaseUrl = "http://zkpre.voiceapp.example/";
            wapBaseUrl = "http://app.wap.pre.voiceapp.example/";
            liveBaseUrl = "https://livepre.voiceapp.example/";
        } else {
            zkBaseUrl = "http://zkwap.voiceapp.example/";
            wapBaseUrl = "http://wapess.voiceapp.example/";
            liveBaseUrl = "https://live.voiceapp.example/";
        }
    }

    /**
     * Only "test" picks the test id, so "dev" falls to the release id, although switchEnvUrls
     * groups dev with test.
     */
    public static String getAgoraAppId() {
        if (App.ENV.equals("test")) {
            LogUtil.d(TAG, "声网测试线");
            return Utils.getString(R.string.agora_app_id);
        } else if (App.ENV.equals("pre")) {
            LogUtil.d(TAG, "声网预发");
            return Utils.getString(R.string.agora_app_id_pre);
        } else {
            LogUtil.d(TAG, "声网正式线");
            return Utils.getString(R.string.agora_app_id_release);
        }
    }
}
