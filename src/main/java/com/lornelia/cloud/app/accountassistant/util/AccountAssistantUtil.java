/*
 * Keeps the account assistant's game account list and per-product auto-login entries in SpUtils
 * storage. Each value is turned into JSON and AES-encrypted before it is stored, and is decrypted
 * and parsed when read. The list is always rewritten as a whole: the add and lookup methods both
 * load it through getGameAccountInfos, and add saves the full list back through
 * setGameAccountInfos. Each per-product entry sits under a key made from the product code plus a
 * fixed suffix, so a product holds at most one entry.
 */
package com.lornelia.cloud.app.accountassistant.util;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.utils.GsonUtil;
import com.lornelia.gamestream.core.bean.GameAccountInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Static helpers that keep account-assistant data in SpUtils as AES-encrypted JSON. Every read and
 * write uses the same fixed key string.
 */
public class AccountAssistantUtil {

    public static boolean isAgreeyPrivacy = false;//是否同意隐私的参数
    public static boolean isAccountAssistantOpen = true;//是否开启账号助手服务

    /**
     * Single preference key that holds the whole encrypted list.
     */
    private static final String KEY_GAME_ACCOUNT_INFOS = "keyGameAccountInfos";

    /**
     * Suffix appended to a product code, so product code "p1" is stored under
     * "p1keySubProductcode".
     */
    private static final String KEY_SUB_PRODUCTCODE = "keySubProductcode";



    /**
     * 获取到账号列表游戏信息
     *
     * @return 所有的账号列表游戏信息
     */
    public static List<GameAccountInfo> getGameAccountInfos(Context context) {
        // The empty default means nothing has been stored yet, and the method returns null rather
        // than an empty list, so callers must check for null.
        String encryptInfo = SpUtils.get(context, KEY_GAME_ACCOUNT_INFOS, "");
        if (TextUtils.isEmpty(encryptInfo)) {
            return null;
        }
        // An empty decryption result also gives null instead of a parse attempt.
        String jsonGameAccountInfos = CryptoUtil.decryptAES(encryptInfo, "type_drive_secret"); // 解密
        if (TextUtils.isEmpty(jsonGameAccountInfos)) {
            return null;
        }
        //Json->List<GameAccountInfo>
        Type type = new TypeToken<List<GameAccountInfo>>() {}.getType();
        // The TypeToken keeps the element type, so Gson builds GameAccountInfo objects for each
        // list entry.
        List<GameAccountInfo> gameAccountInfoList = new Gson().fromJson(jsonGameAccountInfos, type);
        return gameAccountInfoList;
    }

    /**
     * 设置所有账号列表游戏信息，会进行加密后进行存储
     *
     * @param gameAccountInfos 账号列表游戏信息
     */
    public static void setGameAccountInfos(Context context, List<GameAccountInfo> gameAccountInfos) {
        // Replaces the stored list entirely, and unlike putGameAccountThroughProduct it stores the
        // encrypted result without checking for empty.
        SpUtils.put(context, KEY_GAME_ACCOUNT_INFOS, CryptoUtil.encryptAES(GsonUtil.ToJsonString(gameAccountInfos), "type_drive_secret")); // 加密
    }

    public static void addGameAccountInfo(Context context, GameAccountInfo gameAccountInfo, int positon) {
        List<GameAccountInfo> infos = getGameAccountInfos(context);
        if (infos == null) {
            infos = new ArrayList<>();
        }
        // Only an index from 0 to size-1 inserts in place. With 3 stored items, position 1 inserts
        // at index 1, while 3 or -1 appends at the end.
        if (infos.size() > positon && positon >= 0) {
            infos.add(positon, gameAccountInfo);
        } else {
            infos.add(gameAccountInfo);
        }
        setGameAccountInfos(context, infos);
    }

    public static GameAccountInfo getGameAccountInfo(Context context, int gameCode) {
        List<GameAccountInfo> infos = getGameAccountInfos(context);
        if (infos == null) {
            return null;
        }
        for (GameAccountInfo info : infos) {
            // Linear scan that returns the first entry whose game code matches, or null when there
            // is no match.
            if (info.getGcode() == gameCode) {
                return info;
            }
        }
        return null;
    }

    /**
     * 通过productCode获取自动登录的游戏信息
     */
    public static GameAccountInfo getGameAccountThroughProduct(Context context, String productCode) {
        String encryptData = SpUtils.get(context, productCode + KEY_SUB_PRODUCTCODE, "");
        if (TextUtils.isEmpty(encryptData)) {
            return null;
        }
        String jsondata = CryptoUtil.decryptAES(encryptData, "type_drive_secret"); // 解密
        if (TextUtils.isEmpty(jsondata)) {
            return null;
        }
        GameAccountInfo gameAccountInfo = GsonUtil.GsonToBean(jsondata, GameAccountInfo.class);
        return gameAccountInfo;
    }

    /**
     * Stores one product's entry on its own, separate from the shared list.
     */
    public static void putGameAccountThroughProduct(Context context, String productCode, GameAccountInfo gameAccountInfo) {
        String jsondata = GsonUtil.ToJsonString(gameAccountInfo);
        // If serialization or encryption gives an empty result, nothing is written, and any
        // earlier entry for this product stays.
        if (TextUtils.isEmpty(jsondata)){
            return;
        }
        String encryptData = CryptoUtil.encryptAES(jsondata,"type_drive_secret");
        if (TextUtils.isEmpty(encryptData)){
            return;
        }
        SpUtils.put(context,productCode + KEY_SUB_PRODUCTCODE,encryptData);
    }
    public static void removeGameAccountThroughProduct(Context context,String productCode){
        // Removes only this product's entry and leaves the shared list untouched.
        SpUtils.remove(context,productCode + KEY_SUB_PRODUCTCODE);
    }
    /**
     * 清除所有账号助手相关的数据
     */
    public static void removeGAccountAssistantData(Context context) {
        // Clears the list and the assistant flags below. Per-product entries are stored under keys
        // built from product codes, so this method does not remove them.
        SpUtils.remove(context, KEY_GAME_ACCOUNT_INFOS);//删除游戏列表记录
        SpUtils.remove(context, "key_account_assitant_agree_privacy");//删除同意使用协议的标记
        SpUtils.remove(context, "key_account_assistant_is_open");//删除是否开启账号助手的标记
        SpUtils.remove(context, "key_safety_code_state");//删除安全码状态标记
        SpUtils.remove(context,"key_safety_code");//删除安全码缓存
        SpUtils.remove(context,"key_is_safety_code_reseting");//删除是否在重置安全码标记
        SpUtils.remove(context,"key_safety_code_24_noverify");//删除免输入安全码标记
        SpUtils.remove(context,"key_safety_code_checked_time");//删除选择免输入安全码的时间存储
        SpUtils.remove(context,"com.lornelia.cloud.ACCOUNT_ASSISTANT_DELETE_ACTION");//删除账号助手删除动作的标记
        SpUtils.remove(context,"key_intent_select_game_id");//删除选择使用游戏id的连接字段
    }


}
