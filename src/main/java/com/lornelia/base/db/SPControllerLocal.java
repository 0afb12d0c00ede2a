/*
 * Single-instance settings controller built on SPController: a lazily created instance, an id
 * class that adds many string keys to the parent's, and constants for video quality flags, H.265
 * modes and bitrates. init runs the parent's init and then records that it happened in isInit,
 * which callers can query. Every other overridden method only delegates to super, so settings
 * behavior such as resolution, bitrate, quality, video format and mouse speed comes entirely from
 * the parent class.
 */
package com.lornelia.base.db;

import android.content.Context;

import androidx.annotation.NonNull;

public class SPControllerLocal extends com.lornelia.base.io.data.SPController {

    /**
     * Default mouse speed level; this class's speed methods only delegate to the parent.
     */
    public static final int DEFAULT_MOUSE_SPEED_INDEX = 5;//默认的鼠标当数级别

    /**
     * Flag values are not in ascending quality order: AUTO is 4 while BRU_RAY, whose bitrate
     * constant is the largest, is 5, so compare flags by name, not by numeric size.
     */
    public static final int QUAILTIY_FLAG_LOW = 0;//视频质量标记
    public static final int QUALITTY_FLAG_NORMAL = 1;
    public static final int QUALITY_FLAG_HIGH = 2;
    public static final int QUALITY_FLAG_ULTRA_CLEAR = 3;
    public static final int QUALITY_FLAG_BRU_RAY = 5;
    public static final int QUALITY_FLAG_AUTO = 4;
    /**
     * 档位
     */
    public static final int QUALITY_TOTAL_GEAR = 5;

    /**
     * H.265 selection: -1 forces it on, 1 forces it off, 0 selects automatically; the values do
     * not follow boolean order.
     */
    public static final int FORCE_H265_ON = -1;
    public static final int FORCE_H265_0FF = 1;
    public static final int AUTOSELCET_H265 = 0;

    /**
     * Bitrates rise by 2000 per level, from low at 2000 to blu-ray at 10000.
     */
    public static final int QUAILTIY_LOW_BITRATE = 2000;
    public static final int QUALITY_NORMAL_BITRATE = 4000;
    public static final int QUALITY_HIGHT_BITRATE = 6000;
    public static final int QUALITY_ULTRA_CLAER_BITRATE = 8000;
    public static final int QUALITY_BLU_RAY_BITRATE = 10000;

    /**
     * Belongs to the single instance and starts false; nothing in this class resets it.
     */
    private boolean isInit = false;

    /**
     * Extends the parent's id class, so its keys are also reachable as SPControllerLocal.id
     * alongside the ones added here; each value is the string key, which may differ from the
     * constant's name.
     */
    public static class id extends com.lornelia.base.io.data.SPController.id {

        //语音录制标识
        public static final String KEY_ENABLE_AUDIO_RECORD = "key_enable_audio_record";
        //是否弹出过录音权限弹窗
        public static final String KEY_AUDIO_PERMISSION_TIPS_SHOW = "key_audio_permission_tips_show";

        //是否首次安装
        public static final String KEY_FIRST_INSTALL = "key_first_install";

        public static final String KEY_FIRST_SHOW_GAMESTREAM_GUIDE_DIALOG = "key_first_show_gamestream_guide_dialog";

        public static final String KEY_SENSOR_MODE   = "key_sensor_mode";
        public static final String KEY_WATCH_MODE = "key_watch_mode";
        public static final String KEY_PLAY_ALARM = "key_play_alarm";
        public static final String KEY_KEYBOARD = "key_keyboard";
        public static final String KEY_SMALL_ICONS = "key_small_icons";
        /**
         * The string differs in spelling from the constant's name; refer to the key through the
         * constant rather than retyping it.
         */
        public static final String KEY_ENABEL_REAL_TIME_MONITORING = "key_enabel_reel_time_monitoring";//实时监控

        public static final String KEY_GUIDE_SUSPENSION_BALL_VIEW = "key_guide_suspension_ball_view";
        public static final String KEY_IS_STEAM_DECK = "key_is_steam_deck";

        //是否弹出过存储权限弹窗
        public static final String KEY_STORAGE_PERMISSION_TIPS_SHOW = "key_storage_permission_tips_show";

        //lastfixedservicetime
        public static final String KEY_LAST_FIXED_SERVICE_TIME = "key_last_fixed_service_time";
        public static final String KEY_SDK_PAYMENT_CONVERSION_RATIO = "key_sdk_payment_conversion_ratio"; //汇率
        public static final String KEY_SDK_PAYMENT_CURRENCY = "key_sdk_payment_currency";

        public static final String KEY_TEXT_KEYBOARD_ALPHA = "key_text_keyboard_alpha"; // 键盘的透明度
        public static final String KEY_COMBINATION_GUIDE = "key_combination_guide"; // 组合键引导标记
        public static final String KEY_SKILL_CIRCLE_GUIDE = "key_skill_circle_guide"; // 技能圈引导

        /**
         * 键盘引导标记
         */
        public static final String KEY_VIRTUAL_KEYBOARD_MAIN_GUIDE_SHOW = "key_virtual_keyboard_main_guide_show";

        public static final String KEY_TRANS_NUM = "key_trans_num";
        public static final String KEY_NETWORK_SPEED_SHOW_SHINE = "key_network_speed_show_shine";

        public static final String KEY_IS_WORDKEYBOARD_NOT_NOTIFY = "key_is_wordkeyboard_not_notify";//不再提示
        public static final String KEY_IS_PHONETRAFFIC_NOT_NOTIFY_TODAY = "key_is_phonetraffic_not_notify_today";//当天不在提示
        public static final String KEY_PHONETRAFFIC_NOT_NOTIFY_TIME = "key_phonetraffic_not_notify_time";
        public static final String KEY_AUTO_OPEN_DEFAULT_KEYBOARD_COUNT = "key_auto_open_default_keyboard_count"; // 自动打开默认键盘
        public static final String KEY_LEFT_MOUSE_MODE_TOAST_NUM = "key_left_mouse_mode_toast_num";//左手模式提示次数
        public static final String KEY_IS_LEFT_MOUSE_MODE = "key_is_left_mouse_mode";//是否开启左手模式
        public static final String KEY_NEED_SHOW_TIP_INPUT_METHOD = "key_need_show_tip_input_method";//输入法遮挡提示
        public final static String KEY_IS_FIRST_USE_GKEYBOARD                   = "key_is_first_use_gkeyboard";
        public final static String KEY_IS_FIRST_EDIT_GKEYBOARD                   = "key_is_first_edit_gkeyboard";
        public final static String KEY_HELPER_SHOW_SHINE                   = "key_helper_show_shine";
        public final static String KEY_TOUCH_LR_IS_OPEN                   = "key_touch_lr_is_open";
        public final static String KEY_SETTING_MENU_MOUSE_MODE_INDEX = "key_setting_menu_mouse_mode_index";//自定义鼠标精灵状态

        /**
         * Its string contains a double underscore, unlike the constant's name; use the constant,
         * not a retyped string.
         */
        public static final String KEY_WHETHER_INTERNAL_RECHARGE = "key_whether__internalrecharge"; //是否内部充值开关
        public static final String KEY_FPS = "key_fps";                                                                                            //刷新率
        public static final String KEY_FLOATMENU_HOMEPAGE_ITEMS = "key_floatmenu_homepage_items";                  //悬浮球首页配置显示item

        public static final String KEY_GL_RENDERER = "key_gl_renderer";                                                         //opengles渲染器
        public static final String KEY_FINGERPRINT = "key_fingerprint";                                                         //指纹
        /**
         * The string reads wrodkeyboard rather than matching the constant name.
         */
        public static final String KEY_ENABLE_AUTO_WORDKEYBOARD = "key_enable_auto_wrodkeyboard";     //是否开启自动输入键盘

        /**
         * Three separate upload keys: KEY_IS_COMBO_UPLOAD and KEY_IS_COMBINATION_UPLOAD share a
         * comment but hold different strings, so they address different entries.
         */
        public static final String KEY_IS_COMBO_UPLOAD = "key_is_combo_upload";//组合键云端是否上传成功
        public static final String KEY_IS_SKILL_UPLOAD = "key_is_skill_upload";//技能圈云端是否上传成功
        public static final String KEY_IS_COMBINATION_UPLOAD = "key_is_combination_upload";//组合键云端是否上传成功

        public static final String KEY_AUTO_REPAIR_TIME = "key_auto_repair_time";//自动修复游戏周期时间
        //桌面直连存储上次访问地址
        public static final String KEY_LAST_CONN_FLOW_DESKTOP_ADDRESS = "key_last_conn_flow_desktop_address";
        public static final String KEY_VIBRATE = "key_vibrate"; // 振动反馈
        /**
         * Its string is key_enable_vibrate, without the ABLE suffix of the constant name.
         */
        public static final String KEY_ENABLE_VIBRATEABLE = "key_enable_vibrate"; // 振动功能是否可用

        public static final String KEY_LAST_RESTART_TIME = "key_last_restart_time";//更新页面重启的时间
        public static final String KEY_RESTART_COUNT = "key_restart_count";//重启的次数

        public static final String KEY_DEVICE_TYPE_TV = "key_device_type_tv";//连接电视
        public static final String KEY_DEFAULT_INPUT_IP_ADDRESS = "key_default_input_ip_address";

        public static final String KEY_DEFUALT_INPUT_PORT = "key_default_input_port";

        //直播移动悬浮球位置
        public static final String KEY_LIVE_FLOAT_POSITON_X = "key_live_float_positon_x";
        public static final String KEY_LIVE_FLOAT_POSITON_Y = "key_live_float_positon_y";
        public static final String KEY_LIVE_FLOAT_IS_LOCKED = "key_live_float_is_locked";
        public static final String KEY_LIVE_FLOAT_ALPHA_DEGREE = "key_live_float_alpha_degree";
        public static final String KEY_IS_LIVE_BROADCAST = "key_is_live_broadcast";
        public static final String KEY_LIVE_PROTOCAL_AGREE = "key_live_protocal_agree";//用户是否同意直播间协议
        //直播间悬浮铅笔按钮是否展开
        public static final String KEY_LIVE_FLOAT_MENU_UNFOLD = "key_live_float_menu_unfold";

        //打标
        public static final String KEY_IS_GAMES_SDK = "key_is_sdk";
        public static final String KEY_IS_NETBOOM = "key_is_netboom";
        public static final String KEY_IS_GAME_ZSWK = "key_is_zswk";
        public static final String KEY_IS_SWITCH_UPLOAD = "key_is_switch_upload";


        public static final String KEY_MOUSE_TOUCH_SCREEN_X = "key_mouse_touch_screen_x";
        public static final String KEY_MOUSE_TOUCH_SCREEN_Y = "key_mouse_touch_screen_y";

        /**
         * 左侧灵敏度控制级别
         */
        public static final String KEY_LEFT_SENSITIVITY_LEVEL = "key_left_sensitivity_level";

        /**
         * 右侧灵敏度控制级别
         */
        public static final String KEY_RIGHT_SENSITIVITY_LEVEL = "key_right_sensitivity_level";

        /**
         * 网速悬浮控件位置
         */
        public static final String KEY_NETWORK_SPEEDVIEW_POSITION_X = "key_network_speedview_position_x";
        public static final String KEY_NETWORK_SPEEDVIEW_POSITION_Y = "key_network_speedview_position_y";

    }

    /**
     * Returns the holder's instance; the JVM creates it when SPControllerHoder is first
     * initialized, which happens on the first call here, and every later call returns the same
     * object.
     */
    public static SPControllerLocal getInstance() {
        return SPControllerHoder.INSTANCE;
    }

    /**
     * Adds nothing to the parent's validInit; unlike init, it does not change isInit.
     */
    @Override
    public void validInit() {
        super.validInit();
    }

    /**
     * The flag is set after super.init, so isInit reports true only once the parent initialization
     * has finished without throwing.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        isInit = true;
    }

    public boolean isInit() {
        return isInit;
    }

    /**
     * 读取基础首页公共的默认小屏
     */
    @Override
    public boolean getDefaultSmallMode(@NonNull Context context) {
        // Like every override below through loadGameConfig, passes its arguments straight to the
        // parent and returns its result.
        return super.getDefaultSmallMode(context);
    }

    /**
     * 获取SP保存的分辨率与帧率
     */
    @Override
    public void getResolutionAndFps() {
        super.getResolutionAndFps();
    }

    /**
     * @return 当前档位
     */
    @Override
    public int getResolutionAndFpsPosition() {
        return super.getResolutionAndFpsPosition();
    }

    @Override
    public void setQuality(int value) {
        super.setQuality(value);
    }

    @Override
    public int getVideoFormat() {
        return super.getVideoFormat();
    }

    @Override
    public int getVideoFormatPosition() {
        return super.getVideoFormatPosition();
    }

    /**
     * 游戏读取码率
     */
    @Override
    public int getBitrate() {
        // The parent's result is returned unchanged; the bitrate constants above are not consulted
        // here.
        return super.getBitrate();
    }

    @Override
    public int getDefaultBitrate() {
        return super.getDefaultBitrate();
    }

    /**
     * 根据当前分辨率与帧率查询对应码率
     *
     * @return 当前档位
     */
    @Override
    public int getBitrateGrade() {
        return super.getBitrateGrade();
    }

    @Override
    public String getBitrateGradeStrTip(@NonNull Context context, int position) {
        // position is passed through as given; no range check happens at this level.
        return super.getBitrateGradeStrTip(context, position);
    }


    @Override
    public float getMouseSpeed() {
        return super.getMouseSpeed();
    }

    @Override
    public void setMouseSpeed(int index) {
        // index goes to the parent unchanged; this class does not clamp it against
        // DEFAULT_MOUSE_SPEED_INDEX or any range.
        super.setMouseSpeed(index);
    }

    @Override
    public void loadGameConfig() {
        super.loadGameConfig();
    }

    /**
     * Private so that getInstance is the only way to obtain the controller.
     */
    private SPControllerLocal() {
    }

    /**
     * Holder idiom: the nested class is loaded only when getInstance first touches INSTANCE,
     * giving lazy creation without explicit locking.
     */
    private static final class SPControllerHoder {
        private static final SPControllerLocal INSTANCE = new SPControllerLocal();
    }


}
