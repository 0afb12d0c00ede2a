/*
 * Keeps one LoadingBean per game id as JSON in the shared preferences store, under a fixed prefix
 * joined to the game id. Saving null removes the entry, and an empty game id makes both saving and
 * loading do nothing.
 */
package com.lornelia.cloud.util;

import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lornelia.gamestream.core.bean.LoadingBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

/**
 * 负责存储 {@link LoadingBean}
 */
public class LoadingBeanStore {

    private static final String LOADING_BEAN_KEY_PREFIX = "key_loading_bean";

    public static void saveLoadingBean(String gameId, LoadingBean data) {
        if(TextUtils.isEmpty(gameId)) return;
        if(data==null) {
            SpUtils.removeKey(AppInfo.getContext(), LOADING_BEAN_KEY_PREFIX + gameId);
            return;
        }
        SpUtils.putValue(LOADING_BEAN_KEY_PREFIX + gameId, JsonUtils.toJson(data));
    }

    public static LoadingBean getLoadingBean(String gameId) {
        if(TextUtils.isEmpty(gameId)) return null;
        String json = SpUtils.getValue(LOADING_BEAN_KEY_PREFIX + gameId, "");
        Type type = new TypeToken<LoadingBean>() {
        }.getType();
        Gson gson = new Gson();

        // With no stored entry the json is an empty string, and Gson returns null for empty input,
        // so callers get null.
        return gson.fromJson(json, type);
    }
}
