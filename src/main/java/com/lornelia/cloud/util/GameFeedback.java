package com.lornelia.cloud.util;

import android.content.Context;
import android.os.Build;

import com.fennevia.util.NetworkUtil;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.net.response.Response;
import com.lornelia.cloud.request.RequestParams;

import java.util.Collections;

import io.reactivex.Observable;

/**
 * Asks for a game missing from the library: a feedback report of the "add a game" kind (10, as on
 * the feedback page), with the game's name and the phone number to reach the user.
 */
public final class GameFeedback {

    private GameFeedback() {
    }

    public static Observable<Response<Object>> send(Context context, String phone, String gameName) {
        return ApiProvider.INSTANCE.getYunApi().uploadFeedback(RequestParams.of()
                .putParam("device_version", AppInfo.getVersionName())
                .putParam("device_type", Build.BRAND)
                .putParam("contact", phone)
                .putParam("friend_auth", gameName)
                .putParam("network", NetworkUtil.getNetworkType(context))
                .putParam("platform", "1")
                .putParam("desc", gameName)
                .putParam("question_type", "10")
                .putParam("uname", SpUtils.getValue("UserPhoneNum", ""))
                .putParam("pwd", SpUtils.getValue("UserPsw", ""))
                .buildMultipart(Collections.emptyList(), "images", "image/*"));
    }
}
