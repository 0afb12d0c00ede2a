/*
 * Sends one video-click record to the log endpoint without waiting for or reading the result. The
 * record holds the phone number only when the user type is "member" (null otherwise), plus the
 * zone name, video name and URL. It is wrapped in a one-element list, serialized to JSON under
 * "data", and an "auth" entry derived from that map is added before the asynchronous request is
 * queued. Both the response and any failure are ignored.
 */
package com.lornelia.cloud.util.video;

import android.content.Context;

import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.bean.VideoLog;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频点击日志
 */
public class VideoClickLog {

    /**
     * Shared across calls and cleared at the start of each, so every request carries only the
     * current record.
     */
    private static List<VideoLog> mVideoLogList;

    /**
     * 电话号码（如果游客登录，那么为空），专区名称，视频名称，视频路径
     *
     * @param context     上下文
     * @param specialName 专区名称
     * @param videoUrl    视频路径
     * @param videoName   视频名称
     */
    public static void log(Context context, String specialName, String videoUrl, String videoName) {
        if (mVideoLogList == null) {
            mVideoLogList = new ArrayList<>(1);
        }
        // Clearing removes the record from the previous call, so records are never resent.
        mVideoLogList.clear();
        String phoneNumber = null;
        if ("member".equals(UserPrefs.getUserType())) {
            phoneNumber = SpUtils.get(context, "UserPhoneNum", "");
        }
        // The constructor takes the video name before the URL, the reverse of this method's
        // parameter order.
        VideoLog videoLog =
                new VideoLog(phoneNumber, specialName, videoName, videoUrl);
        mVideoLogList.add(videoLog);
        Map<String, String> map = new HashMap<>(2);
        map.put("data", new Gson().toJson(mVideoLogList));
        // The auth value is computed from the map while it holds only the "data" entry, so this
        // line must stay after the data line.
        map.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(map)));
        RetrofitUtil.createLogApi().logVideoClicked(map).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                //完全不care返回值
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                //完全不care返回值
            }
        });
    }
}
