/*
 * Registers the app user with the customer-service SDK and saves the token and id it returns.
 * login builds an email from the user name and asks the SDK to create that user. If the response's
 * error code is not zero, it retries with the same map through loginUser. In both callbacks, an
 * error value of 0 stores userToken and id through the SDK's SPUtils. Transport failures are
 * ignored.
 */
package com.lornelia.cloud.util;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.kf5.sdk.system.init.UserInfoAPI;
import com.kf5.sdk.system.internet.HttpRequestCallBack;
import com.kf5.sdk.system.utils.MD5Utils;
import com.kf5.sdk.system.utils.SafeJson;
import com.fennevia.util.AppLog;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录kf5 客服
 */
public class LoginCustomService {
    public static void login(String uname){

        AppLog.d("BY","loginCustomService...");
        Map<String,String> map = new ArrayMap<String, String>();
        // The user name is placed directly in front of the email value the SDK already has stored.
        String email = uname + com.kf5.sdk.system.utils.SPUtils.getUserEmail();
        map.put("email", email);
        UserInfoAPI.getInstance().createUser(map, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = SafeJson.parseObj(result);
                    int resultCode = SafeJson.safeInt(jsonObject, "error");
                    // Only a zero code reads the user object. A missing userToken or id makes
                    // getString or getInt throw JSONException before anything is saved, and the
                    // catch below prints it.
                    if (resultCode == 0) {
                        JSONObject dataObj = SafeJson.safeObject(jsonObject,"data");
                        JSONObject userObj = SafeJson.safeObject(dataObj,"user");
                        if (userObj != null) {
                            String userToken = userObj.getString("userToken");
                            int id = userObj.getInt("id");
                            //存储用户的token
                            com.kf5.sdk.system.utils.SPUtils.saveUserToken(userToken);
                            com.kf5.sdk.system.utils.SPUtils.saveUserId(id);
                            // Logs an MD5 built from the user id just saved, read back from
                            // storage.
                            AppLog.d("BY",MD5Utils.GetMD5Code("kf5_ticket_" +
                                    com.kf5.sdk.system.utils.SPUtils.getUserId()));
                        }
                    }else {
                        String message = SafeJson.safeGet(jsonObject,"message");
                        if (!TextUtils.isEmpty(message)) {

                        }

                        //创建用户失败时改用登录接口登录
                        loginUser(map);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // A network failure saves nothing and triggers no retry.
            @Override
            public void onFailure(String result) {

            }
        });



    }

    /**
     * 通过登录接口登录到sdk中
     */
    private static void loginUser(Map<String, String> map) {
        // Reuses the map from login, so the login call uses the identical email.
        UserInfoAPI.getInstance().loginUser(map, new HttpRequestCallBack() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = SafeJson.parseObj(result);
                    int resultCode = SafeJson.safeInt(jsonObject, "error");
                    // Same success handling as the create call, without the id log.
                    if (resultCode == 0) {
                        JSONObject dataObj = SafeJson.safeObject(jsonObject,"data");
                        JSONObject userObj = SafeJson.safeObject(dataObj,"user");
                        if (userObj != null) {
                            String userToken = userObj.getString("userToken");
                            int id = userObj.getInt("id");
                            //存储用户的token
                            com.kf5.sdk.system.utils.SPUtils.saveUserToken(userToken);
                            com.kf5.sdk.system.utils.SPUtils.saveUserId(id);
                        }
                    }else if (jsonObject != null) {
                        // getString throws when "message" is absent; the catch below logs that
                        // instead of printing a stack trace.
                        String message = jsonObject.getString("message");
                        if (!TextUtils.isEmpty(message)) {
                            //TODO 登录失败的处理
                        }
                    }
                } catch (JSONException e) {
                    AppLog.e("BY","kf5 loginUser e = " + e.getMessage());
                }
            }

            @Override
            public void onFailure(String result) {

            }
        });
    }
}
