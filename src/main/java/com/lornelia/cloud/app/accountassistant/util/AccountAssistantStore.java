/*
 * Keeps the account assistant's local data in shared preferences through SpUtils, with every
 * method static. The list of added game accounts and the map of selected game services are stored
 * as JSON, then encrypted with CryptoUtil under "type_drive_secret". The config-game map is stored
 * as plain JSON. Start mode, desk background and sensor config are stored per product under a key
 * prefix plus the product code. Each mutator loads the whole collection, changes it, then
 * re-serializes and saves it. The update and merge methods copy newer game settings into stored
 * entries through copyGameAccountInfo.
 */
package com.lornelia.cloud.app.accountassistant.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.app.accountassistant.bean.GameConfigAccount;
import com.lornelia.cloud.util.ListUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lornelia.gamestream.core.bean.GameAccountInfo;
import com.lornelia.gamestream.core.bean.SensorConfigBean;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.ParseUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AccountAssistantStore {
    private static final String gameAccountInfosKey = "keyGameAccountInfos";
    private static final String selectedGameServicesKey = "keySelectedGameServices";
    private static final String configGamesKey = "keyConfigGames";
    /**
     * This key and the two after it are prefixes; the product code is appended, so product "1001"
     * reads start mode from "keyStartMode1001".
     */
    private static final String startModeKey = "keyStartMode";
    private static final String deskBgKey = "keyConfigDeskBg";
    private static final String sensorConfigKey = "keyConfigSensor";



    public static boolean privacyAgreed = false;
    public static boolean autoSyncEnabled = true;
    /**
     * 获取游戏添加列表
     *
     * @param context ctx
     * @return GameAccountInfo
     */
    public static List<GameAccountInfo> getGameAccountInfos(Context context) {
        // Returns null rather than an empty list when nothing is stored or decryption yields empty
        // text, so callers must handle null.
        String encryptContent = SpUtils.getValueFrom(context, gameAccountInfosKey, "");
        if (TextUtils.isEmpty(encryptContent)) return null;
        String gameAccountInfoStr = CryptoUtil.decrypt(encryptContent, "type_drive_secret");
        if (TextUtils.isEmpty(gameAccountInfoStr)) return null;
        Type type = new TypeToken<List<GameAccountInfo>>() {
        }.getType();
        return new Gson().fromJson(gameAccountInfoStr, type);
    }

    /**
     * Returns null for an empty code, for a missing or empty map, or when no entry has that key.
     */
    public static GameAccountInfo getSelectedGameService(Context context, String productCode) {
        if (TextUtils.isEmpty(productCode)) {
            return null;
        }
        HashMap<String, GameAccountInfo> selectedGames = getSelectedGameServices(context);
        if (selectedGames == null || selectedGames.size() == 0) {
            return null;
        } else {
            return selectedGames.get(productCode);
        }
    }

    public static int getStartMode(String productCode) {
        if (TextUtils.isEmpty(productCode)) {
            // -1 means no start mode has been saved for this product.
            return -1;
        }
        return SpUtils.getValue(startModeKey + productCode, -1);
    }

    public static void removeSelectedGameService(Context context, String productCode) {
        if (TextUtils.isEmpty(productCode)) {
            return;
        }
        HashMap<String, GameAccountInfo> selectedGames = getSelectedGameServices(context);
        // When no map is stored nothing is written; otherwise the map is saved again even if the
        // key was absent.
        if (selectedGames != null) {
            selectedGames.remove(productCode);
            saveSelectedGameServices(context, selectedGames);
        }
    }

    public static void clearDeskBg(Context context, String productCode) {
        if (TextUtils.isEmpty(productCode)) {
            return;
        }
        SpUtils.removeKey(context, deskBgKey + productCode);
    }

    /**
     * Mirrors getGameAccountInfos: absent or undecryptable data gives null, which put callers
     * replace with a new map.
     */
    private static HashMap<String, GameAccountInfo> getSelectedGameServices(Context context) {
        String encryptContent = SpUtils.getValueFrom(context, selectedGameServicesKey, "");
        if (TextUtils.isEmpty(encryptContent)) {
            return null;
        }
        String gameAccountInfoStr = CryptoUtil.decrypt(encryptContent, "type_drive_secret");
        if (TextUtils.isEmpty(gameAccountInfoStr)) return null;
        Type type = new TypeToken<HashMap<String, GameAccountInfo>>() {
        }.getType();
        return new Gson().fromJson(gameAccountInfoStr, type);
    }

    /**
     * Removes the three collections plus the safety-code keys used by SafetyCodeVerifyDialog, so
     * isVerifyRequired returns true afterwards. Per-product start mode, desk background and sensor
     * config are not removed.
     */
    public static void clearAllAccountData(Context context) {
        SpUtils.removeKey(context, gameAccountInfosKey);
        SpUtils.removeKey(context, selectedGameServicesKey);
        SpUtils.removeKey(context, configGamesKey);
        SpUtils.removeKey(context, "key_account_assitant_agree_privacy");
        SpUtils.removeKey(context, "key_account_assistant_is_open");
        SpUtils.removeKey(context, "key_safety_code_state");
        SpUtils.removeKey(context, "key_safety_code");
        SpUtils.removeKey(context, "key_is_safety_code_reseting");
        SpUtils.removeKey(context, "key_safety_code_24_noverify");
        SpUtils.removeKey(context, "key_safety_code_checked_time");
        SpUtils.removeKey(context, "key_intent_select_game_id");
        SpUtils.removeKey(context, "key_is_fist_add_game_account");
    }

    public static void removeConfigGame(String productCode) {
        if (TextUtils.isEmpty(productCode))
            return;
        HashMap<String, GameAccountInfo> configGames = getConfigGames();
        if (configGames == null)
            return;
        // Saves only when a stored map existed, and it rewrites that map even if the code was not
        // present.
        configGames.remove(productCode);
        saveConfigGames(configGames);
    }

    /***
     * 保存游戏添加列表
     *
     * @param context          ctx
     * @param gameAccountInfos 添加游戏列表
     */
    public static void saveGameAccountInfos(Context context, List<GameAccountInfo> gameAccountInfos) {
        // Replaces the whole stored list with the given one; nothing is merged.
        String gameAccountInfoStr = JsonUtils.toJson(gameAccountInfos);
        String encryptContent = CryptoUtil.encrypt(gameAccountInfoStr, "type_drive_secret");
        SpUtils.putValueTo(context, gameAccountInfosKey, encryptContent);
    }

    public static void addGameAccountInfo(Context context, @NonNull GameAccountInfo gameAccountInfo, int position) {
        List<GameAccountInfo> mProductBeanList = getGameAccountInfos(context);
        if (mProductBeanList == null) {
            mProductBeanList = new ArrayList<>();
        }
        // Only positions 0 to size-1 insert before an existing element; any other value appends.
        // With 3 items, position 1 inserts second, while -1 or 7 appends. There is no duplicate
        // check.
        if (mProductBeanList.size() > position && position >= 0) {
            mProductBeanList.add(position, gameAccountInfo);
        } else {
            mProductBeanList.add(gameAccountInfo);
        }
        saveGameAccountInfos(context, mProductBeanList);
    }

    public static String getDeskBg(String productCode) {
        if (TextUtils.isEmpty(productCode)) {
            return "";
        }
        // Defaults to the empty string when no background was saved for this product.
        return SpUtils.getValue(deskBgKey + productCode, "");
    }

    public static GameAccountInfo getGameAccountInfoByCode(Context context, int productCodeInt) {
        List<GameAccountInfo> gameAccountInfos = getGameAccountInfos(context);
        if (gameAccountInfos == null) {
            return null;
        }
        // Returns the first entry whose gcode matches; later entries with the same gcode are never
        // reached.
        for (GameAccountInfo gameAccountInfo : gameAccountInfos) {
            if (gameAccountInfo.getGcode() == productCodeInt) {
                return gameAccountInfo;
            }
        }
        return null;
    }

    /***
     * 更新本地缓存数据
     *
     * @param context         ctx
     * @param selectedGameKey 唯一键
     * @param gameAccountInfo gameAccountInfo
     */
    public static void putSelectedGameService(Context context, String selectedGameKey, GameAccountInfo gameAccountInfo) {
        if (TextUtils.isEmpty(selectedGameKey) || gameAccountInfo == null) {
            return;
        }
        HashMap<String, GameAccountInfo> selectedGames = getSelectedGameServices(context);
        if (selectedGames == null) {
            selectedGames = new HashMap<>();
        }
        // An existing entry under the same key is replaced, not merged.
        selectedGames.put(selectedGameKey, gameAccountInfo);
        saveSelectedGameServices(context, selectedGames);
    }

    /***
     * 更新本地缓存数据
     *
     * @param context       ctx
     * @param gameAccountInfoHashMap 游戏信息集合
     */
    private static void saveSelectedGameServices(Context context, HashMap<String, GameAccountInfo> gameAccountInfoHashMap) {
        // The whole map is written back, so partial updates must go through a prior full read.
        String gameAccountInfoStr = JsonUtils.toJson(gameAccountInfoHashMap);
        String encryptContent = CryptoUtil.encrypt(gameAccountInfoStr, "type_drive_secret");
        SpUtils.putValueTo(context, selectedGameServicesKey, encryptContent);
    }

    /***
     * 获取游戏配置信息
     *
     * @param productCode 游戏id
     * @return gameAccountInfo
     */
    public static GameAccountInfo getConfigGame(String productCode) {
        if (TextUtils.isEmpty(productCode)) {
            return null;
        }
        // Config games are read through AppInfo.getContext() rather than a caller-supplied
        // context, like all config-game access here.
        HashMap<String, GameAccountInfo> configGames = getConfigGames();
        if (configGames == null || configGames.size() == 0) {
            return null;
        } else {
            return configGames.get(productCode);
        }
    }

    public static void putConfigGame(String selectedGameKey, GameAccountInfo gameAccountInfo) {
        if (TextUtils.isEmpty(selectedGameKey) || gameAccountInfo == null) {
            return;
        }
        HashMap<String, GameAccountInfo> gameAccountInfoHashMap = getConfigGames();
        if (gameAccountInfoHashMap == null) {
            gameAccountInfoHashMap = new HashMap<>();
        }
        gameAccountInfoHashMap.put(selectedGameKey, gameAccountInfo);
        saveConfigGames(gameAccountInfoHashMap);
    }

    private static void saveConfigGames(HashMap<String, GameAccountInfo> gameAccountInfoHashMap) {
        // Unlike the other two collections, config games are stored unencrypted.
        String gameAccountInfoStr = JsonUtils.toJson(gameAccountInfoHashMap);
        SpUtils.putValueTo(AppInfo.getContext(), configGamesKey, gameAccountInfoStr);
    }

    private static HashMap<String, GameAccountInfo> getConfigGames() {
        String gameAccountInfoStr = SpUtils.getValueFrom(AppInfo.getContext(), configGamesKey, "");
        if (TextUtils.isEmpty(gameAccountInfoStr)) {
            return null;
        }
        Type type = new TypeToken<HashMap<String, GameAccountInfo>>() {
        }.getType();
        return new Gson().fromJson(gameAccountInfoStr, type);
    }

    /***
     * 更新游戏配置
     *
     * @param gameAccountInfo 需要更新的游戏信息
     */
    public static void updateGameConfig(GameAccountInfo gameAccountInfo, String productCode) {
        // An incoming config with no updateversion is ignored entirely.
        if (gameAccountInfo == null || TextUtils.isEmpty(gameAccountInfo.getUpdateversion()))
            return;
        GSLog.info("updateGameConfig gcode = " + gameAccountInfo.getGcode() + " ,updateversion = " + gameAccountInfo.getUpdateversion());
        GameAccountInfo selectedGameService = getSelectedGameService(AppInfo.getContext(), productCode);
        // The selected entry is updated only when it has the same gcode and a lower version.
        // Versions are compared as strings, character by character, so "1.2" is lower than "1.3".
        // An entry with an empty version is never updated.
        if (selectedGameService != null &&
                selectedGameService.getGcode() == gameAccountInfo.getGcode()
                && !TextUtils.isEmpty(selectedGameService.getUpdateversion())
                && selectedGameService.getUpdateversion().compareTo(gameAccountInfo.getUpdateversion()) < 0) {
            copyGameAccountInfo(selectedGameService, gameAccountInfo, false);
            putSelectedGameService(AppInfo.getContext(), productCode, selectedGameService);
        }
        // The added-games list is checked separately from the selected service, so both stores can
        // be refreshed by one call.
        List<GameAccountInfo> gameAccountInfos = getGameAccountInfos(AppInfo.getContext());
        if (ListUtils.isListEmpty(gameAccountInfos)) return;
        for (int i = 0; i < gameAccountInfos.size(); i++) {
            if (gameAccountInfo.getGcode() == gameAccountInfos.get(i).getGcode()) {
                if (!TextUtils.isEmpty(gameAccountInfos.get(i).getUpdateversion())
                        && gameAccountInfos.get(i).getUpdateversion().compareTo(gameAccountInfo.getUpdateversion()) < 0) {
                    copyGameAccountInfo(gameAccountInfos.get(i), gameAccountInfo, false);
                    saveGameAccountInfos(AppInfo.getContext(), gameAccountInfos);
                }
                // Stops at the first entry with a matching gcode, whether or not that entry was
                // updated.
                return;
            }
        }
    }

    /**
     * Mutates srcGameAccountInfo in place and returns the same object. Launch and config fields
     * are always overwritten. Images are only replaced by non-empty values, so stored images
     * survive a config without them. Credentials are copied only when substiteAccount is true and
     * the source is not marked isOffical.
     */
    public static GameAccountInfo copyGameAccountInfo(GameAccountInfo srcGameAccountInfo, GameAccountInfo gameAccountInfo, boolean substiteAccount) {
        if (srcGameAccountInfo == null || gameAccountInfo == null)
            return srcGameAccountInfo;
        srcGameAccountInfo.setStartflag(gameAccountInfo.getStartflag());
        srcGameAccountInfo.setGamename(gameAccountInfo.getGamename());
        srcGameAccountInfo.setGexec(gameAccountInfo.getGexec());
        srcGameAccountInfo.setPreexec(gameAccountInfo.getPreexec());
        srcGameAccountInfo.setgWinTitle(gameAccountInfo.getgWinTitle());
        srcGameAccountInfo.setgWinClass(gameAccountInfo.getgWinClass());
        srcGameAccountInfo.setKeyboard(gameAccountInfo.getKeyboard());
        srcGameAccountInfo.setUpdateversion(gameAccountInfo.getUpdateversion());
        srcGameAccountInfo.setProcessname(gameAccountInfo.getProcessname());
        srcGameAccountInfo.setStartmode(gameAccountInfo.getStartmode());
        srcGameAccountInfo.setForcePointMode(gameAccountInfo.getForcePointMode());
        srcGameAccountInfo.setIs_region(gameAccountInfo.getIs_region());
        srcGameAccountInfo.setExtra(gameAccountInfo.getExtra());
        srcGameAccountInfo.setIs_archives(gameAccountInfo.getIs_archives());
        srcGameAccountInfo.setApp_key(gameAccountInfo.getApp_key());
        srcGameAccountInfo.setKeyboard_txt(gameAccountInfo.getKeyboard_txt());
        srcGameAccountInfo.setGame_postfix(gameAccountInfo.getGame_postfix());
        if (!TextUtils.isEmpty(gameAccountInfo.getImgbg())) {
            srcGameAccountInfo.setImgbg(gameAccountInfo.getImgbg());
        }
        if (!TextUtils.isEmpty(gameAccountInfo.getImgicon())) {
            srcGameAccountInfo.setImgicon(gameAccountInfo.getImgicon());
        }
        if (!srcGameAccountInfo.isOffical() && substiteAccount) {
            srcGameAccountInfo.setGaccount(gameAccountInfo.getGaccount());
            srcGameAccountInfo.setGpasswd(gameAccountInfo.getGpasswd());
        }
        return srcGameAccountInfo;
    }

    public static void updateMatchingGameServices(Context context, GameAccountInfo gameAccountInfo) {
        // The map iterated here is a separate deserialized copy. Writes made by mergeIfMatched
        // reload and save storage, so they do not disturb this iteration.
        HashMap<String, GameAccountInfo> selectedGameServices = getSelectedGameServices(context);
        if (selectedGameServices == null || gameAccountInfo == null) return;
        Iterator<Map.Entry<String, GameAccountInfo>> iterator = selectedGameServices.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, GameAccountInfo> entry = iterator.next();
            // Only the first handled entry is merged; because HashMap order is unspecified, which
            // entry that is can vary when several would qualify.
            if (mergeIfMatched(entry.getValue(), gameAccountInfo, entry.getKey(), true)) break;
        }
    }

    private static boolean mergeIfMatched(GameAccountInfo info, GameAccountInfo source, String key, boolean substitute) {
        if (info == null || source == null) return false;
        // A gcode match merges, and passing substitute as true also carries the account and
        // password across.
        if (info.getGcode() == source.getGcode()) {
            copyGameAccountInfo(info, source, substitute);
            putSelectedGameService(AppInfo.getContext(), key, info);
            return true;
        }
        // A platform entry with start mode 2, 4, 5 or 8 is merged even when its gcode differs from
        // the source.
        if ((info.getStartmode() == 2 && info.isPlatform())
                || (info.getStartmode() == 8 && info.isPlatform())
                || (info.getStartmode() == 4 && info.isPlatform())
                || (info.getStartmode() == 5 && info.isPlatform())) {
            copyGameAccountInfo(info, source, substitute);
            putSelectedGameService(AppInfo.getContext(), key, info);
            return true;
        }
        return false;
    }

    public static void setStartMode(String productCode, int mode) {
        if (TextUtils.isEmpty(productCode)) {
            return;
        }
        GSLog.info("setStartMode productCode = " + productCode + " ,startMode = " + mode);
        // Stored under the prefix plus the product code, the same key getStartMode reads.
        SpUtils.putValue(startModeKey + productCode, mode);
    }

    public static void setDeskBg(String productCode, String bg) {
        if (TextUtils.isEmpty(productCode)) {
            return;
        }
        SpUtils.putValue(deskBgKey + productCode, bg);
    }

    /**
     * Maps server config fields onto the info object in place. Unlike copyGameAccountInfo, images
     * are overwritten even when empty. Start mode, forced point mode, extra and credentials are
     * left unchanged.
     */
    public static GameAccountInfo fillFromConfigAccount(GameAccountInfo gameAccountInfo, GameConfigAccount gameConfigAccount) {
        if (gameAccountInfo == null || gameConfigAccount == null)
            return gameAccountInfo;
        gameAccountInfo.setGcode(gameConfigAccount.getGame_code());
        gameAccountInfo.setStartflag(gameConfigAccount.getS_mark());
        gameAccountInfo.setGamename(gameConfigAccount.getGame_name());
        gameAccountInfo.setGexec(gameConfigAccount.getGame_exec());
        gameAccountInfo.setPreexec(gameConfigAccount.getG_exec_pre());
        gameAccountInfo.setgWinTitle(gameConfigAccount.getG_window_title());
        gameAccountInfo.setgWinClass(gameConfigAccount.getG_window_class());
        gameAccountInfo.setKeyboard(gameConfigAccount.getKey_id());
        gameAccountInfo.setUpdateversion(gameConfigAccount.getVersion());
        gameAccountInfo.setProcessname(gameConfigAccount.getProcess_name());
        gameAccountInfo.setImgbg(gameConfigAccount.getGame_bg());
        gameAccountInfo.setImgicon(gameConfigAccount.getGame_icon());
        gameAccountInfo.setIs_region(gameConfigAccount.getIs_region());
        gameAccountInfo.setIs_archives(gameConfigAccount.getIs_archives());
        gameAccountInfo.setApp_key(gameConfigAccount.getApp_key());
        // The keyboard text list is flattened into one string by ParseUtils.listToString before
        // storing.
        gameAccountInfo.setKeyboard_txt(ParseUtils.listToString(gameConfigAccount.getKeyboard_txt()));
        gameAccountInfo.setGame_postfix(gameAccountInfo.getGame_postfix());
        return gameAccountInfo;
    }

    public static void saveSensorConfig(Context mContext, String productCode, SensorConfigBean sensorConfig) {
        if (TextUtils.isEmpty(productCode)) {
            return;
        }
        // A null context falls back to the application context, so callers without one can still
        // save.
        if (mContext == null) {
            mContext = AppInfo.getContext();
        }
        SpUtils.putSerializable(mContext, sensorConfigKey + productCode, sensorConfig);
    }

    public static SensorConfigBean getSensorConfig(Context mContext, String productCode) {
        if (TextUtils.isEmpty(productCode)) {
            // Never returns null: an empty code or a missing stored value yields a new default
            // SensorConfigBean.
            return new SensorConfigBean();
        }
        if (mContext == null) {
            mContext = AppInfo.getContext();
        }
        SensorConfigBean sensorConfig = SpUtils.getSerializable(mContext, sensorConfigKey + productCode, SensorConfigBean.class);
        if (sensorConfig == null) {
            sensorConfig = new SensorConfigBean();
        }
        return sensorConfig;
    }


}
