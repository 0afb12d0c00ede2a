/*
 * Picks every server base address once, when the class loads, from the build-mode flags that
 * AppInfo reports, and builds endpoint URLs by appending paths to those bases. Each base chooses
 * among its variants with a nested ternary: the development flag wins over pre, then v or rc where
 * that base has an entry, and release is the fallback. The flags are copied into static finals, so
 * a mode change at runtime does not move any URL. Several groups have fewer variants than there
 * are modes, and a mode without its own entry resolves to release.
 */
package com.lornelia.gamestream.core.api;

import com.lornelia.base.components.AppInfo;

public class BaseApi {

    private static final boolean IS_DEBUG = AppInfo.isDevelopMode();
    private static final boolean IS_PRE = AppInfo.isPreMode();
    private static final boolean IS_V = AppInfo.isVMode();
    private static final boolean IS_RC = AppInfo.isRcMode();

    /*business center url**/
     public static final String BUSINESS_CENTER_RELEASE = "http://bc.cloud.example/";
     public static final String BUSINESS_CENTER_PRE = "http://bcpre.cloud.example/";
     public static final String BUSINESS_CENTER_TEST = "http://bctest.cloud.example/";
     public static final String BUSINESS_CENTER_RC = "http://bcrc.cloud.example/";
     /**
      * Checked in the order debug, pre, rc, release. There is no v entry, so with only IS_V set
      * this resolves to BUSINESS_CENTER_RELEASE.
      */
     public static final String BASE_BUSINESS_ADDRESS = IS_DEBUG ? BUSINESS_CENTER_TEST :(IS_PRE ? BUSINESS_CENTER_PRE :(IS_RC ? BUSINESS_CENTER_RC : BUSINESS_CENTER_RELEASE));

    /*web url*/
    public static final String RELEASE_BASE_ADDRESS = "http://zkwap.cloud.example/";
    public static final String PRE_BASE_ADDRESS = "http://zkpre.cloud.example/";
    public static final String DEBUG_BASE_ADDRESS = "http://zktest.cloud.example/";
    public static final String RC_BASE_ADDRESS = "http://zkrc.cloud.example/";

    /*yun**/
     public static final String RELEASE_BASE_ADDRESS_YUN = "http://wapess.cloud.example/";
     public static final String PRE_BASE_ADDRESS_YUN = "http://wap.pre.cloud.example/";
     public static final String DEBUG_BASE_ADDRESS_YUN = "http://waptest.cloud.example/";
     public static final String V_BASE_ADDRESS_YUN = "http://wap.v.cloud.example/";
     public static final String RC_BASE_ADDRESS_YUN = "http://waprc.cloud.example/";
     /**
      * Honours all five modes. For example, with only IS_RC set, the chain passes debug, pre and v
      * and lands on RC_BASE_ADDRESS_YUN.
      */
     public static final String BASE_ADDRESS_YUN = IS_DEBUG ? DEBUG_BASE_ADDRESS_YUN : (IS_PRE ? PRE_BASE_ADDRESS_YUN :(IS_V ? V_BASE_ADDRESS_YUN: (IS_RC ? RC_BASE_ADDRESS_YUN : RELEASE_BASE_ADDRESS_YUN)));

    /**get all list**/
    public static final String GET_ALL_LIST = BASE_ADDRESS_YUN + "api/apk/get_allList.php";

    /*gw url*/
     public static final String RELEASE_BASE_GW_ADDRESS = "http://gw.cloud.example/";
     public static final String PRE_BASE_GW_ADDREES = "http://gw.pre.cloud.example/";
     public static final String DEBUG_BASE_GW_ADDRESS = "http://waptest.cloud.example/";
     /**
      * Only debug and pre have their own gateway hosts, so v and rc builds use the release
      * gateway. The debug entry is the same host as DEBUG_BASE_ADDRESS_YUN.
      */
     public static final String BASE_GW_ADDRESS = IS_DEBUG ? DEBUG_BASE_GW_ADDRESS : (IS_PRE ? PRE_BASE_GW_ADDREES : RELEASE_BASE_GW_ADDRESS);

    /**合作方消费确认接口**/
    public static final String PARTNER_CONSUME_CONFIRM = BASE_GW_ADDRESS + "api/partners/PartnerConsumeConfirmApi.php";

    /*v url*/
     public static final String V_BASE_ADDRESS = "http://wap.v.tech.example/";
     /**
      * Same selection order as BASE_ADDRESS_YUN. The session, off-time and switch-status endpoints
      * below all hang off this base and move with it.
      */
     public static final String BASE_ADDRESS = IS_DEBUG ? DEBUG_BASE_ADDRESS : (IS_PRE ? PRE_BASE_ADDRESS :(IS_V ? V_BASE_ADDRESS : (IS_RC ? RC_BASE_ADDRESS : RELEASE_BASE_ADDRESS)));

    /*time post url*/
     public static final String RELASE_BASE_POST_DELAY_TIME_ADDRESS = "http://stat.cloud.example/";
     public static final String DEBUG_BASE_POST_DELAY_TIME_ADDRESS = "http://stat.test.cloud.example:1024/";
     /**
      * Only two variants: debug uses the stat host with an explicit port, and every other mode
      * uses the release stat host.
      */
     public static final String BASE_POST_DELAY_TIME_ADDRESS = IS_DEBUG ? DEBUG_BASE_POST_DELAY_TIME_ADDRESS : RELASE_BASE_POST_DELAY_TIME_ADDRESS;

    /*yun wap url*/
    public static final String VSRYUNWAP_RELEASE = "https://web.cloud.example/";
    public static final String VSRYUNWAP_PRE = "https://webpre.cloud.example/";
    public static final String VSRYUNWAP_RC = "https://web.cloud.example/";
    public static final String VSRYUNWAP_TEST = "https://webtest.cloud.example/";
    /**
     * Debug, then pre, otherwise release. In rc mode the result equals VSRYUNWAP_RC anyway,
     * because that constant holds the same address as the release one.
     */
    public static final String BASE_REACHARE_ADDRESS = IS_DEBUG ? VSRYUNWAP_TEST : (IS_PRE ? VSRYUNWAP_PRE : VSRYUNWAP_RELEASE) ;

    /**充值**/
    public static final String RECHARGE_URL = BASE_REACHARE_ADDRESS + "rechargeRestruction";

    /*vsr url*/
    private static final String VSR_DEV = "http://vsrdev.cloud.example/";
    private static final String VSR_TEST = "http://vsrtest.cloud.example/";
    private static final String VSR_PRE = "http://vsrpre.cloud.example/";
    private static final String VSR_RELEASE = "https://vsr.cloud.example/";

    /*ZT url*/
    public static final String ZT_URL_RELEASE = "http://apiesscn.cloud.example";
    /**
     * A fixed string with no mode selection, so every build mode reaches the same host as
     * ZT_URL_RELEASE.
     */
    public static final String BASE_ZT_ADDRESS = "http://apiesscn.cloud.example";


    /*gateway url*/
    public static final String GATEWAY_URL_RELEASE = "https://vsr.cloud.example/";
    public static final String GATEWAY_URL_PRE = "http://vsrpre.cloud.example/";
    public static final String GATEWAY_URL_RC = "https://vsr.cloud.example/";
    public static final String GATEWAY_URL_TEST = "https://vsrtest.cloud.example/";
    /**
     * Debug, then pre, otherwise release. GATEWAY_URL_RC equals the release entry, so rc builds
     * land on the same host either way.
     */
    public static final String BASE_GATEWAY_ADDRESS = IS_DEBUG ? GATEWAY_URL_TEST :(IS_PRE ? GATEWAY_URL_PRE : GATEWAY_URL_RELEASE);
    /**
     * Same three-way selection as BASE_GATEWAY_ADDRESS, applied to the private VSR_ constants.
     */
    public static final String BASE_VSR_ADDRESS = IS_DEBUG ? VSR_TEST :(IS_PRE ? VSR_PRE : VSR_RELEASE);




    /**
     * The query string already fixes mod and product_type, so any further parameters must be
     * appended with & rather than ?.
     */
    public static final String BUY_KEYBOARD_ADDRESS = BASE_ADDRESS_YUN +"alipay.php?mod=shop&product_type=entity";


    /**
     * Because these session-management paths are concatenated onto BASE_ADDRESS at class load,
     * they all follow the build mode together.
     */
    public static final String SESSION_APP_ADDRESS = BASE_ADDRESS + "api/index.php/service/connect_service";
    public static final String QUIT_SESSION_APP_ADDRESS = BASE_ADDRESS + "api/index.php/serverMange/exit_server";
    public static final String GET_SESSION_INFO_ADDRESS = BASE_ADDRESS + "api/index.php/server/get_session_key";
    public static final String RESTART_SESSION_ADDRESS = BASE_ADDRESS + "api/index.php/serverMange/restart";
    public static final String SYSTEM_RESET_SESSION_ADDRESS = BASE_ADDRESS + "api/index.php/serverMange/resetSystem";
    public static final String GET_SESSION_USER_INFO_ADDRESS = BASE_ADDRESS + "api/index.php/serverMange/use_info";
    public static final String CONSUMPTION_BY_VOLUME_ADDRESS = BASE_ADDRESS + "api/index.php/serverMange/to_anliang";       //按流量计费
    /**退出会话提示语**/
    public static final String QUIT_SESSION_TIP_ADDRESS = BASE_ADDRESS + "api/index.php/serverMange/exit_server_txt";


    public static final String GET_TIME_OFF_ADDRESS = BASE_ADDRESS + "api/index.php/user/list_user_off_time";
    public static final String SET_TIME_0FF_ADDRESS = BASE_ADDRESS + "api/index.php/user/set_user_off_time";

    /**
     * Built on the stat host rather than BASE_ADDRESS, so in debug builds the URL includes that
     * host's explicit port.
     */
    public static final String POST_DELAY_TIME_ADDRESS = BASE_POST_DELAY_TIME_ADDRESS + "delaylog";
    /** 切换状态接口 */
    public static final String SWITCH_STATUS_ADDRESS = BASE_ADDRESS + "api/index.php/service/switchStatus";

    public static final String URL_JOIN_MEMBERSHIP = BASE_ADDRESS_YUN + "activity.php?mod=preSellPay";//加入会员

}
