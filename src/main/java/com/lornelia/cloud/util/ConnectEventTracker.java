/*
 * Sends analytics for the connect flow: dialog answers, queueing, certification, floating-window,
 * release and logout choices. Each method builds a small map and tracks it with AnalysysAgent
 * under a fixed event name. Some methods send a Umeng event instead of, or as well as, that call.
 * Methods keep no state and can be called in any order, and several of them encode a boolean as
 * "1" or "0".
 */
package com.lornelia.cloud.util;

import com.analysys.AnalysysAgent;
import com.lornelia.base.components.AppInfo;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class ConnectEventTracker {
    /**
     * Option codes used as map values and as the from values that trackFloatingEvent compares
     * against.
     */
    private static final String OPTION_ONE = "1";
    private static final String OPTION_TWO = "2";
    private static final String OPTION_THREE = "3";

    /**
     * Records the raw result under connect_novip and also fires one of two Umeng events: "FK_QD"
     * when the result is "2", and "FK_QX" for any other value.
     */
    public static void trackNoVipResult(String result) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("connect_novip_result", result);
        AnalysysAgent.track(AppInfo.getContext(), "connect_novip", map);
        MobclickAgent.onEvent(AppInfo.getContext(), StringUtils.contentEquals(result, "2") ? "FK_QD" : "FK_QX");
    }

    public static void trackConnectAction(boolean isOk) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("connect_action", isOk ? OPTION_ONE : "0");
        AnalysysAgent.track(AppInfo.getContext(), "connect_action", map);
    }

    public static void trackConnectQueue(boolean isQuit) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("connect_queue_action", isQuit ? OPTION_ONE : "0");
        AnalysysAgent.track(AppInfo.getContext(), "connect_queue", map);
    }

    /**
     * Writes to the same certification_action key as trackCertification, but under the
     * setting_nopin event, with "21" for cancel and "22" otherwise.
     */
    public static void trackNoPinSetting(boolean cancel) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("certification_action", cancel ? "21" : "22");
        AnalysysAgent.track(AppInfo.getContext(), "setting_nopin", map);
    }

    /**
     * trackConnectEvent, trackConnectPage and trackLiveConnect all send the connect event with a
     * connect_event_type key. Only that key's value tells their records apart.
     */
    public static void trackConnectEvent(String type) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("connect_event_type", type);
        AnalysysAgent.track(AppInfo.getContext(), "connect", map);
    }

    public static void trackCertification(String action) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("certification_action", action);
        AnalysysAgent.track(AppInfo.getContext(), "certification", map);
    }

    /**
     * Picks one Umeng event from the open state, tag and from. With tag 0, from may be "1" to "3";
     * with tag 1, only "1" or "2". For example, isOpen false, tag 1 and from "2" sends "HY2_QD".
     * Any other tag or from sends nothing.
     */
    public static void trackFloatingEvent(boolean isOpen, String from, int tag) {
        if (isOpen) {
            if (tag == 0) {
                if (OPTION_ONE.equals(from)) {
                    MobclickAgent.onEvent(AppInfo.getContext(), "FT2_QX");
                } else if (OPTION_TWO.equals(from)) {
                    MobclickAgent.onEvent(AppInfo.getContext(), "FY2_QX");
                } else if (OPTION_THREE.equals(from)) {
                    MobclickAgent.onEvent(AppInfo.getContext(), "FK2_QX");
                }
            } else if (tag == 1) {
                if (OPTION_ONE.equals(from)) {
                    MobclickAgent.onEvent(AppInfo.getContext(), "HT2_GB");
                } else if (OPTION_TWO.equals(from)) {
                    MobclickAgent.onEvent(AppInfo.getContext(), "HY2_QX");
                }
            }
        } else {
            if (tag == 1) {
                if (OPTION_ONE.equals(from)) {
                    MobclickAgent.onEvent(AppInfo.getContext(), "HT2_QD");
                } else if (OPTION_TWO.equals(from)) {
                    MobclickAgent.onEvent(AppInfo.getContext(), "HY2_QD");
                }
            } else if (tag == 0) {
                if (OPTION_ONE.equals(from)) {
                    MobclickAgent.onEvent(AppInfo.getContext(), "FT2_QD");
                } else if (OPTION_TWO.equals(from)) {
                    MobclickAgent.onEvent(AppInfo.getContext(), "FY2_QD");
                } else if (OPTION_THREE.equals(from)) {
                    MobclickAgent.onEvent(AppInfo.getContext(), "FK2_QD");
                }
            }

        }
    }

    public static void trackLogoutAction(boolean isOk) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("action", isOk ? "1" : "0");
        AnalysysAgent.track(AppInfo.getContext(), "service_logout_action", map);
    }

    public static void trackConnectPage(String moduleName, String page, String type, String matchs) {
        // Sends the module name under the $pagename key alongside the connect fields. The map
        // grows past its initial size of three to hold the fourth entry.
        Map<String, Object> map = new HashMap<>(3);
        map.put("$pagename", moduleName);
        map.put("connect_event_type", page);
        map.put("title_type", type);
        map.put("productcode", matchs);
        AnalysysAgent.track(AppInfo.getContext(), "connect", map);
    }

    /** Choice made in the become-a-member dialog shown when the balance is too low to connect. */
    public static void trackVipGuidance(String result) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("vip_guidance_result", result);
        AnalysysAgent.track(AppInfo.getContext(), "vip_guidance", map);
    }

    /** The welfare prompt shown after the member dialog: cancelled or opened, with its type. */
    public static void trackPromptClick(boolean isCancel, String type, int vipStatus) {
        Map<String, Object> map = new HashMap<>(3);
        map.put("prompt_action", isCancel ? "0" : OPTION_ONE);
        map.put("prompt_type", type);
        // vipStatus is sent as its decimal string, while the action becomes "0" for cancel and "1"
        // otherwise.
        map.put("vip_status", String.valueOf(vipStatus));
        AnalysysAgent.track(AppInfo.getContext(), "connect_prompt", map);
    }

    /** Answer to the release-computer dialog: released or kept. */
    public static void trackRelease(boolean isRelease) {
        Map<String, Object> map = new HashMap<>(1);
        map.put("action", isRelease ? OPTION_ONE : "0");
        AnalysysAgent.track(AppInfo.getContext(), "service_release_action", map);
    }

    /** A connect that waits for the voice room's live animation before starting. */
    public static void trackLiveConnect(boolean isLive) {
        Map<String, Object> map = new HashMap<>(1);
        // Sends the strings "live" or "normal" rather than "1" or "0", so these records share the
        // connect event's type key with other connect values.
        map.put("connect_event_type", isLive ? "live" : "normal");
        AnalysysAgent.track(AppInfo.getContext(), "connect", map);
    }
}
