package com.lanvivia.voicemodel.utils;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Parameters and answers of the module's own two-step login (used when the module runs alone).
 */
public class LoginUtil {

    /**
     * Step one: account and password, signed with MD5(account + password + timestamp).
     */
    public static Map<String, String> getLoginParams(Context context, String account, String password) {
        String timestamp = TimeUtils.getNowTime();
        Map<String, String> params = new HashMap<>();
        params.put("uname", account);
        params.put("pwd", EncryptUtil.encrypt(password));
        params.put("timestamp", timestamp);
        params.put("version", String.valueOf(SystemUtil.getVersionCode()));
        params.put("sign", MD5Utils.md5Decode32(account + EncryptUtil.encrypt(password) + timestamp));
        return params;
    }

    /**
     * Step two: the user and key of step one with the encrypted password.
     */
    public static Map<String, String> getCheckLoginParam(Context context, LoginBean bean, String encryptedPassword) {
        Map<String, String> params = new HashMap<>();
        params.put("uid", bean == null ? "" : String.valueOf(bean.getUid()));
        params.put("key", bean == null || bean.getKey() == null ? "" : bean.getKey());
        params.put("pwd", encryptedPassword);
        params.put("timestamp", TimeUtils.getNowTime());
        return params;
    }

    public static class LoginBean {
        private String uid;
        private String key;

        public String getUid() {
            return uid;
        }

        public String getKey() {
            return key;
        }
    }

    public static class CheckLoginBean {
        private String wss_token;

        public String getWss_token() {
            return wss_token;
        }
    }

    /**
     * The decrypted check answer: success flag, message and data.
     */
    public static class ApiResponse<T> {
        private boolean success;
        private String msg;
        private T data;

        public boolean isSuccess() {
            return success;
        }

        public String getMsg() {
            return msg;
        }

        public T getData() {
            return data;
        }
    }
}
