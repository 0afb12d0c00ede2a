/*
 * Stores app data on disk through SyncDiskCacheHelper, mostly as Gson JSON under fixed string
 * keys, plus a few raw string entries for flags, counters and errors. Each put/get pair builds the
 * same TypeToken so an entry is read back as the type it was written with. Several getters unwrap
 * an ApiResponse and return only its data list, or null. Keys for often-used products, kinds,
 * recommendations and service lists depend on UserPrefs.getUserType(), so visitors and other users
 * read and write separate entries. clear wipes the whole store and then rewrites the daily launch
 * counter.
 */
package com.lornelia.cloud.util;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.DesignatedGameInfo;
import com.lornelia.cloud.app.push.PushBean;
import com.lornelia.cloud.app.testserver.bean.TestServerDelayData;
import com.lornelia.cloud.app.testserver.bean.UseableIdc;
import com.lornelia.cloud.app.vkeyboard.bean.VkeyboardBgBean;
import com.lornelia.cloud.bean.AdText;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.Found;
import com.lornelia.cloud.bean.HomeBoxAd;
import com.lornelia.cloud.bean.KindsData;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.PushMessage;
import com.lornelia.cloud.bean.RecommendService;
import com.lornelia.cloud.bean.TestDelayServerData;
import com.lornelia.cloud.bean.UsableIdc;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.mode.ApiResponse;
import com.google.gson.reflect.TypeToken;
import com.fennevia.util.DateEx;
import com.fennevia.util.AppLog;
import com.fennevia.util.cache.SyncDiskCacheHelper;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
 * 本地缓存 统一使用基于gson的缓存
 */
public class Cache {

    /**
     * Passes the Context to the disk cache helper that the storage methods below reach through
     * SyncDiskCacheHelper.create().
     */
    public static void init(Context ctx) {
        SyncDiskCacheHelper.init(ctx);
    }

    /**
     * No method in this class reads or writes these keys itself; they are public for use with the
     * generic key-taking methods such as putString, getString and remove.
     */
    public static final String AdBanner_Key = "AdBanner_Key";
    public static final String Ad_ImgUrl_Key = "Ad_ImgUrl_Key";
    public static final String Ad_Url_Key = "Ad_Url_Key";
    public static final String Cloudpc_Meal_Key = "Cloudpc_Meal_Key";
    public static final String IsAutoSelectIdc_Key = "IsAutoSelectIdc_Key";
    public static final String IsHaveAuthority_Key = "IsHaveAuthority_Key";
    public static final String LauncherAd_Key = "LauncherAd_Key";
    public static final String PayCode_Key = "PayCode_Key";
    public static final String PushTag_Key = "PushTag_Key";
    public static final String UserIpChangedFlag_Key = "UserIpChangedFlag_Key";
    public static final String UserType_Key = "UserType_Key";
    public static final String UserVIP_Key = "UserVIP_Key";

    //AdText_Key
    public static final String AdText_Key = "AdText_Key";

    /**
     * Stores the whole ApiResponse wrapper, and getAdText unwraps it, so both sides must use the
     * same ApiResponse<List<AdText>> type.
     */
    public static void putAdText(ApiResponse<List<AdText>> data) {
        // The anonymous TypeToken subclass keeps the generic arguments at runtime; Gson needs them
        // to rebuild list elements as AdText rather than as plain maps.
        Type type = new TypeToken<ApiResponse<List<AdText>>>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(AdText_Key, data, type);
    }

    public static List<AdText> getAdText() {
        Type type = new TypeToken<ApiResponse<List<AdText>>>() {
        }.getType();
        ApiResponse<List<AdText>> data = SyncDiskCacheHelper.create().getGson(AdText_Key, type);
        // Null when nothing is cached or the cached response carries no data.
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        return null;
    }

    /**
     * Caller-chosen keys for saveBannerInfo and getBannerInfo; the SHOWED_TIME variants are not
     * used by any method in this class.
     */
    public static final String KEY_FOUND_BANNER = "key_found_banner";
    public static final String KEY_FOUND_SUSPEND = "key_found_suspend";
    public static final String KEY_HOME_BANNER = "key_home_banner";
    public static final String KEY_MINE_BANNER = "key_mine_banner";
    public static final String KEY_HOME_SUSPEND = "key_home_suspend";
    public static final String KEY_FOUND_SUSPEND_SHOWED_TIME = "key_found_suspend_showed_time";
    public static final String KEY_HOME_SUSPEND_SHOWED_TIME = "key_home_suspend_showed_time";
    public static final String KEY_SERVICE_SUSPEND_SHOWED_TIME = "key_service_suspend_showed_time";

    /**
     * Daily launch counter and the date it belongs to are kept by recordLaunchCount; the
     * charge-click counter is read by hasClickedCharge.
     */
    public static final String KEY_LAUNCH_APP_COUNT_PER_DAY = "key_launch_app_count_per_day";
    public static final String KEY_LAST_LAUNCH_APP_TIME = "key_last_launch_app_time";
    public static final String KEY_CLICKED_CHARGE_PER_DAY = "key_clicked_charge_per_day";


    /**
     * The caller supplies the key, so one method serves the home, found and mine banner lists;
     * getBannerInfo must be given the same key to read the list back.
     */
    public static void saveBannerInfo(List<BannerInfo.BannerInfoDetial> data, String key) {
        Type type = new TypeToken<List<BannerInfo.BannerInfoDetial>>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(key, data, type);
    }

    public static final String KEY_SPLASH_INFO = "key_splash_info";

    /**
     * There is a single splash entry, and each save replaces it.
     */
    public static void saveSplashInfo(BannerInfo.BannerInfoDetial data) {
        Type type = new TypeToken<BannerInfo.BannerInfoDetial>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(KEY_SPLASH_INFO, data, type);
    }

    public static BannerInfo.BannerInfoDetial getSplashInfo() {
        Type type = new TypeToken<BannerInfo.BannerInfoDetial>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(KEY_SPLASH_INFO, type);
    }

    /**
     * How long the splash shows, in ms: the cached splash's show_time (seconds, digits only), else
     * the skip timer's default.
     */
    public static long getSkipTime() {
        BannerInfo.BannerInfoDetial info = getSplashInfo();
        // A missing splash entry is handled the same way as a missing show_time.
        String showTime = info == null ? null : info.getShow_time();
        // Only plain digits are accepted: "5" gives 5 * 1000 = 5000 ms, while "5s", "-1" or "2.5"
        // fall back to the default.
        if (!TextUtils.isEmpty(showTime) && TextUtils.isDigitsOnly(showTime)) {
            return Long.parseLong(showTime) * 1000L;
        }
        return SkipCountDownTimer.DEFAULT_MILLIS;
    }

    public static List<BannerInfo.BannerInfoDetial> getBannerInfo(String key) {
        Type type = new TypeToken<List<BannerInfo.BannerInfoDetial>>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(key, type);
    }

    /**
     * The game code itself is the cache key, with no prefix, so it shares one key space with the
     * named constants in this class.
     */
    public static DesignatedGameInfo getDesignedGameInfo(String game_code) {
        Type type = new TypeToken<DesignatedGameInfo>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(game_code, type);
    }

    public static void putDesignedGameInfo(String game_code, DesignatedGameInfo games) {
        Type type = new TypeToken<DesignatedGameInfo>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(game_code, games, type);
    }

    //m模版 M_OfenUsed_Key
    //v模版 V_OfenUsed_Key
    public static final String V_OfenUsed_Key = "V_OfenUsed_Key";
    public static final String M_OfenUsed_Key = "M_OfenUsed_Key";


    //获取使用m1 or m2 or cloudpc or v 模版的缓存-V_OfenUsed_Key or M_OfenUsed_Key
    public static String getOfenUsedKey() {
        // A null user type, or any value other than "visitor", selects the M key. Put and get both
        // call this every time, so data written before the user type changes is not seen
        // afterwards.
        String userType = UserPrefs.getUserType();
        if ("visitor".equals(userType)) {
            return V_OfenUsed_Key;
        } else {
            return M_OfenUsed_Key;
        }
    }

    /**
     * The whole list replaces what is stored under the key for the current user type.
     */
    public static void putOfenUsed(List<Products> data) {
        Type type = new TypeToken<List<Products>>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(getOfenUsedKey(), data, type);
    }

    public static List<Products> getOfenUsed() {
        Type type = new TypeToken<List<Products>>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(getOfenUsedKey(), type);
    }

    //M_Kinds_Key
    public static final String M_Kinds_Key = "M_Kinds_Key";
    public static final String V_Kinds_Key = "V_Kinds_Key";


    //获取使用m1 or m2 or cloudpc or v 模版的缓存-V_Kinds_Key or M_Kinds_Key
    public static String getKindsKey() {
        // Same visitor/M split as getOfenUsedKey, applied here to the category data.
        String userType = UserPrefs.getUserType();
        if ("visitor".equals(userType)) {
            return V_Kinds_Key;
        } else {
            return M_Kinds_Key;
        }
    }

    public static void putKinds(KindsData data) {
        Type type = new TypeToken<KindsData>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(getKindsKey(), data, type);
    }

    public static KindsData getKinds() {
        Type type = new TypeToken<KindsData>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(getKindsKey(), type);
    }


    //M_Commend_Key
    public static final String M_Commend_Key = "M_Commend_Key";
    public static final String V_Commend_Key = "V_Commend_Key";

    //获取使用m1 or m2 or cloudpc or v 模版的缓存-V_Commend_Key or M_Commend_Key
    public static String getCommendKey() {
        String userType = UserPrefs.getUserType();
        if ("visitor".equals(userType)) {
            return V_Commend_Key;
        } else {
            return M_Commend_Key;
        }
    }

    public static void putCommend(ApiResponse<List<RecommendService>> data) {
        Type type = new TypeToken<ApiResponse<List<RecommendService>>>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(getCommendKey(), data, type);
    }

    /**
     * Reads under getCommendKey, so the result is the recommendation list for the current user
     * type, unwrapped from its ApiResponse.
     */
    public static List<RecommendService> getCommend() {
        Type type = new TypeToken<ApiResponse<List<RecommendService>>>() {
        }.getType();
        ApiResponse<List<RecommendService>> data = SyncDiskCacheHelper.create().getGson(getCommendKey(), type);
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        return null;
    }
    //根据服务ID获取已缓存的推荐游戏列表
    public static List<Products> getCommendItem(String service) {
        // Scans the cached recommendations in order and returns the product list of the first
        // entry whose service code equals service. It returns null for a null service, a missing
        // cache or no match; a matching entry's own null list also comes back as null.
        List<RecommendService> commend = getCommend();
        if (null == service || null == commend) {
            return null;
        }
        for (RecommendService s : commend) {
            if (service.equals(s.getService_code())) {
                return s.getProList();
            }
        }
        return null;
    }

    //云电脑常用产品 Cloudpc_OfenUsed_Key 无需区分 v和m
    public static final String Cloudpc_OfenUsed_Key = "Cloudpc_OfenUsed_Key";

    /**
     * One key serves every user type, unlike the V/M often-used list.
     */
    public static void putCloudpcOfenUsed(List<Products> data) {
        Type type = new TypeToken<List<Products>>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(Cloudpc_OfenUsed_Key, data, type);
    }

    public static List<Products> getCloudpcOfenUsed() {
        Type type = new TypeToken<List<Products>>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(Cloudpc_OfenUsed_Key, type);
    }

    public static final String KEY_PUSHBEAN = "key_push_bean";

    public static void putPushBean(PushBean data) {
        Type type = new TypeToken<PushBean>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(KEY_PUSHBEAN, data, type);
    }

    public static PushBean getPushBean() {
        Type type = new TypeToken<PushBean>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(KEY_PUSHBEAN, type);
    }

    // 参数为产品code,多个时以"," 做分割
    public static void delCloudpcOfenUsed(String productcodes) {
        // A null or empty argument changes nothing and skips the disk read.
        if (null == productcodes || "".equals(productcodes)) {
            return;
        }

        String[] split = null;
        // Without a comma the whole string is one code. With a comma, String.split drops trailing
        // empty pieces, so "a,b," yields ["a", "b"]. Codes are compared untrimmed, so "a, b" looks
        // for " b".
        if (productcodes.contains(",")) {
            split = productcodes.split(",");
        }

        Type listType = new TypeToken<List<Products>>() {
        }.getType();
        List<Products> data = SyncDiskCacheHelper.create().getGson(Cloudpc_OfenUsed_Key, listType);
        // With nothing cached there is nothing to delete, and nothing is written back.
        if (null == data || data.size() == 0) {
            return;
        }
        if (null == split) {
            // Removes only the first product with that code; the break right after remove stops
            // the for-each iterator before it can throw ConcurrentModificationException.
            for (Products products : data) {
                if (null == products) {
                    continue;
                }
                if (productcodes.equals(products.getProductcode())) {
                    data.remove(products);
                    break;
                }
            }
        } else {
            // Each code removes at most one product, its first match, and the break leaves the
            // index loop before the shifted list is read again. Example: cache [a, b, a] with
            // "a,b" first drops index 0, giving [b, a], then drops b, leaving [a].
            for (String code : split) {
                if (code != null) {
                    for (int i = 0; i < data.size(); i++) {
                        Products products = data.get(i);
                        if (null == products) {
                            continue;
                        }
                        if (code.equals(products.getProductcode())) {
                            data.remove(products);
                            break;
                        }
                    }
                }
            }
        }
        // The list is written back even when no code matched.
        putCloudpcOfenUsed(data);
    }


    //发现模版 对应key--Found_Key
    public static final String Found_Key = "Found_Key";

    public static void putFound(ApiResponse<List<Found>> data) {
        Type type = new TypeToken<ApiResponse<List<Found>>>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(Found_Key, data, type);
    }

    public static List<Found> getFound() {
        Type type = new TypeToken<ApiResponse<List<Found>>>() {
        }.getType();
        ApiResponse<List<Found>> data = SyncDiskCacheHelper.create().getGson(Found_Key, type);
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        return null;
    }

    //Service_Key
    public static final String M_ServiceList_Key = ":M_ServiceList_Key";
    /**
     * These suffixes start with a colon because they are appended to an item code, e.g. "abc" +
     * ":V_ServiceList_Key" gives "abc:V_ServiceList_Key".
     */
    public static final String V_ServiceList_Key = ":V_ServiceList_Key";
    public static final String ServiceAd_Key = ":ServiceAd_Key";

    //获取使用m1 or m2 or cloudpc or v 模版的缓存-V_ServiceList_Key or M_ServiceList_Key
    public static String getServiceListCacheKey(String itemcode) {
        // A null itemcode is concatenated as the text "null", giving "null:M_ServiceList_Key" for
        // a non-visitor.
        String userType = UserPrefs.getUserType();
        if ("visitor".equals(userType)) {
            return itemcode + V_ServiceList_Key;
        } else {
            return itemcode + M_ServiceList_Key;
        }
    }

    /**
     * Built the same way for every user type, unlike the service list key.
     */
    public static String getServiceAdCacheKey(String itemcode) {
        return itemcode + ServiceAd_Key;
    }

    public static void putServiceList(String itemcode, ApiResponse<List<Products>> data) {
        Type type = new TypeToken<ApiResponse<List<Products>>>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(getServiceListCacheKey(itemcode), data, type);
    }

    /**
     * Looks up under the key for the current user type and this item code; returns null when
     * nothing is cached or the response data is null.
     */
    public static List<Products> getServiceList(String itemcode) {
        Type type = new TypeToken<ApiResponse<List<Products>>>() {
        }.getType();
        ApiResponse<List<Products>> data = SyncDiskCacheHelper.create().getGson(getServiceListCacheKey(itemcode), type);
        if (data != null && data.getData() != null) {
            return data.getData();
        }
        return null;
    }

    //TestDelayServerData_Key
    public static final String TestDelayServerData_Key = "TestDelayServerData_Key";

    public static void putTestDelayServerData(TestDelayServerData data) {
        Type type = new TypeToken<TestDelayServerData>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(TestDelayServerData_Key, data, type);
    }

    public static TestDelayServerData getTestDelayServerData() {
        Type type = new TypeToken<TestDelayServerData>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(TestDelayServerData_Key, type);
    }


    /**
     * putTestServerDelayData and putLastTestServerDelayData share this key, so each overwrites
     * what the other stored, and both getters read the same entry.
     */
    public static final String TEST_SERVER_DELAY_DATA_KEY = "testServerDelayDataKey";


    public static void putTestServerDelayData(TestServerDelayData data) {
        Type type = new TypeToken<TestServerDelayData>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(TEST_SERVER_DELAY_DATA_KEY, data, type);
    }

    public static TestServerDelayData getTestServerDelayData() {
        Type type = new TypeToken<TestServerDelayData>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(TEST_SERVER_DELAY_DATA_KEY, type);
    }


    public static final String TEST_SERVER_DELAY_EXTRA_KEY = "testServerDelayExtraKey";
    public static final String TEST_SERVER_USEABLE_IDC_KEY = "testServerUseableIdcKey";

    /**
     * This Extra gets its own key, separate from the TestDelayServerData.Extra that
     * putDelayThreshold keeps.
     */
    public static void putDelayExtra(TestServerDelayData.Extra data) {
        Type type = new TypeToken<TestServerDelayData.Extra>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(TEST_SERVER_DELAY_EXTRA_KEY, data, type);
    }

    public static TestServerDelayData.Extra getDelayExtra() {
        Type type = new TypeToken<TestServerDelayData.Extra>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(TEST_SERVER_DELAY_EXTRA_KEY, type);
    }


    public static void putUseableIdc(List<UseableIdc> data) {
        Type type = new TypeToken<List<UseableIdc>>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(TEST_SERVER_USEABLE_IDC_KEY, data, type);
    }

    public static List<UseableIdc> getUseableIdc() {
        Type type = new TypeToken<List<UseableIdc>>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(TEST_SERVER_USEABLE_IDC_KEY, type);
    }

    public static void putLastTestServerDelayData(TestServerDelayData data) {
        Type type = new TypeToken<TestServerDelayData>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(TEST_SERVER_DELAY_DATA_KEY, data, type);
    }


    public static TestServerDelayData getLastTestServerDelayData() {
        Type type = new TypeToken<TestServerDelayData>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(TEST_SERVER_DELAY_DATA_KEY, type);
    }

    //用于存user 全部的meal_code
    public static final String UserMealCode_Key = "UserMealCode_Key";

    /**
     * Replaces the whole list; earlier codes are not merged in.
     */
    public static void putUserMealCode(List<String> meal_code) {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(UserMealCode_Key, meal_code, type);
    }

    public static List<String> getUserMealCode() {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(UserMealCode_Key, type);
    }


    //save user info
    public static final String USERINFO_KEY = "userInfoKey";

    public static void setUserInfo(UserInfo info) {
        Type type = new TypeToken<UserInfo>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(USERINFO_KEY, info, type);
    }

    public static UserInfo getUserInfo() {
        Type type = new TypeToken<UserInfo>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(USERINFO_KEY, type);
    }


    /**
     * Suffix used by getPluginKey; no method here stores anything under the resulting key.
     */
    public static final String Plugin_Key = ":Plugin_Key";


    /**
     * For example, "pkg" becomes "pkg:Plugin_Key".
     */
    public static String getPluginKey(String packageName) {
        return packageName + Plugin_Key;
    }


    public static final String PushMessage_Key = "PushMessage_Key";

    public static List<PushMessage> getPushMessages() {
        Type type = new TypeToken<List<PushMessage>>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(PushMessage_Key, type);
    }

    /**
     * Reads the list, prepends the message and writes the list back, so the newest message sits at
     * index 0. The list grows with no limit, and a missing list starts empty.
     */
    public static void putPushMessage(PushMessage message) {
        List<PushMessage> messages = getPushMessages();
        if (messages == null)
            messages = new ArrayList<PushMessage>();

        messages.add(0, message);

        Type type = new TypeToken<List<PushMessage>>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(PushMessage_Key, messages, type);

    }

    /**
     * Every message whose id equals mId is marked, not just the first, by setting its open state
     * to "yes". The whole list is rewritten even when none matched.
     */
    public static void setPushMessageReaded(int mId) {
        List<PushMessage> messages = getPushMessages();
        if (messages == null)
            return;
        for (PushMessage msg : messages) {
            if (msg.getmId() == mId)
                msg.setStrOpenState("yes");
        }

        Type type = new TypeToken<List<PushMessage>>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(PushMessage_Key, messages, type);
    }

    public static void RemovePushMessage(String mId, int idx) {
        List<PushMessage> messages = getPushMessages();
        if (messages == null)
            return;
        // A null or non-numeric mId throws inside the try and is swallowed, leaving the stored
        // list untouched. The id is parsed again on each iteration.
        try {
            for (PushMessage msg : messages) {
                if (msg.getmId() == Integer.parseInt(mId.trim())) {
                    // Only the first match is removed; breaking right after remove keeps the
                    // for-each iterator from throwing.
                    messages.remove(msg);
                    break;
                }
            }

            Type type = new TypeToken<List<PushMessage>>() {
            }.getType();
            SyncDiskCacheHelper.create().putGson(PushMessage_Key, messages, type);
        } catch (Exception e) {
        }
    }


    //user ip key
    public static final String UserIpList_Key = "UserIpList_Key";
    //只保留最近的一条ip
    public static void putUserIp(String ip) {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> ip_list = SyncDiskCacheHelper.create().getGson(UserIpList_Key, type);
        if (ip_list == null) {
            ip_list = new ArrayList<String>(1);
        }
        // Only the current head is dropped before ip is inserted at index 0. An absent or
        // one-entry list ends as [ip], while a stored list of three entries stays at three with ip
        // first.
        if (ip_list.size()>=1){
            ip_list.remove(0);
        }
        ip_list.add(0, ip);
        SyncDiskCacheHelper.create().putGson(UserIpList_Key, ip_list, type);
    }
    public static List<String> getUserIpList() {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> ip_list = SyncDiskCacheHelper.create().getGson(UserIpList_Key, type);
        return ip_list;
    }

    //测速给出tips的阈值
    public static final String DelayThreshold_Key = "DelayShreshold_Key";

    /**
     * The stored key is the constant's value, which is spelled differently from the constant's
     * name; changing the value would orphan entries already on disk.
     */
    public static void putDelayThreshold(TestDelayServerData.Extra e) {
        Type type = new TypeToken<TestDelayServerData.Extra>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(DelayThreshold_Key, e, type);
    }

    public static TestDelayServerData.Extra getDelayThreshold() {
        Type type = new TypeToken<TestDelayServerData.Extra>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(DelayThreshold_Key, type);
    }

    //暂存当前可用的idc
    public static final String UsableIdc_Key = "UsableIdc_Key";

    /**
     * Separate from putUseableIdc, with a different key and element type.
     */
    public static void putUsableIdc(List<UsableIdc> data) {
        Type type = new TypeToken<List<UsableIdc>>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(UsableIdc_Key, data, type);
    }

    public static List<UsableIdc> getUsableIdc() {
        Type type = new TypeToken<List<UsableIdc>>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(UsableIdc_Key, type);
    }

    public final static String HomeBoxAdList_Key = "HomeBoxAdList_Key";

    public static void putHomeBoxAdList(ApiResponse<List<HomeBoxAd>> data) {
        Type type = new TypeToken<ApiResponse<List<HomeBoxAd>>>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(HomeBoxAdList_Key, data, type);
    }

    /**
     * Unlike the other ApiResponse getters, this returns the wrapper itself rather than its data,
     * so callers must null-check both the wrapper and its data.
     */
    public static ApiResponse<List<HomeBoxAd>> getHomeBoxAdList() {
        Type type = new TypeToken<ApiResponse<List<HomeBoxAd>>>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(HomeBoxAdList_Key, type);
    }


    public final static String waitAct_videoList_Key = "waitAct_videoList_Key";
    public static void putWaitActVideoList(ApiResponse<List<Found>> data) {
        Type type = new TypeToken<ApiResponse<List<Found>>>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(waitAct_videoList_Key, data, type);
    }

    public static List<Found> getWaitActVideoList() {
        Type type = new TypeToken<ApiResponse<List<Found>>>() {
        }.getType();
        ApiResponse<List<Found>> data = SyncDiskCacheHelper.create().getGson(waitAct_videoList_Key, type);
        // Null when nothing is cached; a cached response with null data also gives null.
        return null == data?null:data.getData();
    }

    /**
     * Stores the raw string rather than Gson JSON; read it back with getString, not with a
     * Gson-based getter.
     */
    public static void putString(String key, String value) {
        SyncDiskCacheHelper.create().putString(key, value);
    }

    public static final String KEY_HAS_READ_APP_INFOS = "key_has_read_app_infos";
    public static final String KEY_HAS_FIRST_READ_APP_INFOS = "key_has_first_read_app_infos";

    public static void setHasReadAppInfo(boolean hasRead) {
        // Flags are stored as the strings "1" and "0".
        putString(KEY_HAS_READ_APP_INFOS, hasRead ? "1" : "0");
    }

    public static boolean isHasReadAppInfo() {
        String resultStr = getString(KEY_HAS_READ_APP_INFOS);
        // Any stored value other than empty or "0" counts as read, so an unset flag reads false
        // and "1" reads true.
        boolean result = true;
        if (TextUtils.isEmpty(resultStr) || "0".equals(resultStr)) {
            result = false;
        }
        return result;
    }

    public static void setHasFirstReadAppInfo(boolean hasRead) {
        putString(KEY_HAS_FIRST_READ_APP_INFOS, hasRead ? "1" : "0");
    }

    public static boolean isHasFirstReadAppInfo() {
        String resultStr = getString(KEY_HAS_FIRST_READ_APP_INFOS);
        boolean result = true;
        if (TextUtils.isEmpty(resultStr) || "0".equals(resultStr)) {
            result = false;
        }
        return result;
    }

    public static String getString(String key) {
        return SyncDiskCacheHelper.create().getString(key);
    }

    public static void remove(String key) {
        SyncDiskCacheHelper.create().remove(key);
    }

    //Error Key
    public static final String Error_Key = "Error_Key";

    /**
     * Holds one error string at a time; each call replaces the previous one until deleteError
     * removes it.
     */
    public static void putError(String err) {
        SyncDiskCacheHelper.create().putString(Error_Key, err);
    }

    public static String getError() {
        return SyncDiskCacheHelper.create().getString(Error_Key);
    }

    public static void deleteError() {
        SyncDiskCacheHelper.create().remove(Error_Key);
    }

    public static String getTime(String KEY) {
        // Expects the entry at KEY to be JSON object text and returns its last_modify_time. It
        // returns "0" when the entry is empty, is not a JSON object or lacks that field, because
        // JSONObject throws in those cases.
        String data = SyncDiskCacheHelper.create().getString(KEY);
        if (data != null && !"".equals(data)) {
            try {
                JSONObject json = new JSONObject(data);
                AppLog.i("ming", "cacheTime:" + json.getString("last_modify_time"));
                return json.getString("last_modify_time");
            } catch (Exception e) {
                return "0";
            }
        }
        return "0";
    }

    public static void setTime(String KEY, String time) {
        // Null or empty times are ignored.
        if (time == null || "".equals(time))
            return;
        String data = SyncDiskCacheHelper.create().getString(KEY);
        // Only updates an entry that already holds a JSON object, keeping its other fields. A
        // missing entry, or text that is not a JSON object, is left as is and nothing is created.
        if (data != null && !"".equals(data)) {
            try {
                JSONObject json = new JSONObject(data);
                json.put("last_modify_time", time);
                SyncDiskCacheHelper.create().putString(KEY, json.toString());
            } catch (Exception e) {
            }
        }
    }

    private static final String KEY_VKEYBOARD_BG = "key_vkeyboard_bg";

    public static void putVkeyboardBg(VkeyboardBgBean bean) {
        Type type = new TypeToken<VkeyboardBgBean>() {
        }.getType();
        SyncDiskCacheHelper.create().putGson(KEY_VKEYBOARD_BG, bean, type);
    }

    public static VkeyboardBgBean getVkeyboardBg() {
        Type type = new TypeToken<VkeyboardBgBean>() {
        }.getType();
        return SyncDiskCacheHelper.create().getGson(KEY_VKEYBOARD_BG, type);
    }

    public static final String KEY_HOME_BOX_BANNER_INFO = "key_home_box_banner_info";
    public static final String KEY_MINE_BOX_BANNER_INFO = "key_mine_box_banner_info";

    public static final String KEY_HOME_BOX_BANNER_SHOWED_COUNT = "key_home_box_banner_showed_count";
    public static final String KEY_SERVICE_SUSPEND = "key_service_suspend";
    public static final String KEY_MINE_BOX_BANNER_SHOWED_COUNT = "key_mine_box_banner_showed_count";
    public static final String KEY_HOME_BOX_BANNER_SHOWED_TIME = "key_home_box_banner_showed_time";
    public static final String KEY_MINE_BOX_BANNER_SHOWED_TIME = "key_mine_box_banner_showed_time";
    public static final String KEY_HOME_BOX_BANNER_NO_REMINDER_TIME = "key_home_box_banner_no_reminder_time";
    public static final String KEY_SERVICE_BOX_BANNER_NO_REMINDER_TIME = "key_service_box_banner_no_reminder_time";
    public static final String KEY_MINE_BOX_BANNER_NO_REMINDER_TIME = "key_mine_box_banner_no_reminder_time";
    public static final String KEY_HOME_SUSPEND_CLOSE_TIME = "key_home_suspend_close_time";
    public static final String KEY_SERVICE_SUSPEND_CLOSE_TIME = "key_service_suspend_close_time";
    public static final String KEY_SAMPLING_SERVICE_IP = "key_sampling_service_ip";
    public static final String KEY_CONNECT_CID = "key_connect_cid";

    public static void clear() {
        // Wipes every entry, then calls recordLaunchCount, which is private and called only here,
        // so the launch count and date are written back straight after the wipe.
        SyncDiskCacheHelper.create().delete();
        recordLaunchCount();
    }

    private static void recordLaunchCount() {
        // Today's date as a yyyy/MM/dd DateEx; its toString is stored as the last launch date and
        // compared against on the next call.
        DateEx s = new DateEx("yyyy/MM/dd", System.currentTimeMillis());
        String lastShowTime = getString(KEY_LAST_LAUNCH_APP_TIME);
        String lauchCount = getString(KEY_LAUNCH_APP_COUNT_PER_DAY);
        // The first step bumps the stored count: empty becomes "1", "2" becomes "3", and a
        // non-digit value is left alone.
        if (TextUtils.isEmpty(lauchCount)) {
            putString(KEY_LAUNCH_APP_COUNT_PER_DAY, "1");
        } else if (TextUtils.isDigitsOnly(lauchCount)) {
            int i = Integer.parseInt(lauchCount) + 1;
            putString(KEY_LAUNCH_APP_COUNT_PER_DAY, "" + i);
        }

        // 新的一天重置启动次数
        if (TextUtils.isEmpty(lastShowTime) || s.compare(lastShowTime) > 0) {
            putString(KEY_LAST_LAUNCH_APP_TIME, s.toString());
            putString(KEY_LAUNCH_APP_COUNT_PER_DAY, "1");
            return;
        }
    }

    public static int getLaunchCountPerDay() {
        // A missing or non-numeric count reads as 0.
        String launchCountStr = getString(KEY_LAUNCH_APP_COUNT_PER_DAY);
        if (!TextUtils.isEmpty(launchCountStr) && TextUtils.isDigitsOnly(launchCountStr)) {
            return Integer.parseInt(launchCountStr);
        }
        return 0;
    }

    public static boolean hasClickedCharge() {
        // Reading has a side effect: an empty entry is set to "0". A positive digit string means
        // clicked; "0" or non-digits mean not clicked.
        String clickedChargeCount = getString(KEY_CLICKED_CHARGE_PER_DAY);
        if (TextUtils.isEmpty(clickedChargeCount)) {
            putString(KEY_CLICKED_CHARGE_PER_DAY, "0");
            return false;
        } else if (TextUtils.isDigitsOnly(clickedChargeCount)) {
            int i = Integer.parseInt(clickedChargeCount);
            return i > 0;
        }
        return false;
    }
}
