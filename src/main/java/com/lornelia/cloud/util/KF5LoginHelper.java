package com.lornelia.cloud.util;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.fennevia.util.AppLog;
import com.kf5.sdk.d.d.b_2;
import com.kf5.sdk.d.e.c_2;
import com.kf5.sdk.d.h.s;
import com.kf5.sdk.d.h.t;
import com.kf5.sdk.d.h.u;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天工具类
 */

public class KF5LoginHelper {
    /**
     * 登录客服系统
     *
     * @param params 登录参数
     */
    static void loginKf5User(Map params) {
        requestKf5Login(params);
    }

    /**
     * Sends the same params map through b_2.a().d. It is reached only as the fallback after
     * loginCustomService gets a non-zero error.
     */
    private static void requestKf5Login(Map<String, String> params) {
        b_2.a().d(params, new c_2() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject resJson = u.a(response);
                    int errorCode = u.f(resJson, "error");
                    // The token and id reach t only when error is 0 and data.user exists. A
                    // missing userToken or id key throws JSONException and ends in the catch
                    // below.
                    if (errorCode == 0) {
                        JSONObject json = u.h(resJson, "data");
                        JSONObject userInfoJson = u.h(json, "user");
                        if (userInfoJson != null) {
                            String userToken = userInfoJson.getString("userToken");
                            int id = userInfoJson.getInt("id");
                            t.h(userToken);
                            t.a(id);
                        }
                    } else {
                        if (resJson != null) {
                            String message = resJson.getString("message");
                        }
                    }
                } catch (JSONException e) {
                    AppLog.logError("BY", "kf5 loginUser e = " + e.getMessage());
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }

    /**
     * The email field is the phone number followed by t.g(). A non-zero error retries once through
     * loginKf5User with the same map. onFailure is empty, so a transport failure ends the attempt
     * with no retry.
     */
    public static void loginCustomService(String phone) {
        AppLog.log("BY", "loginCustomService...");//通过用户信息交易登录一个用户，返回userToken
        Map<String, String> params = new ArrayMap<>();

        params.put("email", phone + t.g());
        b_2.a().a(params, new c_2() {
            @Override
            public void onSuccess(String message) {
                try {
                    JSONObject resJson = u.a(message);
                    int errorCode = u.f(resJson, "error");
                    if (errorCode == 0) {
                        JSONObject json = u.h(resJson, "data");
                        JSONObject userInfoJson = u.h(json, "user");
                        if (userInfoJson != null) {
                            String userToken = userInfoJson.getString("userToken");
                            int id = userInfoJson.getInt("id");
                            t.h(userToken);
                            t.a(id);
                            AppLog.log("BY", s.a("kf5_ticket_" + t.h()));
                        }
                    } else {
                        TextUtils.isEmpty(u.e(resJson, "message"));
                        // The retry reuses the map built above, so both requests carry the
                        // identical email value.
                        KF5LoginHelper.loginKf5User(params);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
