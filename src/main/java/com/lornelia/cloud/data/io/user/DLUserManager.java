/*
 * Keeps the signed-in user's name, password, token and wss token in the private SharedPreferences
 * file "user", with a lazily built DLUserInfo cached in memory. Reads use the cache only while its
 * wss token is non-blank, and otherwise rebuild it from preferences. Writes update the cache when
 * there is one, persist to preferences and push the token to the voicemodel SPUtils. getInstance
 * hands out a shared instance, though the public constructor also allows separate ones.
 */
package com.lornelia.cloud.data.io.user;

import android.content.Context;
import android.content.SharedPreferences;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.util.StringUtils;
import com.lanvivia.voicemodel.base.App;

public class DLUserManager {

    private static final String PRE_FILE = "user";

    private static final String KEY_TOKEN = "token";

    private static final String KEY_USER_NAME = "dalong_user_name";

    private static final String KEY_USER_PASSWORD = "password";

    private static final String KEY_WSS_TOKEN = "wss_token";

    private static DLUserManager instance;
    private DLUserInfo mUserInfo;

    public static DLUserManager getInstance() {
        if (instance == null) {
            synchronized (DLUserManager.class) {
                instance = new DLUserManager();
            }
        }
        return instance;
    }

    private SharedPreferences mPreference;

    public DLUserManager() {
        mPreference = AppInfo.getContext().getSharedPreferences(PRE_FILE, Context.MODE_PRIVATE);
    }

    /**
     * Static and cache-free: this reads the wss token straight from preferences, so it sees only
     * what has been stored there.
     */
    public static String getToken() {
        // 获取用户token
        String token = AppInfo.getContext().getSharedPreferences(PRE_FILE, Context.MODE_PRIVATE).getString(KEY_WSS_TOKEN, "");
        return token;
    }

    public DLUserInfo getUserInfo() {
        // A blank wss token forces a rebuild on every call, replacing mUserInfo with a new object.
        // Callers holding the old reference keep the stale copy.
        if (mUserInfo == null || !StringUtils.isNotBlank(mUserInfo.getWssToken())) {
            mUserInfo = new DLUserInfo();
            if(null == mPreference) {
                mPreference = AppInfo.getContext().getSharedPreferences(PRE_FILE, Context.MODE_PRIVATE);
            }
            // 获取用户名密码
            mUserInfo.setUserName(mPreference.getString(KEY_USER_NAME, ""));
            mUserInfo.setPassword(mPreference.getString(KEY_USER_PASSWORD, ""));
            mUserInfo.setWssToken(mPreference.getString(KEY_WSS_TOKEN, ""));
            mUserInfo.setToken(mPreference.getString(KEY_TOKEN, ""));
        }
        return mUserInfo;
    }

    public String getUserToken() {
        // The cached token is trusted only when non-blank; otherwise the stored wss token, or "",
        // is returned.
        if (mUserInfo == null || !StringUtils.isNotBlank(mUserInfo.getWssToken())) {
            if(null == mPreference) {
                mPreference = AppInfo.getContext().getSharedPreferences(PRE_FILE, Context.MODE_PRIVATE);
            }
            // 获取用户token
            return mPreference.getString(KEY_WSS_TOKEN, "");
        } else {
            return mUserInfo.getWssToken();
        }
    }

    /**
     * 更新token
     */
    public void refreshToken(String token) {
        if(null == mPreference) {
            mPreference = AppInfo.getContext().getSharedPreferences(PRE_FILE, Context.MODE_PRIVATE);
        }
        // With no cached info only preferences change, and the next getUserInfo picks the new
        // token up from there.
        if (null != mUserInfo) {
            mUserInfo.setWssToken(token);
            mUserInfo.setToken(token);
        }
        SharedPreferences.Editor editor = mPreference.edit();
        // Both keys receive the same value, so token and wss token stay equal after a refresh.
        editor.putString(KEY_WSS_TOKEN, token);
        editor.putString(KEY_TOKEN, token);
        editor.apply();
        com.lanvivia.voicemodel.utils.SPUtils.setToken(token);
    }

    /**
     * 保存用户信息
     *
     * @param info 要保存的用户信息
     */
    public void saveUserInfo(DLUserInfo info) {
        // info must be non-null. It is kept by reference, so later changes to it show up through
        // getUserInfo without being persisted.
        mUserInfo = info;
        if(null == mPreference) {
            mPreference = AppInfo.getContext().getSharedPreferences(PRE_FILE, Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = mPreference.edit();
        editor.putString(KEY_USER_NAME, info.getUserName());
        // The stored password is removed, so a user rebuilt from preferences afterwards has an
        // empty password.
        editor.remove(KEY_USER_PASSWORD);
        editor.putString(KEY_WSS_TOKEN, info.getWssToken());
        editor.putString(KEY_TOKEN, info.getToken());
        editor.apply();
        // Only a non-blank wss token reaches SPUtils and triggers App.initUserInfo.
        if (StringUtils.isNotBlank(info.getWssToken())) {
            com.lanvivia.voicemodel.utils.SPUtils.setToken(info.getWssToken());
            App.initUserInfo();
        }
    }
}
