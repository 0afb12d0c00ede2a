/*
 * Caches server responses as JSON strings in SpUtils preferences and reads them back as typed
 * lists or objects. Each save method serializes with JsonUtils under a fixed key or a caller's
 * key. The matching getter parses with GsonUtils and a TypeToken, and returns null when parsing
 * throws, so callers must save and read with the same key and type. getLoginInfo falls back to
 * AppCache when nothing is stored. getCookies returns the raw stored text instead of a parsed
 * value.
 */
package com.lornelia.cloud.util

import com.lornelia.cloud.bean.BannerBean
import com.lornelia.cloud.bean.CheckLoginBean
import com.lornelia.cloud.bean.GameCategoryBean
import com.lornelia.cloud.bean.GameRankBeanNew
import com.lornelia.cloud.bean.GameTypeTagBean
import com.lornelia.cloud.bean.HomeModuleBean
import com.lornelia.cloud.bean.HomeSectionBean
import com.lornelia.cloud.bean.MineInfoBean
import com.lornelia.cloud.bean.SectionBean
import com.lornelia.dlbaselib.util.JsonUtils
import com.google.gson.reflect.TypeToken

object CacheStore {

    /** Java callers written against a singleton holder reach the store as `instance`. */
    @JvmField
    val instance: CacheStore = this

    fun saveGameCategory(value: Any?) {
        SpUtils.putValue("net_game_category", JsonUtils.toJson(value))
    }

    fun getGameCategories(): List<GameCategoryBean>? {
        val json = SpUtils.getValue("net_game_category", "")
        // The anonymous TypeToken keeps the generic element type, so Gson builds GameCategoryBean
        // items rather than untyped maps.
        val typeToken = object : TypeToken<List<GameCategoryBean>>() {}
        // runCatching turns malformed JSON into null, and an empty stored string also makes Gson
        // return null.
        return runCatching { GsonUtils.gson.fromJson<List<GameCategoryBean>>(json, typeToken.type) }.getOrNull()
    }


    /**
     * Generic save for caller-chosen keys, read back with getGameInfoList or getSectionList using
     * the same key.
     */
    fun saveValue(key: String, value: Any?) {
        SpUtils.putValue(key, JsonUtils.toJson(value))
    }

    fun getGameInfoList(key: String): List<GameRankBeanNew.GameInfo>? {
        val json = SpUtils.getValue(key, "")
        val typeToken = object : TypeToken<List<GameRankBeanNew.GameInfo>>() {}
        return runCatching { GsonUtils.gson.fromJson<List<GameRankBeanNew.GameInfo>>(json, typeToken.type) }.getOrNull()
    }

    fun saveHomeBanner(value: Any?) {
        SpUtils.putValue("net_home_banner", JsonUtils.toJson(value))
    }

    fun getBanners(): List<BannerBean>? {
        val json = SpUtils.getValue("net_home_banner", "")
        val typeToken = object : TypeToken<List<BannerBean>>() {}
        return runCatching { GsonUtils.gson.fromJson<List<BannerBean>>(json, typeToken.type) }.getOrNull()
    }

    fun saveHomeModule(value: Any?) {
        SpUtils.putValue("net_home_module", JsonUtils.toJson(value))
    }

    fun getHomeModules(): List<HomeModuleBean>? {
        val json = SpUtils.getValue("net_home_module", "")
        val typeToken = object : TypeToken<List<HomeModuleBean>>() {}
        return runCatching { GsonUtils.gson.fromJson<List<HomeModuleBean>>(json, typeToken.type) }.getOrNull()
    }

    fun saveLoginInfo(value: Any?) {
        SpUtils.putValue("net_login_info", JsonUtils.toJson(value))
    }

    fun getLoginInfo(): CheckLoginBean? {
        val json = SpUtils.getValue("net_login_info", "")
        // AppCache is used only when the stored string is null or blank; once a non-blank value
        // exists, a parse failure returns null rather than the AppCache value.
        var result = AppCache.getLoginInfo()
        if (!json.isNullOrBlank()) {
            val typeToken = object : TypeToken<CheckLoginBean>() {}
            result = runCatching { GsonUtils.gson.fromJson<CheckLoginBean>(json, typeToken.type) }.getOrNull()
        }
        return result
    }

    fun saveMineModule(value: Any?) {
        SpUtils.putValue("net_mine_module", JsonUtils.toJson(value))
    }

    fun getMineInfo(): MineInfoBean? {
        val json = SpUtils.getValue("net_mine_module", "")
        val typeToken = object : TypeToken<MineInfoBean>() {}
        return runCatching { GsonUtils.gson.fromJson<MineInfoBean>(json, typeToken.type) }.getOrNull()
    }

    fun saveCookies(value: Any?) {
        SpUtils.putValue("net_cookies", JsonUtils.toJson(value))
    }

    /**
     * Returns the stored text as is, so callers get what JsonUtils produced rather than the value
     * that was saved.
     */
    fun getCookies(): String? {
        return SpUtils.getValue("net_cookies", "")
    }

    fun getSectionList(key: String): List<SectionBean<HomeSectionBean>>? {
        val json = SpUtils.getValue(key, "")
        // Parsed as ArrayList, so at runtime the result is a mutable list even though the return
        // type is read-only.
        val typeToken = object : TypeToken<ArrayList<SectionBean<HomeSectionBean>>>() {}
        return runCatching { GsonUtils.gson.fromJson<ArrayList<SectionBean<HomeSectionBean>>>(json, typeToken.type) }.getOrNull()
    }

    /**
     * Same as saveValue; either writer can feed any of the key-based getters.
     */
    fun saveValueForKey(key: String, value: Any?) {
        SpUtils.putValue(key, JsonUtils.toJson(value))
    }

    fun getGameTabs(): List<GameTypeTagBean>? {
        val json = SpUtils.getValue("net_game_tab", "")
        val typeToken = object : TypeToken<List<GameTypeTagBean>>() {}
        return runCatching { GsonUtils.gson.fromJson<List<GameTypeTagBean>>(json, typeToken.type) }.getOrNull()
    }

    fun saveGameTab(value: Any?) {
        SpUtils.putValue("net_game_tab", JsonUtils.toJson(value))
    }
}
