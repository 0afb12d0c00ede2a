package com.lornelia.cloud.util;

import com.google.gson.reflect.TypeToken;
import com.lornelia.base.util.GsonHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The game search history, newest first, kept as JSON in the preferences.
 */
public class SearchHistoryUtils {

    private static final String KEY_SEARCH_HISTORY = "key_search_history";

    /**
     * Never null: an empty list when nothing is stored or the stored text does not parse.
     */
    public static List<String> getSearchHistory() {
        String json = SpUtils.getValue(KEY_SEARCH_HISTORY, "");
        if (StringUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        try {
            List<String> list = GsonHelper.getGson().fromJson(json, new TypeToken<List<String>>() {
            }.getType());
            return list == null ? new ArrayList<>() : list;
        } catch (Exception e) {
            return new ArrayList<>();
        }
    }

    /**
     * Replaces the stored history; null or an empty list clears it.
     */
    public static void saveSearchHistory(List<String> list) {
        if (list == null || list.isEmpty()) {
            SpUtils.putValue(KEY_SEARCH_HISTORY, "");
            return;
        }
        SpUtils.putValue(KEY_SEARCH_HISTORY, GsonHelper.getGson().toJson(list));
    }

    /**
     * Puts the keyword first; an earlier entry of the same keyword is removed. Blank keywords are
     * not stored.
     */
    public static void addSearchHistory(String keyword) {
        if (StringUtils.isBlank(keyword)) {
            return;
        }
        List<String> list = getSearchHistory();
        list.remove(keyword);
        list.add(0, keyword);
        saveSearchHistory(list);
    }
}
