/*
 * Turns screen actions into named analytics events with string-keyed parameters and hands them to
 * the analysis agent. Every public method funnels into one of two private track overloads. The
 * single-key form replaces a null value with an empty string; the map form passes the map exactly
 * as built. Booleans become "1"/"0" through flag, though some events use codes of their own.
 * Several events share one event name and differ only in the parameter key, so the key is what
 * tells them apart in the data.
 */
package com.lornelia.gamestream.core.utils;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.communication.dlstream.http.GStreamAppLocal;
import com.lornelia.base.components.AppInfo;
import com.lornelia.games.analysis.DLAnalysisAgent;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Analytics events of the streaming screen, sent through {@link DLAnalysisAgent} (which does nothing
 * until the host app sets its agent). Values are strings, "1"/"0" for switches.
 */
public class TrackUtil {

    private static void track(String eventName, Map<String, Object> params) {
        Context context = AppInfo.getContext();
        // Without an application context the event is dropped silently, so calls made before the
        // context is set are lost.
        if (context == null) {
            return;
        }
        DLAnalysisAgent.getInstance().AnalysysTrack(context, eventName, params);
    }

    private static void track(String eventName, String key, Object value) {
        Map<String, Object> params = new HashMap<>(1);
        // Only this overload defaults null. Map-based methods default just the fields they check
        // and pass the rest, null included, as given.
        params.put(key, value == null ? "" : value);
        track(eventName, params);
    }

    private static String flag(boolean b) {
        return b ? "1" : "0";
    }

    /**
     * Result of a connection: the start succeeded or failed.
     */
    public static void doConnectAnalysis(boolean success) {
        track("connect_result", "connect_result_type", flag(success));
    }

    /**
     * Keyboard type for the track: 1 official keyboard, 2 one of the user's own, 3 another author's.
     */
    public static String getTrackKeyboardType(int keyboardType, String authorName) {
        // Type 1 gives "1" whatever the author. Any other type is decided by the author alone:
        // null or empty gives "2", anything else gives "3".
        if (keyboardType == 1) {
            return "1";
        }
        return TextUtils.isEmpty(authorName) ? "2" : "3";
    }

    /**
     * Name of a key for the track: the key's name when it has one, else its style, type and index.
     */
    public static String getTrackKeyName(int keyboardType, int mode, int index, String keyName) {
        if (!TextUtils.isEmpty(keyName)) {
            return keyName;
        }
        // Example: type 2, mode 1, index 5 and no name give "2_1_5".
        return keyboardType + "_" + mode + "_" + index;
    }

    public static void tarckProductCodeReleaseKeyboardUpLoad(Activity activity, String productCode) {
        track("keyboard_upload_release", "product_code", productCode);
    }

    public static void trackAccelerateAction(String action, String productCode) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("accelerate_action", action);
        // The action is passed as given; only the product code is defaulted.
        params.put("product_code", productCode == null ? "" : productCode);
        track("accelerate", params);
    }

    public static void trackAutoKeyboard(boolean enable) {
        track("control_panel_auto_keyboard", "control_panel_auto_keyboard_action", flag(enable));
    }

    public static void trackClickGameTeachAction(String action) {
        track("game_teach", "game_teach_action", action);
    }

    public static void trackClickGameTeachGuide() {
        // Sends exactly what trackClickGameTeachAction("1") sends.
        track("game_teach", "game_teach_action", "1");
    }

    public static void trackControlGuidance(String action, String notPrompt) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("control_guidance_action", action);
        params.put("control_guidance_not_prompt", notPrompt);
        track("control_guidance", params);
    }

    public static void trackControlPannel(String position) {
        // Same event as the three-field overload below, carrying only the position key.
        track("control_panel_event", "control_panel_event_position", position);
    }

    public static void trackControlPannel(String name, String value, String position) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("control_panel_event_name", name == null ? "" : name);
        params.put("control_panel_event_value", value == null ? "" : value);
        params.put("control_panel_event_position", position);
        track("control_panel_event", params);
    }

    public static void trackEntryPeriod(String position) {
        track("discount_period", "discount_period_position", position);
    }

    public static void trackError(String module, String code, String msg) {
        Map<String, Object> params = new HashMap<>(3);
        // None of the three error fields is defaulted.
        params.put("error_module", module);
        params.put("error_code", code);
        params.put("error_msg", msg);
        track("app_error", params);
    }

    public static void trackFreeFlowClick(String position, String idcId, String cardType) {
        Map<String, Object> params = new HashMap<>(3);
        params.put("free_flow_position", position);
        params.put("free_flow_idc", idcId == null ? "" : idcId);
        params.put("free_flow_card_type", cardType == null ? "" : cardType);
        track("free_flow", params);
    }

    public static void trackFullScreen(boolean isFullScreen) {
        track("control_panel_full_screen", "control_panel_full_screen_result", flag(isFullScreen));
    }

    public static void trackInputDetection(String action) {
        track("input_detection", "input_detection_action", action);
    }

    public static void trackKeyboardEvent(String text) {
        // Shares its event name with trackKeyboardTxt: this one fills the click key, that one the
        // close key.
        track("virturl_keyboard_txt", "virturl_keyboard_txt_click", text);
    }

    public static void trackKeyboardTitle(String position) {
        track("virturl_keyboard_title", "virturl_keyboard_title_click", position);
    }

    public static void trackKeyboardTxt(int code) {
        // The numeric code is sent as its decimal string.
        track("virturl_keyboard_txt", "virturl_keyboard_txt_close", String.valueOf(code));
    }

    public static void trackLogout(String position) {
        track("service_logout", "service_logout_event_position", position);
    }

    public static void trackLrSwitch(boolean isOpen) {
        // Shares its event with trackTouchLR, under the action key rather than the result key.
        track("control_panel_touch_lr", "control_panel_touch_lr_action", flag(isOpen));
    }

    public static void trackMonitorEnable(boolean enable) {
        track("real_time_monitoring", "real_time_monitoring_action", flag(enable));
    }

    public static void trackMouseMode(String result) {
        track("control_panel_touch_mouse", "control_panel_touch_mouse_result", result);
    }

    public static void trackMouseModeGuide(boolean isMouseMode) {
        // Uses the same key as trackTouchOrMouse, but a different event name.
        track("mouse_mode_guide", "selection_touch_mouse_result", flag(isMouseMode));
    }

    public static void trackQuality(String quality) {
        track("control_panel_quality", "control_panel_quality_result", quality);
    }

    public static void trackRadioAd(String adName, String adId, String adUrl, GStreamApp app) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("radio_ad_name", adName == null ? "" : adName);
        params.put("radio_ad_id", adId == null ? "" : adId);
        params.put("radio_ad_url", adUrl == null ? "" : adUrl);
        // The product code is taken from the app only when both the app and its code are non-null;
        // otherwise it is empty.
        params.put("product_code", app == null || app.getProductCode() == null ? "" : app.getProductCode());
        track("radio_ad", params);
    }

    public static void trackRadioAdLocal(String adName, String adId, String adUrl, GStreamAppLocal app) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("radio_ad_name", adName == null ? "" : adName);
        params.put("radio_ad_id", adId == null ? "" : adId);
        params.put("radio_ad_url", adUrl == null ? "" : adUrl);
        // Same parameters and event as trackRadioAd, built from the local app type.
        params.put("product_code", app == null || app.getProductCode() == null ? "" : app.getProductCode());
        track("radio_ad", params);
    }

    public static void trackSettingDiyKeyboard(String keyboardType, String keyboardName, String action, String keyName) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("keyboard_type", keyboardType);
        params.put("keyboard_name", keyboardName == null ? "" : keyboardName);
        params.put("keyboard_setting_action", action);
        params.put("keyboard_key_name", keyName == null ? "" : keyName);
        track("keyboard_setting_diy", params);
    }

    public static void trackShock(boolean enable) {
        track("control_panel_shock", "control_panel_shock_action", flag(enable));
    }

    public static void trackTouchLR(boolean isLeftMouseMode) {
        // Sends "1" for left and "2" otherwise, not the 1/0 of flag.
        track("control_panel_touch_lr", "control_panel_touch_lr_result", isLeftMouseMode ? "1" : "2");
    }

    public static void trackTouchMode(boolean isTouchMode) {
        track("control_panel_touch_mode", "control_panel_touch_mode_result", flag(isTouchMode));
    }

    public static void trackTouchOrMouse(boolean isMouseMode) {
        // Shares its event name with trackMouseMode, under a different key.
        track("control_panel_touch_mouse", "selection_touch_mouse_result", flag(isMouseMode));
    }

    public static void trackTrans(String position) {
        track("keyboard_transparency", "keyboard_transparency_position", position);
    }

    public static void trackUseKeyboard(String keyboardType, String keyboardName, String openFrom,
                                        KeyboardInfo keyboardInfo, KeysInfo keysInfo) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("keyboard_type", keyboardType);
        params.put("keyboard_name", keyboardName == null ? "" : keyboardName);
        params.put("keyboard_open_from", openFrom == null ? "" : openFrom);
        // keyboard_id is added only when the info is present, so the map carries three or four
        // entries.
        if (keyboardInfo != null) {
            params.put("keyboard_id", String.valueOf(keyboardInfo.getKey_id()));
        }
        track("virturl_keyboard_use", params);
    }

    public static void trackVoiceOpen(boolean isOpen) {
        track("control_panel_voice", "control_panel_voice_action", flag(isOpen));
    }

    public static void trackWordKeyboardOpenType(String openType) {
        // The event name and the key are the same string.
        track("virturl_keyboard_opentype", "virturl_keyboard_opentype", openType);
    }

    public static void tranceCombinationEdit(int keyboardType, KeyboardInfo keyboardInfo, int mode, String content) {
        // Both edit trackers build identical parameters through trackEdit and differ only in the
        // event name.
        trackEdit("keyboard_combination_edit", keyboardType, keyboardInfo, mode, content);
    }

    public static void tranceSkillCircleEdit(int keyboardType, KeyboardInfo keyboardInfo, int mode, String content) {
        trackEdit("keyboard_skill_circle_edit", keyboardType, keyboardInfo, mode, content);
    }

    private static void trackEdit(String event, int keyboardType, KeyboardInfo keyboardInfo, int mode, String content) {
        Map<String, Object> params = new HashMap<>(4);
        params.put("keyboard_type", String.valueOf(keyboardType));
        // The name comes from the info and is empty when the info or its name is null.
        params.put("keyboard_name", keyboardInfo == null || keyboardInfo.getKey_name() == null ? "" : keyboardInfo.getKey_name());
        params.put("edit_mode", String.valueOf(mode));
        params.put("edit_content", content == null ? "" : content);
        track(event, params);
    }

    public static void tranceEditKeyboardAction(KeyboardInfo keyboardInfo, String action) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("keyboard_name", keyboardInfo == null || keyboardInfo.getKey_name() == null ? "" : keyboardInfo.getKey_name());
        // The action is passed as given, null included.
        params.put("keyboard_edit_action", action);
        track("keyboard_edit", params);
    }

    public static void tranceVkeyboardPage(String page, String trackId) {
        Map<String, Object> params = new HashMap<>(2);
        params.put("keyboard_page", page);
        // Both values go through unchanged.
        params.put("keyboard_page_id", trackId);
        track("virturl_keyboard_page", params);
    }
}
