package com.lornelia.cloud.util;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.fennevia.util.AppLog;
import com.kf5.sdk.system.init.UserInfoAPI;
import com.kf5.sdk.system.internet.HttpRequestCallBack;
import com.kf5.sdk.system.utils.MD5Utils;
import com.kf5.sdk.system.utils.SPUtils;
import com.kf5.sdk.system.utils.SafeJson;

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
     * Sends the same params map through UserInfoAPI.loginUser. It is reached only as the fallback after
     * loginCustomService gets a non-zero error.
     */
    private static void requestKf5Login(Map<String, String> params) {
        UserInfoAPI.getInstance().loginUser(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject resJson = SafeJson.parseObj(response);
                    int errorCode = SafeJson.safeInt(resJson, "error");
                    // The token and id reach SPUtils only when error is 0 and data.user exists. A
                    // missing userToken or id key throws JSONException and ends in the catch
                    // below.
                    if (errorCode == 0) {
                        JSONObject json = SafeJson.safeObject(resJson, "data");
                        JSONObject userInfoJson = SafeJson.safeObject(json, "user");
                        if (userInfoJson != null) {
                            String userToken = userInfoJson.getString("userToken");
                            int id = userInfoJson.getInt("id");
                            SPUtils.saveUserToken(userToken);
                            SPUtils.saveUserId(id);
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
     * The email field is the phone number followed by SPUtils.getUserEmail(). A non-zero error retries once through
     * loginKf5User with the same map. onFailure is empty, so a transport failure ends the attempt
     * with no retry.
     */
    public static void loginCustomService(String phone) {
        AppLog.log("BY", "loginCustomService...");//通过用户信息交易登录一个用户，返回userToken
        Map<String, String> params = new ArrayMap<>();

        params.put("email", phone + SPUtils.getUserEmail());
        UserInfoAPI.getInstance().createUser(params, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String message) {
                try {
                    JSONObject resJson = SafeJson.parseObj(message);
                    int errorCode = SafeJson.safeInt(resJson, "error");
                    if (errorCode == 0) {
                        JSONObject json = SafeJson.safeObject(resJson, "data");
                        JSONObject userInfoJson = SafeJson.safeObject(json, "user");
                        if (userInfoJson != null) {
                            String userToken = userInfoJson.getString("userToken");
                            int id = userInfoJson.getInt("id");
                            SPUtils.saveUserToken(userToken);
                            SPUtils.saveUserId(id);
                            AppLog.log("BY", MD5Utils.GetMD5Code("kf5_ticket_" + SPUtils.getUserToken()));
                        }
                    } else {
                        TextUtils.isEmpty(SafeJson.safeGet(resJson, "message"));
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
