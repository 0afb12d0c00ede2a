package com.lanvivia.voicemodel.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.lanvivia.voicemodel.constant.AppConstants;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.ui.activity.CrystalActivity;
import com.lanvivia.voicemodel.ui.activity.FollowFriendActivity;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lanvivia.voicemodel.ui.activity.buildRoom.BuildRoomActivity;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;

import com.orhanobut.logger.Logger;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Des: 页面跳转管理工具
 */
public class ActUtils {
    /**
     * Maps the banner JSON "action" value to the activity it opens; the lookup uses the raw JSON
     * value, so only a String action can match a key.
     */
    private static Map<String, Class> map;

    static {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put("voice", VoiceActivity.class);
        map.put("build", BuildRoomActivity.class);
        map.put("crystal", CrystalActivity.class);
        map.put("follow", FollowFriendActivity.class);
        // Points to the same class as "follow", so both actions open FollowFriendActivity.
        map.put("fans", FollowFriendActivity.class);
    }

    /**
     * Opens the target of a tapped banner. url_type 2 loads bean.getUrl() in WebViewActivity. Any
     * other type parses the URL as a JSON object, e.g. {"action":"voice","room_id":5} opens
     * VoiceActivity with the int extra room_id = 5. Malformed JSON or a missing "action" throws
     * JSONException, which is only printed, and an unmapped action returns without navigating.
     */
    public static void clickBanner(BannerModel bean) {
        try {
            Intent intent;
            if (bean.getUrl_type() == 2) {
                intent = new Intent(ActivityMgr.INST.getLastActivity(), WebViewActivity.class);
                intent.putExtra(WebViewActivity.KEY_URL, bean.getUrl());
            } else {
                JSONObject jsonObject = new JSONObject(bean.getUrl());
                LogUtil.e("---->clickBanner"+map.get((jsonObject.get("action")).getClass().getName()));
                Class target = map.get(jsonObject.get("action"));
                if (target == null) {
                    return;
                }
                intent = new Intent(ActivityMgr.INST.getLastActivity(),
                        target);
                // Values other than String, Integer, Boolean, Float, Double or Long are skipped without
                // notice, for example nested objects or arrays.
                Iterator<String> it = jsonObject.keys();
                while (it.hasNext()) {
                    String key = it.next();
                    // The action only selects the class and is not forwarded as an extra.
                    if (key.equals("action")) {
                        continue;
                    }
                    Object object = jsonObject.opt(key);
                    if (object instanceof String) {
                        intent.putExtra(key, (String) object);
                    } else if (object instanceof Integer) {
                        intent.putExtra(key, (Integer) object);
                    } else if (object instanceof Boolean) {
                        intent.putExtra(key, (Boolean) object);
                    } else if (object instanceof Float || object instanceof Double) {
                        // Float and Double both become float extras, so a JSON value such as
                        // 1.23456789 arrives narrowed to float precision.
                        intent.putExtra(key, ((Number) object).floatValue());
                    } else if (object instanceof Long) {
                        intent.putExtra(key, (Long) object);
                    }
                }
            }
            LogUtil.e("---->clickBanner start activity");
            // Started from the last tracked activity rather than a plain Context, so no new-task
            // flag is added here.
            ActivityMgr.INST.getLastActivity().startActivity(intent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void startAccountInfo(Context context) {
        Intent intent = new Intent();
        intent.setData(Uri.parse("dalong://account_info"));
        context.startActivity(intent);
    }

    public static void startActivity(Context context, String location) {
        Logger.d(location);

        try {
            Intent intent;
            if (location.contains(":")) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(location));
            } else {
                intent = new Intent();
                intent.setClassName(context.getPackageName(), location);
            }
            // Needed so this also works from a non-Activity Context such as the application
            // context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.d("startActivity:", e);
        }
    }

    /**
     * Same routing as startActivity(Context, String), applied to a service URL, without logging
     * the input first.
     */
    public static void startServiceInfoActivity(Context context, String serviceUrl) {
        try {
            Intent intent;
            if (serviceUrl.contains(":")) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(serviceUrl));
            } else {
                intent = new Intent();
                intent.setClassName(context.getPackageName(), serviceUrl);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUtil.d("startActivity:", e);
        }
    }


    /**
     * 跳转到榜单页面
     */
    public static void startSocialRank(int type, Context context) {
        // type is appended as text to AppConstants.leaderboardUrl, e.g. type 3 adds "3", and the
        // page opens with fitSystemWindow=true.
        startWebActivity("", AppConstants.leaderboardUrl + type, context, true);
    }

    /**
     * 跳转到房间榜单页面
     */
    public static void startSocialRoomRank(int roomId, int type, Context context) {
        // Same as startSocialRank plus the room id, e.g. roomId 88 and type 1 give leaderboardUrl
        // + "1&room_id=88".
        startWebActivity("", AppConstants.leaderboardUrl + type + "&room_id=" + roomId, context, true);
    }


    /**
     * 统一的webview启动方法
     *
     * @param title   页面标题,可空
     * @param webUrl  访问的地址
     * @param context 上下文
     */
    public static void startWebActivity(String title, String webUrl, Context context) {
        // webUrl is URL-encoded so its own '?' and '&' stay inside webViewActUrl, e.g. "a?b=1&c=2"
        // becomes "a%3Fb%3D1%26c%3D2". title is URL-encoded the same way.
        startActivity(context, String.format("dalong://webview?webViewActUrl=%1$s&webViewActTitle=%2$s&webViewEncoder=url",
                URLEncoder.encode(webUrl), URLEncoder.encode(String.valueOf(title))));
    }

    /**
     * 统一的webview启动方法
     *
     * @param title     页面标题,可空
     * @param webUrl    访问的地址
     * @param context   上下文
     * @param fitSystem 是否适配系统窗口
     */
    public static void startWebActivity(String title, String webUrl, Context context, boolean fitSystem) {
        // Only webUrl is URL-encoded here; title is inserted as it is, and %3$b writes fitSystem
        // as "true" or "false".
        startActivity(context, String.format("dalong://webview?webViewActUrl=%1$s&webViewActTitle=%2$s&webViewEncoder=url&fitSystemWindow=%3$b",
                URLEncoder.encode(webUrl), title, fitSystem));
    }

    /**
     * 统一的activity启动方法
     *
     * @param location 完整的 类名
     */
    public static void startActivity(String location) {
        // Same routing as startActivity(Context, String), but the package name and the starting
        // activity both come from ActivityMgr's last activity; any exception there is caught and
        // logged.
        try {
            Intent intent;
            if (location.contains(":")) {
                intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(location));
            } else {
                intent = new Intent();
                intent.setClassName(ActivityMgr.INST.getLastActivity().getPackageName(), location);
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ActivityMgr.INST.getLastActivity().startActivity(intent);
        } catch (Exception e) {
            LogUtil.d("startActivity:", e);
        }
    }
}
