/*
 * Persists live-tab data (tabs, banners, recommended rooms, attention data and the two rank lists)
 * as JSON strings under fixed SPUtils keys and turns them back into model objects. Writes go
 * through JsonUtils.toJson, and reads go through JsonUtil.fromJson with Gson TypeTokens for the
 * generic lists. Tabs alone also keep an in-memory copy in voiceTabJson, which reads prefer over
 * storage.
 */
package com.lanvivia.voicemodel.utils;

import android.text.TextUtils;

import com.lornelia.dlbaselib.util.JsonUtils;
import com.lanvivia.voicemodel.model.BannerModel;
import com.lanvivia.voicemodel.model.HomeAttentionModel;
import com.lanvivia.voicemodel.model.RecommendRoomModel;
import com.lanvivia.voicemodel.model.RoomTab;
import com.lanvivia.voicemodel.model.StarLightRankBean;
import com.lanvivia.voicemodel.model.TabRankBean;
import com.lanvivia.voicemodel.model.WealthRankBean;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class CacheUtil {
    private static final String TAG = "CacheUtil";

    public static List<RoomTab> getLiveTabsCache() {
        // Uses the in-memory JSON once setLiveTabsCache has run in this process, and otherwise
        // falls back to the stored "tab_live_tabs_cache"; an empty stored value is passed to
        // fromJson unchanged.
        return JsonUtil.fromJson(TextUtils.isEmpty(voiceTabJson) ? (String) SPUtils.get("tab_live_tabs_cache", "") : voiceTabJson,
                new TypeToken<List<RoomTab>>() {
                }.getType());
    }

    public static List<BannerModel> getLiveBannerCache() {
        String voiceBannerCache = (String) SPUtils.get("tab_live_banner_cache", "");
        return JsonUtil.fromJson(voiceBannerCache, new TypeToken<List<BannerModel>>() {
        }.getType());
    }

    public static void setLiveAttentionCache(HomeAttentionModel data){
        SPUtils.putApply("tab_live_attention",JsonUtils.toJson(data));
    }

    public static void setLiveRoomCache(List<RecommendRoomModel.RoomInfo> list) {
        // Shares the key "tab_live_data_cache" with getLiveRoomCache.
        SPUtils.putApply("tab_live_data_cache", JsonUtils.toJson(list));
    }

    public static List<RecommendRoomModel.RoomInfo> getLiveRoomCache() {
        String voiceTabCache = (String) SPUtils.get("tab_live_data_cache", "");
        return JsonUtil.fromJson(voiceTabCache, new TypeToken<List<RecommendRoomModel.RoomInfo>>() {
        }.getType());
    }

    public static TabRankBean getLiveRankData() {
        // Wealth and star-light ranks live under separate keys and are combined into a fresh
        // TabRankBean, which is returned even when neither key was ever written.
        WealthRankBean wealthRankCache = JsonUtil.fromJson((String) SPUtils.get("tab_live_rank_wealth", ""), WealthRankBean.class);
        StarLightRankBean starLightRankBeanCache = JsonUtil.fromJson((String) SPUtils.get("tab_live_rank_star", ""), StarLightRankBean.class);
        TabRankBean cacheBean = new TabRankBean();
        cacheBean.setWealth(wealthRankCache).setStarLight(starLightRankBeanCache);
        return cacheBean;
    }

    /**
     * The parameters come star-light first, then wealth, the reverse of the order the keys are
     * written. These two calls use SPUtils.put, while the other setters use putApply.
     */
    public static void setLiveRankCache(StarLightRankBean starLightRankBean, WealthRankBean wealthRank) {
        SPUtils.put("tab_live_rank_wealth", JsonUtils.toJson(wealthRank));
        SPUtils.put("tab_live_rank_star", JsonUtils.toJson(starLightRankBean));
    }

    /**
     * Starts empty in each process, so the first getLiveTabsCache after launch reads from storage.
     */
    private static String voiceTabJson = "";
    /**
     * 设置直播Tabs缓存
     */
    public static void setLiveTabsCache(List<RoomTab> tabs) {
        // The same JSON string is kept in memory and stored, so both sources match after each
        // call.
        voiceTabJson = JsonUtils.toJson(tabs);
        SPUtils.putApply("tab_live_tabs_cache", voiceTabJson);
    }

    /**
     * 设置Banner缓存
     */
    public static void setLiveBannerCache(List<BannerModel> banners) {
        SPUtils.putApply("tab_live_banner_cache", JsonUtils.toJson(banners));
    }

    /**
     * 获取 直播关注缓存。
     */
    public static HomeAttentionModel getLiveAttentionCache(){
        String attention = (String) SPUtils.get("tab_live_attention", "");
        return JsonUtil.fromJson(attention,HomeAttentionModel.class);
    }
}
