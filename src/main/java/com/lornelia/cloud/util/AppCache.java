/*
 * Keeps the app's local state in the shared CacheStore key-value store through static helpers that
 * hide the key names and serialization types. Flags are kept as "1"/"0" strings, and launch
 * counters as decimal strings. Beans, lists and API responses are written with putObject and a
 * Gson TypeToken type, and read back with getObject and the same type so generic lists come back
 * intact. initStore(context) hands the Context to CacheStore, and initCache() then loads the store
 * and updates the daily launch count. Some keys are built at call time from
 * UserPrefs.getUserType(), an app id, a service code or a user id, so visitor and member data stay
 * apart. The list helpers read the whole stored list, change it in memory, and write the whole
 * list back.
 */
package com.lornelia.cloud.util;

import android.content.Context;
import android.text.TextUtils;

import com.dalong.matisse.util.DateUtils;
import com.fennevia.util.AppLog;
import com.dalong.matisse.util.store.CacheStore;
import com.lornelia.cloud.app.push.PushBean;
import com.lornelia.cloud.app.testserver.bean.TestServerDelayData;
import com.lornelia.cloud.app.testserver.bean.UseableIdc;
import com.lornelia.cloud.app.vkeyboard.bean.VkeyboardBgBean;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.cloud.bean.CheckLoginBean;
import com.lornelia.cloud.bean.HomeBoxAd;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.PushMessage;
import com.lornelia.cloud.bean.RecommendService;
import com.lornelia.cloud.bean.TestDelayServerData;
import com.lornelia.cloud.bean.UsableIdc;
import com.lornelia.cloud.bean.UserInfo;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * The unchecked suppression covers the casts from getObject's result to generic types such as
 * List<Products>; the TypeToken passed to each call is what makes the stored element type match
 * the cast.
 */
@SuppressWarnings(value = {"unchecked"})
public class AppCache {

    // Private key; only setVkeyboardBg and getVkeyboardBg read or write it.
    private static final String VKEYBOARD_BG_KEY = "key_vkeyboard_bg";

    // Key strings are the names used inside the store, so changing a literal leaves the data saved
    // under the old name unreachable.
    public static final String USER_INFO_KEY = "userInfoKey";
    public static final String MINE_BOX_BANNER_INFO_KEY = "key_mine_box_banner_info";
    public static final String SPLASH_INFO_KEY = "key_splash_info";
    public static final String CONNECT_CID_KEY = "key_connect_cid";

    public static final String LOGIN_INFO_KEY = "key_login_info";
    public static final String PUSH_BEAN_KEY = "key_push_bean";

    public static final String TEST_SERVER_DELAY_DATA_KEY = "testServerDelayDataKey";
    public static final String TEST_SERVER_USEABLE_IDC_KEY = "testServerUseableIdcKey";
    public static final String TEST_SERVER_DELAY_EXTRA_KEY = "testServerDelayExtraKey";
    //是否阅读了设备信息和个人信息
    public static final String HAS_READ_APP_INFOS_KEY = "key_has_read_app_infos";
    public static final String HAS_FIRST_READ_APP_INFOS_KEY = "key_has_first_read_app_infos";




    /**
     *   是否阅读了设备信息和个人信息
     * @param hasRead true 说明用户已经同意或者阅读了信息
     */
    public static void setHasReadAppInfos(boolean hasRead) {
        // The flag is written as the string "1" or "0", not as a boolean.
        CacheStore.getInstance().putString(HAS_READ_APP_INFOS_KEY, hasRead ? "1" : "0");
    }

    public static boolean hasReadAppInfos() {
            String cacheString = CacheStore.getInstance().getString(HAS_READ_APP_INFOS_KEY);
            // A missing or empty value and "0" both read as false; any other non-empty string,
            // such as "1" or "yes", reads as true.
            if (TextUtils.isEmpty(cacheString) || "0".equals(cacheString)) return false;
            return true;

    }
    /**
     *   是否阅读了设备信息和个人信息  针对第一次闪屏的判断
     * @param hasRead true 说明用户已经同意或者阅读了信息
     */
    public static void setFirstReadAppInfos(boolean hasRead) {
        // Separate key from HAS_READ_APP_INFOS_KEY, so the two flags are set and read
        // independently.
        CacheStore.getInstance().putString(HAS_FIRST_READ_APP_INFOS_KEY, hasRead ? "1" : "0");
    }

    // Same reading rule as hasReadAppInfos: empty or "0" is false, anything else is true.
    public static boolean hasFirstReadAppInfos() {
        String cacheString = CacheStore.getInstance().getString(HAS_FIRST_READ_APP_INFOS_KEY);
        if (TextUtils.isEmpty(cacheString) || "0".equals(cacheString)) return false;
        return true;
    }

    public static void savePushBean(PushBean pushBean) {
        // The anonymous TypeToken subclass captures the full type so the serializer knows what
        // class to rebuild on read.
        Type type = new TypeToken<PushBean>() {
        }.getType();
        CacheStore.getInstance().putObject(PUSH_BEAN_KEY, pushBean, type);
    }

    public static PushBean getPushBean() {
        Type type = new TypeToken<PushBean>() {
        }.getType();
        // The cast returns whatever the store rebuilds for PUSH_BEAN_KEY; callers must handle a
        // null result.
        return (PushBean) CacheStore.getInstance().getObject(PUSH_BEAN_KEY, type);
    }

    public static void saveSplashInfo(BannerInfo.BannerInfoDetial bannerInfoDetial) {
        Type type = new TypeToken<BannerInfo.BannerInfoDetial>() {
        }.getType();
        // The splash banner is kept as a single BannerInfoDetial under SPLASH_INFO_KEY, separate
        // from the banner lists saved by saveBannerList.
        CacheStore.getInstance().putObject(SPLASH_INFO_KEY, bannerInfoDetial, type);
    }

    public static BannerInfo.BannerInfoDetial getSplashInfo() {
        Type type = new TypeToken<BannerInfo.BannerInfoDetial>() {
        }.getType();
        return (BannerInfo.BannerInfoDetial) CacheStore.getInstance().getObject(SPLASH_INFO_KEY, type);
    }

    public static void initStore(Context context) {
        // Gives CacheStore its Context; every other method here goes through
        // CacheStore.getInstance().
        CacheStore.init(context);
    }

    public static void initCache() {
        // The store is loaded first because recordLaunch reads cached strings straight away.
        CacheStore.getInstance().load();
        recordLaunch();
    }

    /**
     * 记录启动的次数
     */
    private static void recordLaunch() {
        //记录时间 和 当天的启动次数
        DateUtils today = new DateUtils("yyyy/MM/dd", System.currentTimeMillis());
        //0. read yesterday
        String lastLaunchTime = getCacheString(LAST_LAUNCH_APP_TIME_KEY);
        // Both values are read before any write, so the day check below compares against the
        // previous launch's stored date.
        String countOfDay = getCacheString(LAUNCH_APP_COUNT_PER_DAY_KEY);

        // The count is bumped on every launch: empty becomes "1", and "3" becomes "4". A non-digit
        // value is left untouched here.
        if (TextUtils.isEmpty(countOfDay)) {
            saveCache(LAUNCH_APP_COUNT_PER_DAY_KEY, "1");
        } else if (TextUtils.isDigitsOnly(countOfDay)) {
            saveCache(LAUNCH_APP_COUNT_PER_DAY_KEY, ((Integer.parseInt(countOfDay) + 1) + ""));
        }

        //1. check first launch datetime
        if (TextUtils.isEmpty(lastLaunchTime)) {
            saveCache(LAST_LAUNCH_APP_TIME_KEY, today.toString());
            saveCache(LAUNCH_APP_COUNT_PER_DAY_KEY, "1");
            return;
        }
        //2. compare with current datetime can determine a new day has start
        long diffDays = today.daysSince(lastLaunchTime);
        // Only a positive day difference starts a new day. If a stored count "7" was just bumped
        // to "8" but the last launch was on an earlier day, the count is reset to "1". A zero or
        // negative difference keeps the bumped value.
        if (diffDays > 0) {
            saveCache(LAST_LAUNCH_APP_TIME_KEY, today.toString());
            saveCache(LAUNCH_APP_COUNT_PER_DAY_KEY, "1");
        }
    }

    public static int getLaunchCountToday() {
        // Returns 0 when the count is missing or not all digits; otherwise returns the parsed
        // value, e.g. "4" gives 4.
        String countOfDay = getCacheString(LAUNCH_APP_COUNT_PER_DAY_KEY);
        return !TextUtils.isEmpty(countOfDay) && TextUtils.isDigitsOnly(countOfDay) ? Integer.parseInt(countOfDay) : 0;
    }

    public static boolean isChargeClickedToday() {
        String clicked = getCacheString(CLICKED_CHARGE_PER_DAY_KEY);
        // A missing value is initialized to "0" as a side effect, so this reader also writes to
        // the store.
        if (TextUtils.isEmpty(clicked)) {
            saveCache(CLICKED_CHARGE_PER_DAY_KEY, "0");
            return false;
        } else if (TextUtils.isDigitsOnly(clicked)) {
            // Only a digit string greater than zero counts as clicked; "0" and non-digit values
            // both give false.
            if (Integer.parseInt(clicked) > 0) {
                return true;
            }
        }
        return false;
    }

    // These are compile-time constants, so recordLaunch can use LAST_LAUNCH_APP_TIME_KEY even
    // though the constant is declared further down.
    public static final String HOME_BANNER_KEY = "key_home_banner";
    public static final String HOME_SUSPEND_KEY = "key_home_suspend";
    public static final String SERVICE_SUSPEND_CLOSE_TIME_KEY = "key_service_suspend_close_time";
    public static final String HOME_BOX_BANNER_INFO_KEY = "key_home_box_banner_info";//app 首页盒子banner
    public static final String HOME_BOX_BANNER_NO_REMINDER_TIME_KEY = "key_home_box_banner_no_reminder_time";
    public static final String HOME_SUSPEND_SHOWED_TIME_KEY = "key_home_suspend_showed_time";
    public static final String HOME_SUSPEND_CLOSE_TIME_KEY = "key_home_suspend_close_time";
    public static final String MINE_BANNER_KEY = "key_mine_banner";
    public static final String SERVICE_SUSPEND_SHOWED_TIME_KEY = "key_service_suspend_showed_time";
    public static final String SERVICE_BOX_BANNER_NO_REMINDER_TIME_KEY = "key_service_box_banner_no_reminder_time";
    public static final String HOME_BOX_BANNER_SHOWED_TIME_KEY = "key_home_box_banner_showed_time";
    public static final String HOME_BOX_BANNER_SHOWED_COUNT_KEY = "key_home_box_banner_showed_count";
    public static final String MINE_BOX_BANNER_SHOWED_TIME_KEY = "key_mine_box_banner_showed_time";
    public static final String MINE_BOX_BANNER_SHOWED_COUNT_KEY = "key_mine_box_banner_showed_count";
    public static final String MINE_BOX_BANNER_NO_REMINDER_TIME_KEY = "key_mine_box_banner_no_reminder_time";
    public static final String LAST_LAUNCH_APP_TIME_KEY = "key_last_launch_app_time";
    public static final String LAUNCH_APP_COUNT_PER_DAY_KEY = "key_launch_app_count_per_day";
    public static final String CLICKED_CHARGE_PER_DAY_KEY = "key_clicked_charge_per_day";
    public static final String FOUND_BANNER_KEY = "key_found_banner";
    public static final String AD_BANNER_KEY = "AdBanner_Key";
    public static final String FOUND_SUSPEND_KEY = "key_found_suspend";
    public static final String VISITOR_OFTEN_USED_KEY = "V_OfenUsed_Key";
    public static final String FOUND_SUSPEND_SHOWED_TIME_KEY = "key_found_suspend_showed_time";
    public static final String MEMBER_OFTEN_USED_KEY = "M_OfenUsed_Key";
    public static final String VISITOR_COMMEND_KEY = "V_Commend_Key";
    public static final String MEMBER_COMMEND_KEY = "M_Commend_Key";

    public static final String SAMPLING_SERVICE_IP_KEY = "key_sampling_service_ip";

    public static final String CLOUDPC_OFTEN_USED_KEY = "Cloudpc_OfenUsed_Key";

    public static final String CLOUDPC_MEAL_KEY = "Cloudpc_Meal_Key";

    // The leading colon marks a suffix: getServiceListKey("S1") for a visitor gives
    // "S1:V_ServiceList_Key".
    public static final String VISITOR_SERVICE_LIST_KEY = ":V_ServiceList_Key";
    public static final String MEMBER_SERVICE_LIST_KEY = ":M_ServiceList_Key";
    // Appended to a service code by getServiceAdKey, with no user-type split.
    public static final String SERVICE_AD_KEY = ":ServiceAd_Key";
    public static final String FOUND_KEY = "Found_Key";

    public static final String LAUNCHER_AD_KEY = "LauncherAd_Key";

    // Used as a prefix joined to an app id with no separator, e.g. app id "12" gives
    // "KEY_GAME_TEACH12".
    public static final String GAME_TEACH_KEY = "KEY_GAME_TEACH";
    public static final String ERROR_KEY = "Error_Key";
    public static final String GAME_TEACH_TITLE_KEY = "KEY_GAME_TEACH_TITLE";
    public static final String TEST_DELAY_SERVER_DATA_KEY = "TestDelayServerData_Key";
    // Appended to a user id by getPluginKey, e.g. "u1:Plugin_Key".
    public static final String PLUGIN_KEY = ":Plugin_Key";
    public static final String USER_VIP_KEY = "UserVIP_Key";
    public static final String PUSH_TAG_KEY = "PushTag_Key";
    public static final String USER_TYPE_KEY = "UserType_Key";
    public static final String USER_MEAL_CODE_KEY = "UserMealCode_Key";
    public static final String UERS_IP_CHANGED_FLAG_KEY = "UserIpChangedFlag_Key";
    public static final String PAY_CODE_KEY = "PayCode_Key";
    public static final String AD_URL_KEY = "Ad_Url_Key";
    public static final String DELAY_THRESHOLD_KEY = "DelayShreshold_Key";
    public static final String USER_IP_LIST_KEY = "UserIpList_Key";
    public static final String USABLE_IDC_KEY = "UsableIdc_Key";
    public static final String PUSH_MESSAGE_KEY = "PushMessage_Key";

    public static final String AUTO_SELECT_IDC_KEY = "IsAutoSelectIdc_Key";
    public static final String HOME_BOX_AD_LIST_KEY = "HomeBoxAdList_Key";

    public static final String HAVE_AUTHORITY_KEY = "IsHaveAuthority_Key";


    public static String getError() {
        return getCacheString(ERROR_KEY);
    }

    public static void saveError(String error) {
        // The error text is kept as a raw string until clearError removes the key.
        CacheStore.getInstance().putString(ERROR_KEY, error);
    }

    public static void clearError() {
        CacheStore.getInstance().remove(ERROR_KEY);
    }

    public static String getGameTeachTitle(String appId) {
        // Reads the title that saveGameTeach stored beside the step list for the same app id.
        return getCacheString(GAME_TEACH_TITLE_KEY + appId);
    }

    public static void saveGameTeach(String appId, ArrayList<String> gameTeachList, String gameTeachTitle) {
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // Two entries are written per app: the step list as an object and the title as a plain
        // string. Each is under its own prefixed key.
        CacheStore.getInstance().putObject(GAME_TEACH_KEY + appId, gameTeachList, type);
        CacheStore.getInstance().putString(GAME_TEACH_TITLE_KEY + appId, gameTeachTitle);
    }

    public static ArrayList<String> getGameTeachSteps(String appId) {
        Type type = new TypeToken<ArrayList<String>>() {
        }.getType();
        // Returns the list saved for this app id, rebuilt with the ArrayList<String> type.
        return (ArrayList<String>) CacheStore.getInstance().getObject(GAME_TEACH_KEY + appId, type);
    }

    public static void setVkeyboardBg(VkeyboardBgBean vkeyboardBgBean) {
        Type type = new TypeToken<VkeyboardBgBean>() {
        }.getType();
        CacheStore.getInstance().putObject(VKEYBOARD_BG_KEY, vkeyboardBgBean, type);
    }

    public static VkeyboardBgBean getVkeyboardBg() {
        Type type = new TypeToken<VkeyboardBgBean>() {
        }.getType();
        return (VkeyboardBgBean) CacheStore.getInstance().getObject(VKEYBOARD_BG_KEY, type);
    }

    public static void saveCloudpcOftenUsed(List<Products> oftenUsedProducts) {
        Type type = new TypeToken<List<Products>>() {
        }.getType();
        // Stored under a fixed key, so this list is shared by visitors and members, unlike
        // saveOftenUsedProducts.
        CacheStore.getInstance().putObject(CLOUDPC_OFTEN_USED_KEY, oftenUsedProducts, type);
    }

    public static List<Products> getCloudpcOftenUsed() {
        Type type = new TypeToken<List<Products>>() {
        }.getType();
        return (List<Products>) CacheStore.getInstance().getObject(CLOUDPC_OFTEN_USED_KEY, type);
    }

    public static void removeCloudpcOftenUsed(String productCode) {
        // A null or empty code is a no-op and leaves the stored list untouched.
        if (productCode == null || "".equals(productCode))
            return;

        String[] codes = null;
        // A comma means a list of codes. "a,b" yields ["a","b"], and "a," yields just ["a"]
        // because split drops trailing empty strings. Without a comma the whole string is matched
        // as one code.
        if (productCode.contains(",")) {
            codes = productCode.split(",");
        }
        Type type = new TypeToken<List<Products>>() {
        }.getType();
        List<Products> usedProducts = (List<Products>) CacheStore.getInstance().getObject(CLOUDPC_OFTEN_USED_KEY, type);
        if (usedProducts == null || usedProducts.size() == 0)
            return;
        // For each code only the first matching product is removed. The break leaves the for-each
        // right after the removal, so iteration never continues over the changed list.
        if (codes == null) {
            for (Products product : usedProducts) {
                if (product != null && productCode.equals(product.getProductcode())) {
                    usedProducts.remove(product);
                    break;
                }
            }
        } else {
            // Codes are handled in order, with each removing at most one product; a code listed
            // twice removes up to two products with that code.
            for (String code : codes) {
                if (code != null) {
                    for (Products product : usedProducts) {
                        if (product != null && code.equals(product.getProductcode())) {
                            usedProducts.remove(product);
                            break;
                        }
                    }
                }
            }
        }
        // The list is written back whenever it was non-empty, even if no code matched.
        saveCloudpcOftenUsed(usedProducts);
    }

    public static void saveOftenUsedProducts(List<Products> oftenUsedProducts) {
        Type type = new TypeToken<List<Products>>() {
        }.getType();
        // The key follows the current user type, so switching between visitor and member reads and
        // writes a different list.
        CacheStore.getInstance().putObject(getOftenUsedKey(), oftenUsedProducts, type);
    }

    public static List<Products> getOftenUsedProducts() {
        Type type = new TypeToken<List<Products>>() {
        }.getType();
        return (List<Products>) CacheStore.getInstance().getObject(getOftenUsedKey(), type);
    }

    public static String getOftenUsedKey() {
        // Only the exact user type "visitor" selects the visitor key; any other value, including
        // null, selects the member key.
        return "visitor".equals(UserPrefs.getUserType()) ? VISITOR_OFTEN_USED_KEY : MEMBER_OFTEN_USED_KEY;
    }

    public static String getCommendKey() {
        return "visitor".equals(UserPrefs.getUserType()) ? VISITOR_COMMEND_KEY : MEMBER_COMMEND_KEY;
    }

    public static void saveRecommendServices(ApiResponse<List<RecommendService>> apiRecommendService) {
        Type type = new TypeToken<ApiResponse<List<RecommendService>>>() {
        }.getType();
        // The whole ApiResponse wrapper is stored, not just the service list.
        CacheStore.getInstance().putObject(getCommendKey(), apiRecommendService, type);
    }

    public static List<RecommendService> getRecommendServices() {
        Type type = new TypeToken<ApiResponse<List<RecommendService>>>() {
        }.getType();
        ApiResponse<List<RecommendService>> apiRecommendServices = (ApiResponse<List<RecommendService>>) CacheStore.getInstance()
                .getObject(getCommendKey(), type);
        // Unwraps the stored response: it returns the data list, or null when nothing is stored or
        // the response carries no data.
        if (apiRecommendServices != null && apiRecommendServices.getData() != null) {
            return apiRecommendServices.getData();
        }
        return null;
    }

    public static List<Products> getProductsByServiceCode(String serviceCode) {
        List<RecommendService> recommends = getRecommendServices();
        if (serviceCode != null && recommends != null) {
            // Linear search over the recommended services; the first one whose service code
            // matches gives its product list. Null is returned when there is no match, no cached
            // data or a null code.
            for (RecommendService service : recommends) {
                if (serviceCode.equals(service.getService_code()))
                    return service.getProList();
            }
        }
        return null;
    }

    public static void saveServiceProducts(String serviceCode, ApiResponse<List<Products>> apiProducts) {
        Type type = new TypeToken<ApiResponse<List<Products>>>() {
        }.getType();
        // The key combines the service code with the user-type suffix, so each service keeps
        // separate visitor and member product lists.
        CacheStore.getInstance().putObject(getServiceListKey(serviceCode), apiProducts, type);
    }

    public static List<Products> getServiceProducts(String serviceCode) {
        Type type = new TypeToken<ApiResponse<List<Products>>>() {
        }.getType();
        ApiResponse<List<Products>> apiProducts = (ApiResponse<List<Products>>) CacheStore.getInstance().getObject(
                getServiceListKey(serviceCode), type);
        // Same unwrapping as getRecommendServices: null when nothing is stored or the data is
        // missing.
        if (apiProducts != null && apiProducts.getData() != null) {
            return apiProducts.getData();
        }
        return null;
    }

    public static String getServiceListKey(String serviceCode) {
        String userkey = "visitor".equals(UserPrefs.getUserType()) ? VISITOR_SERVICE_LIST_KEY : MEMBER_SERVICE_LIST_KEY;
        // The service code comes first, e.g. "S1" for a member gives "S1:M_ServiceList_Key"; a
        // null code becomes the text "null".
        return serviceCode + userkey;
    }

    public static String getServiceAdKey(String serviceCode) {
        return serviceCode + SERVICE_AD_KEY;
    }

    public static void saveCache(String keyType, String value) {
        // Raw string write under any caller-chosen key; the launch and charge counters above use
        // this path.
        CacheStore.getInstance().putString(keyType, value);
    }

    public static String getCacheString(String key) {
        return CacheStore.getInstance().getString(key);
    }

    public static void saveBannerList(List<BannerInfo.BannerInfoDetial> bannerList, String key) {
        Type type = new TypeToken<List<BannerInfo.BannerInfoDetial>>() {
        }.getType();
        // The caller picks the key, e.g. HOME_BANNER_KEY or MINE_BANNER_KEY, so one method serves
        // every banner slot.
        CacheStore.getInstance().putObject(key, bannerList, type);
    }

    public static List<BannerInfo.BannerInfoDetial> getBannerList(String key) {
        Type type = new TypeToken<List<BannerInfo.BannerInfoDetial>>() {
        }.getType();
        return (List<BannerInfo.BannerInfoDetial>) CacheStore.getInstance().getObject(key, type);
    }

    public static void removeCache(String key) {
        CacheStore.getInstance().remove(key);
    }

    public static String getPluginKey(String userId) {
        return userId + PLUGIN_KEY;
    }


    public static void saveTestDelayServerData(TestDelayServerData delayData) {
        Type type = new TypeToken<TestDelayServerData>() {
        }.getType();
        CacheStore.getInstance().putObject(TEST_DELAY_SERVER_DATA_KEY, delayData, type);
    }

    public static TestDelayServerData getTestDelayServerData() {
        Type type = new TypeToken<TestDelayServerData>() {
        }.getType();
        return (TestDelayServerData) CacheStore.getInstance().getObject(TEST_DELAY_SERVER_DATA_KEY, type);
    }

    public static void saveServerDelayData(TestServerDelayData testServerDelayData) {
        Type type = new TypeToken<TestServerDelayData>() {
        }.getType();
        // Writes the same key as saveTestServerDelayData, so whichever of the two runs last wins.
        CacheStore.getInstance().putObject(TEST_SERVER_DELAY_DATA_KEY, testServerDelayData, type);
    }

    public static void saveTestServerDelayExtra(TestServerDelayData.Extra testServerDelayExtra) {
        Type type = new TypeToken<TestServerDelayData.Extra>() {
        }.getType();
        // The Extra part is kept under its own key, apart from the full TestServerDelayData
        // object.
        CacheStore.getInstance().putObject(TEST_SERVER_DELAY_EXTRA_KEY, testServerDelayExtra, type);
    }

    public static TestServerDelayData.Extra getTestServerDelayExtra() {
        Type type = new TypeToken<TestServerDelayData.Extra>() {
        }.getType();
        return (TestServerDelayData.Extra) CacheStore.getInstance().getObject(TEST_SERVER_DELAY_EXTRA_KEY, type);
    }

    public static void saveDelayThresholdExtra(TestDelayServerData.Extra delayThresholdExtra) {
        Type type = new TypeToken<TestDelayServerData.Extra>() {
        }.getType();
        // Uses TestDelayServerData.Extra, a different type from TestServerDelayData.Extra, so the
        // getter must be the matching getDelayThresholdExtra.
        CacheStore.getInstance().putObject(DELAY_THRESHOLD_KEY, delayThresholdExtra, type);
    }

    public static TestDelayServerData.Extra getDelayThresholdExtra() {
        Type type = new TypeToken<TestDelayServerData.Extra>() {
        }.getType();
        return (TestDelayServerData.Extra) CacheStore.getInstance().getObject(DELAY_THRESHOLD_KEY, type);
    }

    public static void saveTestServerDelayData(TestServerDelayData delayData) {
        Type type = new TypeToken<TestServerDelayData>() {
        }.getType();
        CacheStore.getInstance().putObject(TEST_SERVER_DELAY_DATA_KEY, delayData, type);
    }

    public static TestServerDelayData getServerDelayData() {
        Type type = new TypeToken<TestServerDelayData>() {
        }.getType();
        // Reads the same key and type as getServerDelayBean; both return the object saved by
        // either delay-data setter.
        return (TestServerDelayData) CacheStore.getInstance().getObject(TEST_SERVER_DELAY_DATA_KEY, type);
    }

    public static void saveUserInfo(UserInfo userInfo) {
        Type type = new TypeToken<UserInfo>() {
        }.getType();
        CacheStore.getInstance().putObject(USER_INFO_KEY, userInfo, type);
    }

    public static UserInfo getUserInfo() {
        Type type = new TypeToken<UserInfo>() {
        }.getType();
        return (UserInfo) CacheStore.getInstance().getObject(USER_INFO_KEY, type);
    }

    public static void saveTestServerUseableIdcs(List<UseableIdc> useableIdcs) {
        Type type = new TypeToken<List<UseableIdc>>() {
        }.getType();
        // UseableIdc and UsableIdc are different types kept under different keys; each list must
        // be read back with its own getter.
        CacheStore.getInstance().putObject(TEST_SERVER_USEABLE_IDC_KEY, useableIdcs, type);
    }

    public static void saveUsableIdcs(List<UsableIdc> usableIdcs) {
        Type type = new TypeToken<List<UsableIdc>>() {
        }.getType();
        CacheStore.getInstance().putObject(USABLE_IDC_KEY, usableIdcs, type);
    }

    public static List<UseableIdc> getTestServerUseableIdcs() {
        Type type = new TypeToken<List<UseableIdc>>() {
        }.getType();
        return (List<UseableIdc>) CacheStore.getInstance().getObject(TEST_SERVER_USEABLE_IDC_KEY, type);
    }

    public static List<UsableIdc> getUsableIdcs() {
        Type type = new TypeToken<List<UsableIdc>>() {
        }.getType();
        return (List<UsableIdc>) CacheStore.getInstance().getObject(USABLE_IDC_KEY, type);
    }

    public static TestServerDelayData getServerDelayBean() {
        Type type = new TypeToken<TestServerDelayData>() {
        }.getType();
        return (TestServerDelayData) CacheStore.getInstance().getObject(TEST_SERVER_DELAY_DATA_KEY, type);
    }

    public static void saveHomeBoxAdList(ApiResponse<List<HomeBoxAd>> apiHomeBoxAds) {
        Type type = new TypeToken<ApiResponse<List<HomeBoxAd>>>() {
        }.getType();
        // Unlike the recommend and service getters, getHomeBoxAdList returns the whole
        // ApiResponse, so callers unwrap it themselves.
        CacheStore.getInstance().putObject(HOME_BOX_AD_LIST_KEY, apiHomeBoxAds, type);
    }

    public static ApiResponse<List<HomeBoxAd>> getHomeBoxAdList() {
        Type type = new TypeToken<ApiResponse<List<HomeBoxAd>>>() {
        }.getType();
        return (ApiResponse<List<HomeBoxAd>>) CacheStore.getInstance().getObject(HOME_BOX_AD_LIST_KEY, type);
    }

    public static void updateLastModifyTime(String itemKey, String serverModifyTime) {
        // An empty or null server time is ignored, so an existing stored time is never cleared by
        // this method.
        if (serverModifyTime == null || "".equals(serverModifyTime))
            return;
        // The entry is read as a raw string and must parse as a JSON object. For example, {"a":1}
        // with time "12345" becomes {"a":1,"last_modify_time":"12345"}.
        String oldData = CacheStore.getInstance().getString(itemKey);
        if (oldData != null && !"".equals(oldData)) {
            try {
                JSONObject obj = new JSONObject(oldData);
                obj.put("last_modify_time", serverModifyTime);
                // Parse or put failures are swallowed, and the stored string is then left as it
                // was.
                CacheStore.getInstance().putString(itemKey, obj.toString());
            } catch (Exception e1) {
            }
        }
    }

    public static String getLastModifyTime(String itemKey) {
        // "0" is the fallback for a missing entry, a value that is not a JSON object, or an object
        // without last_modify_time, because getString throws in that last case.
        String cacheTime = "0";
        String cacheData = CacheStore.getInstance().getString(itemKey);
        if (cacheData == null || "".equals(cacheData))
            cacheTime = "0";
        else {
            try {
                JSONObject cacheobj = new JSONObject(cacheData);
                // The log call reads the field before the assignment, so a missing field throws
                // here and the catch returns "0".
                AppLog.log("CacheLog", "cacheTime:" + cacheobj.getString("last_modify_time"));
                cacheTime = cacheobj.getString("last_modify_time");
            } catch (Exception e) {
                cacheTime = "0";
            }
        }
        return cacheTime;
    }

    // The id is trimmed and parsed as an int; the first message with that id is removed. A null
    // or non-numeric id throws inside the try, and the list is then not rewritten.
    public static void removePushMessage(String id, int position) {
        List<PushMessage> msgList = getPushMessages();
        if (msgList == null)
            return;
        try {
            for (PushMessage msg : msgList) {
                // The id is parsed again on each pass. The break after the removal keeps the loop
                // from continuing over a modified list.
                if (msg.getmId() == Integer.parseInt(id.trim())) {
                    msgList.remove(msg);
                    break;
                }
            }
            Type type = new TypeToken<List<PushMessage>>() {
            }.getType();
            // The write-back sits inside the try, so it runs only when the whole scan finished
            // without an exception.
            CacheStore.getInstance().putObject(PUSH_MESSAGE_KEY, msgList, type);
        } catch (Exception e) {
        }
    }

    public static void markPushMessageOpened(int id) {
        List<PushMessage> msgList = getPushMessages();
        if (msgList == null)
            return;
        // There is no break, so every message with the id is marked "yes" when ids repeat.
        for (PushMessage msg : msgList) {
            if (msg.getmId() == id) {
                msg.setStrOpenState("yes");
            }
        }
        Type type = new TypeToken<List<PushMessage>>() {
        }.getType();
        // The list is saved even when no id matched, which rewrites it unchanged.
        CacheStore.getInstance().putObject(PUSH_MESSAGE_KEY, msgList, type);
    }

    public static void addPushMessage(PushMessage pushMsg) {
        List<PushMessage> msgList = getPushMessages();
        // With nothing stored yet, a fresh list is started, so the first message always gets
        // saved.
        if (msgList == null) {
            msgList = new ArrayList<PushMessage>();
        }
        // New messages go to index 0, keeping the stored list newest first.
        msgList.add(0, pushMsg);
        Type type = new TypeToken<List<PushMessage>>() {
        }.getType();
        CacheStore.getInstance().putObject(PUSH_MESSAGE_KEY, msgList, type);
    }

    public static List<PushMessage> getPushMessages() {
        Type type = new TypeToken<List<PushMessage>>() {
        }.getType();
        return (List<PushMessage>) CacheStore.getInstance().getObject(PUSH_MESSAGE_KEY, type);
    }

    public static void addUserIp(String userIp) {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        List<String> ips = (List<String>) CacheStore.getInstance().getObject(USER_IP_LIST_KEY, type);
        if (ips == null) {
            ips = new ArrayList<String>(1);
        }
        // Only the head entry is dropped before the insert. A stored ["A"] followed by
        // addUserIp("B") gives ["B"], while a stored three-entry list keeps three entries with the
        // new one first.
        if (ips.size() >= 1) {
            ips.remove(0);
        }
        ips.add(0, userIp);
        // The same TypeToken is used for the write, so getUserIpList can read it back as
        // List<String>.
        CacheStore.getInstance().putObject(USER_IP_LIST_KEY, ips, type);
    }

    public static List<String> getUserIpList() {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        return (List<String>) CacheStore.getInstance().getObject(USER_IP_LIST_KEY, type);
    }

    public static void saveUserMealCodes(List<String> userMealCodes) {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        CacheStore.getInstance().putObject(USER_MEAL_CODE_KEY, userMealCodes, type);
    }

    public static List<String> getUserMealCodes() {
        Type type = new TypeToken<List<String>>() {
        }.getType();
        return (List<String>) CacheStore.getInstance().getObject(USER_MEAL_CODE_KEY, type);
    }

    public static Set<String> getMineClickOptions() {
        // Kept in SpUtils under "mine_click_options" as a JSON string, not in CacheStore. A null
        // parse result becomes an empty set, so callers never receive null.
        HashSet<String> options = JsonUtils.toStringSet(SpUtils.getString("mine_click_options", ""));
        return options == null ? new HashSet<>() : options;
    }

    public static void saveMineClickOptions(Set<String> options) {
        // The whole set is serialized again on each save, replacing the previous JSON string.
        SpUtils.putString("mine_click_options", JsonUtils.toJson(options));
    }

    public static void setLoginInfo(CheckLoginBean loginBean) {

        Type type = new TypeToken<CheckLoginBean>() {
        }.getType();
        // The login check result is overwritten as a single object on each call.
        CacheStore.getInstance().putObject(LOGIN_INFO_KEY, loginBean, type);
    }

    public static CheckLoginBean getLoginInfo() {
        Type type = new TypeToken<CheckLoginBean>() {
        }.getType();
        return (CheckLoginBean) CacheStore.getInstance().getObject(LOGIN_INFO_KEY, type);
    }


}
