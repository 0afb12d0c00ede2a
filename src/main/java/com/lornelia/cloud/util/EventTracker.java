/*
 * Turns UI events into AnalysysAgent calls. Each public method builds a map of keys to values and
 * tracks it under one event name, and some first replace null or empty strings with an empty
 * string. trackFastLoginName and profileUser also write user profile properties and flush.
 * profileUser further rewrites the saved partner data and registers super properties. A private
 * trackPosition helper serves the single-key events at the end, and the public constants are codes
 * for callers; the class holds no mutable state.
 */
package com.lornelia.cloud.util;

import android.text.TextUtils;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.bean.MineInfoBean;
import com.lornelia.cloud.bean.PartnerData;
import com.lornelia.cloud.config.AppState;
import com.lornelia.gamestream.core.bean.GameAccountInfo;

import java.util.HashMap;
import java.util.Map;

public class EventTracker {
    public static final int MAX_LEVEL_70 = 70;
    public static final int LEVEL_9 = 9;
    public static final int LEVEL_8 = 8;

    public static final String STATUS_ZERO = "0";
    public static final String STATUS_ONE = "1";
    public static final String STATUS_TWO = "2";

    public static final String TAB_ROOM_DETAIL = "tab_RoomDetail";
    public static final String TAB_MINE_SHARE_AWARD = "tab_mine_shar_with_award";
    public static final String TIMED_SHUTDOWN_RESULT = "timed_shutdown_result";
    public static final String TIMED_SHUTDOWN_TIPS = "timed_shutdown_tips";
    public static final String POSITION_71 = "71";
    public static final String POSITION_72 = "72";
    public static final String POSITION_73 = "73";
    public static final String POSITION_76 = "76";
    public static final String POSITION_75 = "75";

    public static final String POSITION_77 = "77";

    public static final String TYPE_ONE = "1";
    public static final String TYPE_TWO = "2";
    public static final String TYPE_TWO_ALT = "2";
    public static final String TYPE_THREE = "3";
    public static final String TYPE_TWELVE = "12";
    public static final String TYPE_FIVE = "5";
    public static final String TYPE_FOUR = "4";
    public static final String TYPE_ONE_ALT = "1";
    public static final String TYPE_ELEVEN = "11";
    public static final String TYPE_SIX = "6";
    public static final String TYPE_EIGHT = "8";

    /**
     * Event names used by trackAdClick, trackAdPopup, trackAdTouch, trackAssistiveTouch and
     * trackGameAssistantResult.
     */
    private static final String AD_UTM_APP_EVENT = "ad_utm_app";
    private static final String AD_UTM_APP_POPUP_EVENT = "ad_utm_app_popup";
    private static final String AD_UTM_APP_TOUCH_EVENT = "ad_utm_app_touch";
    private static final String CONNECT_QUEUE_ASSISTIVE_EVENT = "connect_queue_assistivetouch";
    private static final String GAME_ASSISTANT_RESULT_EVENT = "game_assistant_result";


    /**
     * Assistive-touch action values: trackAssistiveTouch sends "1" for true and "2" for false.
     */
    private static final String ACTION_ONE = "1";
    private static final String ACTION_TWO = "2";

    /**
     * Popup and touch flags: trackAdPopup sends "2" when closed and "1" otherwise, and
     * trackAdTouch always sends "1".
     */
    private static final String PRIVATE_ONE = "1";
    private static final String PRIVATE_TWO = "2";

    /**
     * POSITION_FOUR is the fixed pop_up value that trackGetCouponPopup sends.
     */
    public static final String POSITION_FOUR = "4";
    public static final String POSITION_FIVE = "5";
    public static final String POSITION_EIGHT = "8";

    public static final int MODE_ZERO = 0;
    public static final int MODE_ONE = 1;
    public static final int MODE_TWO = 2;
    public static final int MODE_FOUR = 4;
    public static final int MODE_FIVE = 5;
    public static final int MODE_SIX = 6;
    public static final int MODE_SEVEN = 7;

    public static final int TIMEOUT_SECONDS_60 = 60;

    /**
     * Each argument falls back to an empty string when null or empty, so the event always carries
     * all three keys. BannerClickHandler passes "1" or "2" as adType and its slot code as
     * adPosition.
     */
    public static void trackAdClick(String adType, String adPosition, String title) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("ad_type", TextUtils.isEmpty(adType) ? "" : adType);
        map.put("ad_position", TextUtils.isEmpty(adPosition) ? "" : adPosition);
        map.put("ad_title", TextUtils.isEmpty(title) ? "" : title);
        AnalysysAgent.track(AppInfo.getContext(), AD_UTM_APP_EVENT, map);
    }

    /**
     * The trigger count is sent as its decimal string, not as a number.
     */
    public static void trackShareFrame(int triggerNum) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("trigger_number", String.valueOf(triggerNum));
        AnalysysAgent.track(AppInfo.getContext(), "share_frame", map);
    }

    public static void trackMineEvent(String position) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("mine_event_position", position);
        AnalysysAgent.track(AppInfo.getContext(), "tab_mine_event", map);
    }

    /**
     * All three values go in exactly as given, with no empty-string fallback, unlike trackAdClick.
     */
    public static void trackReservationGame(String gname, String productcode, String position) {
        Map<String, Object> map = new HashMap<>();
        map.put("gname", gname);
        map.put("position", position);
        map.put("productcode", productcode);
        AnalysysAgent.track(AppInfo.getContext(), "reservation_game", map);
    }

    public static void trackRoomHomePage(String position) {
        Map<String, Object> map = new HashMap<>();
        map.put("roomhomepage_position", position);
        AnalysysAgent.track(AppInfo.getContext(), "roomHomePage", map);
    }

    public static void trackUseCouponPopup(String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("pop_up", value);
        AnalysysAgent.track(AppInfo.getContext(), "tab_use_coupon_ot", map);
    }

    public static void trackMineCommentAward(String status) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("tab_mine_comment_with_award_action", status);
        AnalysysAgent.track(AppInfo.getContext(), "tab_mine_comment_with_award", map);
    }


    /**
     * The caller supplies the event name, so this one method serves several activity events that
     * share the activityid and activityname keys.
     */
    public static void trackActivity(String eventName, String activityID, String name) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("activityid", activityID);
        map.put("activityname", name);
        AnalysysAgent.track(AppInfo.getContext(), eventName, map);
    }

    /**
     * isservice is sent as a Boolean object, while the close flag is encoded as the string "2" or
     * "1".
     */
    public static void trackAdPopup(boolean isClose, String pos, boolean isfilter) {
        Map<String, Object> map = new HashMap<>();
        map.put("ad_popup_off", isClose ? PRIVATE_TWO : PRIVATE_ONE);
        map.put("ad_position", pos);
        map.put("isservice", isfilter);
        AnalysysAgent.track(AppInfo.getContext(), AD_UTM_APP_POPUP_EVENT, map);
    }


    /**
     * The position argument is stored under the trigger_number key.
     */
    public static void trackRechargeHesitation(String position) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("trigger_number", position);
        AnalysysAgent.track(AppInfo.getContext(), "recharge_hesitanti_tips", map);
    }


    /**
     * Takes no argument and always sends start position "3".
     */
    public static void trackStartGuidance() {
        Map<String, Object> map = new HashMap<>(1);
        map.put("start_guidance_position", "3");
        AnalysysAgent.track(AppInfo.getContext(), "tab_start_guidance", map);
    }

    /** Answer to the overlay (floating window) permission dialog. */
    public static void trackOverlayPermission(boolean allow) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("action", allow ? "1" : "0");
        AnalysysAgent.track(AppInfo.getContext(), "floating_permission", map);
    }

    /**
     * The message text goes under the $tne key, beside the type and error code.
     */
    public static void trackApplicationError(String type, String errorcode, String textString) {
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("errorcode", errorcode);
        map.put("$tne", textString);
        AnalysysAgent.track(AppInfo.getContext(), "application_error", map);
    }


    /**
     * ad_touch_off is fixed at "1", so only the filter flag and the position vary between records.
     */
    public static void trackAdTouch(boolean isfilter, String adPosition) {
        Map<String, Object> map = new HashMap<>();
        map.put("ad_touch_off", PRIVATE_ONE);
        map.put("isservice", isfilter);
        map.put("ad_position", adPosition);
        AnalysysAgent.track(AppInfo.getContext(), AD_UTM_APP_TOUCH_EVENT, map);
    }


    /**
     * trigger_number is fixed at "414" for every save event, and only the type and position come
     * from the caller.
     */
    public static void trackGameSave(String type, String position) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("game_assistant_type", type);
        map.put("trigger_number", "414");
        map.put("position", position);
        AnalysysAgent.track(AppInfo.getContext(), "game_save", map);
    }


    /**
     * true maps to "1" and false to "2", not "0" as in the connect tracker.
     */
    public static void trackAssistiveTouch(boolean action) {
        Map<String, Object> map = new HashMap<>();
        map.put("connect_queue_assistivetouch_action", action ? ACTION_ONE : ACTION_TWO);
        AnalysysAgent.track(AppInfo.getContext(), CONNECT_QUEUE_ASSISTIVE_EVENT, map);
    }


    /**
     * positionb is sent as a decimal string. trackProductCodePosition sends the same event name
     * without a product code.
     */
    public static void trackProductCode(String productcode, int positionb) {
        Map<String, Object> map = new HashMap<>();
        map.put("productcode", productcode);
        map.put("tab_productcode_positionb", String.valueOf(positionb));
        AnalysysAgent.track(AppInfo.getContext(), "tab_productCode", map);
    }


    public static void trackCeButton(String position) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("CE_event_position", position);
        AnalysysAgent.track(AppInfo.getContext(), "tab_CE_button", map);
    }

    /**
     * is_pkey stays a Boolean, while the assistant type number becomes a string.
     */
    public static void trackGameAssistantResult(boolean pkey, int recipdigit) {
        Map<String, Object> map = new HashMap<>();
        map.put("is_pkey", pkey);
        map.put("game_assistant_type", String.valueOf(recipdigit));
        AnalysysAgent.track(AppInfo.getContext(), GAME_ASSISTANT_RESULT_EVENT, map);
    }


    /**
     * Takes no argument and always sends pop_up "4".
     */
    public static void trackGetCouponPopup() {
        Map<String, Object> map = new HashMap<>();
        map.put("pop_up", POSITION_FOUR);
        AnalysysAgent.track(AppInfo.getContext(), "tab_get_coupon_ot", map);
    }


    /**
     * Keys follow argument position: 1st goes to title, 2nd to
     * trigger_number, 3rd to service_mode, 4th to game_cate, 5th to productcode. Keep this order
     * when calling.
     */
    public static void trackTabPage(String title, String triggerNumber, String serviceMode, String gameCate, String productCode) {
        Map<String, Object> map = new HashMap<>();
        map.put("title", title);
        map.put("trigger_number", triggerNumber);
        map.put("service_mode", serviceMode);
        map.put("game_cate", gameCate);
        map.put("productcode", productCode);
        AnalysysAgent.track(AppInfo.getContext(), "tab_page", map);
    }

    /**
     * All four values are sent as given, under keys named after the parameters.
     */
    public static void trackRechargeNew(String trigger_number, String url_domain, String alter_string, String title_type) {
        Map<String, Object> map = new HashMap<>(4);
        map.put("trigger_number", trigger_number);
        map.put("url_domain", url_domain);
        map.put("alter_string", alter_string);
        map.put("title_type", title_type);
        AnalysysAgent.track(AppInfo.getContext(), "tab_recharge_new", map);
    }

    /**
     * Returns without tracking when the info or its game account is null or empty. Official
     * accounts get the rent_sign string appended to the game name, and is_offical_account becomes
     * "1" for official and "2" otherwise. After the event it sets usedgameassistant to true on the
     * user profile and flushes the queued data.
     */
    public static void trackFastLoginName(GameAccountInfo accountInfo, String productcode) {
        if (accountInfo == null || TextUtils.isEmpty(accountInfo.getGaccount()) || TextUtils.isEmpty(accountInfo.getGaccount())) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("partner_code", PartnerManager.getPartnerId());
        map.put("gname", accountInfo.getGamename() + (accountInfo.isOffical() ? AppInfo.getContext().getString(com.lornelia.cloud.R.string.rent_sign) : ""));
        map.put("is_offical_account", accountInfo.isOffical() ? "1" : "2");
        map.put("product_code", productcode);
        AnalysysAgent.track(AppInfo.getContext(), "game_fast_login_name", map);

        Map<String, Object> usersMap = new HashMap<>();
        usersMap.put("usedgameassistant", true);
        AnalysysAgent.profileSet(AppInfo.getContext(), usersMap);
        AnalysysAgent.flush(AppInfo.getContext());
    }


    /**
     * The caller chooses the event name, and only the connect_queue_action key is set.
     */
    public static void trackConnectQueueAction(String tag, String action) {
        Map<String, Object> map = new HashMap<String, Object>(1);
        map.put("connect_queue_action", action);
        AnalysysAgent.track(AppInfo.getContext(), tag, map);
    }


    /**
     * Builds the same user data three ways: profile properties, the saved partner data (only when
     * it exists) and super properties. app_alter is "A1" when AppState's tag is "a" and "B1"
     * otherwise. membershipLevel is "VIP" plus the grade in the profile but the bare grade in the
     * super properties, so grade 3 gives "VIP3" and "3".
     */
    public static void profileUser(MineInfoBean mineInfoBean) {
        if (mineInfoBean == null) {
            return;
        }
        Map<String, Object> profileMap = new HashMap<>(9);
        // isMember is true only when vip_status is exactly 1.
        profileMap.put("isMember", mineInfoBean.getVip_status() == 1);
        profileMap.put("membershipLevel", "VIP" + mineInfoBean.getVip_grade());
        profileMap.put("cloudBean", mineInfoBean.getBean());
        profileMap.put("integral", mineInfoBean.getIntegral());
        profileMap.put("newGrowthValue", mineInfoBean.getGrowth());
        profileMap.put("phoneNumber", mineInfoBean.getPhone());
        profileMap.put("uname", TextUtils.isEmpty(mineInfoBean.getUname()) ? "" : mineInfoBean.getUname());
        profileMap.put("partner_code", PartnerManager.getPartnerId());
        profileMap.put("appkey", PartnerManager.getAppKey());
        profileMap.put("nickname", TextUtils.isEmpty(mineInfoBean.getNickname()) ? "" : mineInfoBean.getNickname());
        profileMap.put("app_alter", TextUtils.equals("a", AppState.INSTANCE.getTag()) ? "A1" : "B1");
        // The partner data is changed in place and saved back, so later reads of it see the new
        // member and version fields.
        PartnerData partnerData = PartnerManager.getPartnerData(AppInfo.getContext());
        if (partnerData != null) {
            partnerData.setApp_alter(TextUtils.equals("a", AppState.INSTANCE.getTag()) ? "A1" : "B1");
            partnerData.setApp_platform("Android");
            partnerData.setMembershiplevel(""+mineInfoBean.getVip_grade());
            partnerData.setUname(TextUtils.isEmpty(mineInfoBean.getUname()) ? "" : mineInfoBean.getUname());
            partnerData.setApp_version(""+ AppInfo.getVersionName());
            partnerData.setIsmember(mineInfoBean.getVip_status() == 1);
            partnerData.setRegister_channel(partnerData.getChannelId());
            partnerData.setPartner_code(PartnerManager.getPartnerId());
            partnerData.setAppkey(partnerData.getAppKey());
            partnerData.setCloudbean(mineInfoBean.getBean());
            partnerData.setPhonenumber(mineInfoBean.getPhone());
            partnerData.setAppVersion(String.valueOf(AppInfo.getVersionCode()));
            PartnerManager.savePartnerData(AppInfo.getContext(), partnerData);
        }


        // Super properties are registered before profileSet and flush. The SDK attaches them to
        // events tracked after this call.
        Map<String, Object> superProperty = new HashMap<>(3);
        superProperty.put("app_alter", TextUtils.equals("a", AppState.INSTANCE.getTag()) ? "A1" : "B1");
        superProperty.put("membershipLevel", "" + mineInfoBean.getVip_grade());
        superProperty.put("app_platform", "Android");
        AnalysysAgent.registerSuperProperties(AppInfo.getContext(), superProperty);

        AnalysysAgent.profileSet(AppInfo.getContext(), profileMap);
        AnalysysAgent.flush(AppInfo.getContext());
    }

    /**
     * Sends the same tab_productCode event as trackProductCode, but with only the position key.
     */
    public static void trackProductCodePosition(int pos) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("tab_productcode_positionb", String.valueOf(pos));
        AnalysysAgent.track(AppInfo.getContext(), "tab_productCode", map);

    }

    // ---- the other home version's tabs: cloud computer, remote computer, game library, Steam, mine

    private static void trackPosition(String event, String key, Object position) {
        Map<String, Object> map = new HashMap<>(1);
        map.put(key, String.valueOf(position));
        AnalysysAgent.track(AppInfo.getContext(), event, map);
    }

    /**
     * This and the following wrappers differ only in event and key names. Several of them share
     * the click_position key under different events.
     */
    public static void trackButtonClick(int position) {
        trackPosition("cloud_computer_button", "button_position", position);
    }

    public static void trackTabSelected(String tab) {
        trackPosition("cloud_computer_tab", "tab_position", tab);
    }

    public static void onSpeedTestEvent(String result) {
        trackPosition("remote_computer_speed_test", "speed_test_result", result);
    }

    public static void onRemoteComputerClick(String position) {
        trackPosition("remote_computer_click", "click_position", position);
    }

    public static void onPermissionDialogEvent(String action) {
        trackPosition("remote_computer_permission", "permission_action", action);
    }

    public static void onRechargeDialogEvent(String action) {
        trackPosition("remote_computer_recharge", "recharge_action", action);
    }

    public static void trackGameLibClick(int position) {
        trackPosition("game_lib_click", "click_position", position);
    }

    /**
     * Sends five values as given under fixed keys for the product_click event.
     */
    public static void trackProductClick(String productName, String page, String module, String position, String productCode) {
        Map<String, Object> map = new HashMap<>(5);
        map.put("product_name", productName);
        map.put("page", page);
        map.put("module", module);
        map.put("position", position);
        map.put("productcode", productCode);
        AnalysysAgent.track(AppInfo.getContext(), "product_click", map);
    }

    /**
     * bound stays a Boolean and source becomes a decimal string. trackResult forwards to this
     * method unchanged.
     */
    public static void trackSteamBind(boolean bound, int source) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("bound", bound);
        map.put("source", String.valueOf(source));
        AnalysysAgent.track(AppInfo.getContext(), "steam_bind", map);
    }

    public static void track(int position) {
        trackPosition("steam_account_click", "click_position", position);
    }

    public static void trackResult(boolean bound, int source) {
        trackSteamBind(bound, source);
    }

    public static void trackClick(String position) {
        trackPosition("tab_mine_click", "click_position", position);
    }

    /**
     * The link is sent as given, next to the name, page, module and position, under
     * tab_mine_function.
     */
    public static void trackFunction(String name, String page, String module, String position, String link) {
        Map<String, Object> map = new HashMap<>(5);
        map.put("function_name", name);
        map.put("page", page);
        map.put("module", module);
        map.put("position", position);
        map.put("link", link);
        AnalysysAgent.track(AppInfo.getContext(), "tab_mine_function", map);
    }

    /**
     * The rating choice goes under rate_choice via trackPosition, so null becomes "null".
     */
    public static void trackRate(String choice) {
        trackPosition("tab_mine_rate", "rate_choice", choice);
    }
}
