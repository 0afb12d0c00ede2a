/*
 * Caches network responses as JSON strings in PrefsUtil, under fixed keys or keys given by the
 * caller. Each save writes GsonUtil JSON. Each get reads the value with an empty default, parses
 * it with GsonHelp's Gson and a TypeToken, and returns null if parsing fails. A save and its
 * matching get must share both the key and the type, because the Any? parameters check nothing.
 */
package com.lornelia.cloud.util

import com.lornelia.cloud.bean.BannerBean
import com.lornelia.cloud.bean.CheckLoginBean
import com.lornelia.cloud.bean.GameCategoryBean
import com.lornelia.cloud.bean.GameRankBeanNew
import com.lornelia.cloud.bean.GameTypeTagBean
import com.lornelia.cloud.bean.HomeModuleBean
import com.lornelia.cloud.bean.HomeSectionBean
import com.lornelia.cloud.bean.ListBean
import com.lornelia.cloud.bean.MineInfoBean
import com.lornelia.cloud.bean.MineModuleBean
import com.lornelia.cloud.bean.SectionBean
import com.lornelia.dlbaselib.util.GsonUtil
import com.google.gson.reflect.TypeToken
import com.lornelia.cloud.mode.ApiResponse

object NetCacheUtil {


    fun getGameCategory(): List<GameCategoryBean>? {
        // Nothing saved yet means an empty string, which Gson reads as null; runCatching also
        // turns malformed JSON into null, so callers must treat null as "no cache".
        val getString = PrefsUtil.get("net_game_category", "")
        return runCatching {
            GsonHelp.getGson()
                .fromJson<List<GameCategoryBean>>(getString, object : TypeToken<List<GameCategoryBean>>() {}.type)
        }
            .getOrNull()
    }

    /**
     * The caller supplies the key, so several lists can be cached side by side; it must be the
     * same key given to saveGameList.
     */
    fun getGameList(key: String): List<SectionBean<HomeSectionBean>>? {
        val getString = PrefsUtil.get(key, "")
        return runCatching {
            GsonHelp.getGson().fromJson<List<SectionBean<HomeSectionBean>>>(
                getString,
                object : TypeToken<List<SectionBean<HomeSectionBean>>>() {}.type
            )
        }
            .getOrNull()
    }

    /**
     * Reads what saveGameRankList wrote under the same caller-chosen key.
     */
    fun getGameRankList(key: String): List<GameRankBeanNew.GameInfo>? {
        val getString = PrefsUtil.get(key, "")
        return runCatching {
            GsonHelp.getGson().fromJson<List<GameRankBeanNew.GameInfo>>(
                getString,
                object : TypeToken<List<GameRankBeanNew.GameInfo>>() {}.type
            )
        }.getOrNull()
    }

    fun getGameTab(): List<GameTypeTagBean>? {
        val getString = PrefsUtil.get("net_game_tab", "")
        return runCatching {
            GsonHelp.getGson()
                .fromJson<List<GameTypeTagBean>>(getString, object : TypeToken<List<GameTypeTagBean>>() {}.type)
        }.getOrNull()
    }


    /**
     * Pairs with saveHomeBanner through the "net_home_banner" key.
     */
    fun getHomeBanner(): List<BannerBean>? {
        val value = PrefsUtil.get("net_home_banner", "")
        return runCatching {
            GsonHelp.getGson()
                .fromJson<List<BannerBean>>(value, object : TypeToken<List<BannerBean>>() {}.type)
        }.getOrNull()

    }

    fun getHomeModule(): List<HomeModuleBean>? {
        val value = PrefsUtil.get("net_home_module", "")
        return runCatching {
            GsonHelp.getGson()
                .fromJson<List<HomeModuleBean>>(value, object : TypeToken<List<HomeModuleBean>>() {}.type)
        }.getOrNull()
    }

    /**getLoginInfo
     * description:  网络信息缓存 没有的话 使用 Cache 中的登录信息
     */
    fun getLoginInfo(): CheckLoginBean? {
        val value = PrefsUtil.get("net_login_info", "")
        val cachedLoginInfo = AppCache.getLoginInfo()
        // Only a blank stored value falls back to AppCache; a non-blank value that fails to parse
        // returns null, not the AppCache login info.
        return if (value.isBlank()) cachedLoginInfo else {
            runCatching {
                GsonHelp.getGson().fromJson<CheckLoginBean>(value, object : TypeToken<CheckLoginBean>() {}.type)
            }.getOrNull()
        }

    }

    /**
     * Parses a full ApiResponse wrapper, not just its data, so whatever saveMineModule stored must
     * have that shape to read back.
     */
    fun getMineModule(): ApiResponse<ListBean<MineModuleBean>>? {
        val value = PrefsUtil.get("single_mine_module", "")
        return runCatching {
            GsonHelp.getGson()
                .fromJson<ApiResponse<ListBean<MineModuleBean>>>(
                    value,
                    object : TypeToken<ApiResponse<ListBean<MineModuleBean>>>() {}.type
                )
        }.getOrNull()

    }

    fun getMineInfo(): MineInfoBean? {
        val value = PrefsUtil.get("net_mine_module", "")
        return runCatching {
            GsonHelp.getGson().fromJson<MineInfoBean>(value, object : TypeToken<MineInfoBean>() {}.type)
        }.getOrNull()
    }

    fun getCookies(): String? {
        // The stored string is returned as is, without the JSON parsing the other getters apply to
        // what their save methods wrote.
        return PrefsUtil.get("net_cookies", "")
    }

    /*游戏分类*/
    fun saveGameCategory(entity: Any?) {
        // The Any? entity is not checked against the List<GameCategoryBean> that getGameCategory
        // expects; a different shape may read back as null.
        PrefsUtil.putString("net_game_category", GsonUtil.toJson(entity))
    }

    fun saveGameList(key: String, entity: Any?) {
        PrefsUtil.putString(key, GsonUtil.toJson(entity))
    }

    fun saveGameRankList(key: String, entity: Any?) {
        PrefsUtil.putString(key, GsonUtil.toJson(entity))
    }

    //    游戏列表tab
    fun saveGameTab(entity: Any?) {
        PrefsUtil.putString("net_game_tab", GsonUtil.toJson(entity))
    }

    //    首页轮播图
    fun saveHomeBanner(entity: Any?) {
        PrefsUtil.putString("net_home_banner", GsonUtil.toJson(entity))
    }

    //    首页 模块相关信息
    fun saveHomeModule(entity: Any?) {
        PrefsUtil.putString("net_home_module", GsonUtil.toJson(entity))
    }

    //    用户信息接口
    fun saveLoginInfo(entity: Any?) {
        // Writes the value that getLoginInfo prefers over AppCache whenever it is not blank.
        PrefsUtil.putString("net_login_info", GsonUtil.toJson(entity))
    }

    //    mine  模块相关信息
    fun saveMineModule(entity: Any?) {
        PrefsUtil.putString("single_mine_module", GsonUtil.toJson(entity))
    }

    //    我的模块 用户相关信息
    fun saveMineInfo(entity: Any?) {
        // Stored under "net_mine_module", the key that getMineInfo reads; "single_mine_module"
        // belongs to getMineModule.
        PrefsUtil.putString("net_mine_module", GsonUtil.toJson(entity))
    }

    //    cookies 缓存
    fun saveCookies(entity: Any?) {
        // getCookies reads this key back without decoding the JSON written here.
        PrefsUtil.putString("net_cookies", GsonUtil.toJson(entity))
    }

}
