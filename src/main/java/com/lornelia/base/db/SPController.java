/*
 * A process-wide singleton that extends the base settings controller from the io.data package and
 * adds constants for mouse speed, H.265 selection, picture quality and bitrate. Every overridden
 * method forwards straight to the base class, so all reading and writing logic lives there. The
 * only state added here is a flag that records whether init has run on the single instance. The
 * nested id class inherits the base key names and adds many more string keys, grouped loosely by
 * feature.
 */
package com.lornelia.base.db;

import android.content.Context;
import android.support.annotation.NonNull;

public class SPController extends com.lornelia.base.io.data.SPController {


    /**
     * Sensitivity level used when none has been chosen; it is an index passed the same way as the
     * argument of setMouseSpeed, not a speed value.
     */
    public static final int DEFAULT_MOUSE_SPEED_INDEX        = 5;// 鼠标默认的灵敏度等级


    /**
     * Three-way H.265 switch: -1 forces it on, 1 forces it off and 0 leaves the choice automatic,
     * so the sign alone tells the forced cases apart.
     */
    public static final int FORCE_H265_ON = -1;                 //强行打开H265
    public static final int FORCE_H265_0FF = 1;                 //强行关闭H265
    public static final int AUTOSELCET_H265 = 0;                //自动选择
    /**
     * Quality flags run from 0 to 4 in rising order, with 4 meaning dynamic; QUALITY_TOTAL_GEAR
     * counts these five values.
     */
    public static final int QUAILTIY_FLAG_LOW = 0;              // 流畅
    public static final int QUALITTY_FLAG_NORMAL = 1;           // 一般
    public static final int QUALITY_FLAG_HIGH = 2;              // 清晰
    public static final int QUALITY_FLAG_ULTRA_CLEAR = 3;       //超清

    public static final int QUALITY_FLAG_AUTO = 4;              //动态


    /**
     * Bitrates for the four fixed quality flags, rising by 2000 per step: flag 0 gives 2000, flag
     * 1 gives 4000, flag 2 gives 6000 and flag 3 gives 8000. The dynamic flag 4 has no fixed
     * bitrate here.
     */
    public static final int QUAILTIY_LOW_BITRATE         = 2000;// 低画质的码率
    public static final int QUALITY_NORMAL_BITRATE       = 4000;// 一般画质的码率
    public static final int QUALITY_HIGHT_BITRATE        = 6000;// 高画质的码率
    public static final int QUALITY_ULTRA_CLAER_BITRATE  = 8000;//超清


    /**
     * Equals the number of quality flags, 0 through 4; if a flag is added or removed this count
     * has to change with it.
     */
    public static final int QUALITY_TOTAL_GEAR           = 5;       //画质档位总数



    /**
     * Initialization-on-demand holder: the JVM creates INSTANCE only when getInstance first
     * touches this class, and class loading makes that creation happen once even across threads.
     */
    private static final class SPControllerHoder{
        private  static final SPController INSTANCE = new SPController();
    }

    // 是否被初始化过
    private boolean isInit = false;

    /**
     * Private so getInstance is the only way to reach the instance; a second instance would carry
     * its own init flag.
     */
    private SPController() {}

    public static SPController getInstance() {
        return SPControllerHoder.INSTANCE;
    }

    /**
     * The flag is set only after the base init returns, so if the base call throws, isInit keeps
     * reporting false.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        isInit = true;
    }

    /**
     * Reports whether init has run on this instance; nothing shown here ever sets it back to
     * false.
     */
    public boolean isInit() {
        return isInit;
    }

    /**
     * This and every override below just call the base implementation with the same arguments, so
     * any change in behaviour has to be made in the base class.
     */
    @Override
    public boolean getDefaultSmallMode(@NonNull Context context){
        return super.getDefaultSmallMode(context);
    }


    @Override
    public void validInit() {
        super.validInit();
    }

    @Override
    public float getMouseSpeed() {
        return super.getMouseSpeed();
    }

    @Override
    public void setMouseSpeed(int speedIndex) {
        super.setMouseSpeed(speedIndex);
    }

    @Override
    public void loadGameConfig() {
        super.loadGameConfig();
    }

    @Override
    public int getBitrateGrade() {
        return super.getBitrateGrade();
    }

    @Override
    public int getBitrate() {
        return super.getBitrate();
    }

    @Override
    public void setQuality(int quality) {
        super.setQuality(quality);
    }

    @Override
    public String getBitrateGradeStrTip(@NonNull Context context, int grade) {
        return super.getBitrateGradeStrTip(context, grade);
    }

    @Override
    public int getDefaultBitrate() {
        return super.getDefaultBitrate();
    }

    @Override
    public int getResolutionAndFpsPosition() {
        return super.getResolutionAndFpsPosition();
    }

    /**
     * Returns nothing despite its getter-style name; whatever it loads is kept by the base class.
     */
    @Override
    public void getResolutionAndFps() {
        super.getResolutionAndFps();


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
     * Extends the base id class, so code can reach both the inherited keys and the ones below
     * through this nested class. Each lookup uses the string value, not the constant name, so
     * changing a value stops it from matching anything saved under the old string.
     */
    public static class id extends com.lornelia.base.io.data.SPController.id{
        /**
         * 是否是SDK游戏
         */
        public static final String KEY_IS_GAMES_SDK = "key_is_sdk";
        /**
         * 是否是zswk游戏
         *
         */
        public static final String KEY_IS_GAME_ZSWK = "key_is_zswk";
        /**
         * 上传了技能槽位和使用技能数量
         */
        public static final String KEY_IS_SKILL_UPLOAD = "key_is_skill_upload";
        /**
         * 上传了切换了键盘的模式
         */
        public static final String KEY_IS_SWITCH_UPLOAD = "key_is_switch_upload";
        /**
         * 上传了组合键盘入口的展示
         */
        public static final String KEY_IS_COMBO_UPLOAD  = "key_is_combo_upload";

        /**
         * 上传了组合键盘入口的展示并带一个标记
         */
        public static final String KEY_IS_COMBINATION_UPLOAD = "key_is_combination_upload";

        /**
         * 本地保存渲染器信息
         */
        public static final String KEY_GL_RENDERER = "key_gl_renderer";

        /**
         * Paired with KEY_LAST_RESTART_TIME below: one holds a count and the other a time of the
         * last restart.
         */
        public static final String KEY_RESTART_COUNT = "key_restart_count";



        public static final String KEY_LAST_RESTART_TIME = "key_last_restart_time";
        /**
         * 设备ID
         */
        public static final String KEY_FINGERPRINT = "key_fingerprint";
        /**
         * 是否是第一次安装App
         */
        public static final String KEY_FIRST_INSTALL = "key_first_install";

        public static final String KEY_DEVICE_TYPE_TV = "key_device_type_tv";
        /**
         * vip账号充值货币币种
         */
        public static final String KEY_SDK_PAYMENT_CURRENCY = "key_sdk_payment_currency";
        /**
         * vip账号充值货币币种兑换比例
         */
        public static final String KEY_SDK_PAYMENT_CONVERSION_RATIO = "key_sdk_payment_conversion_ratio";

        public static final String KEY_LAST_FIXED_SERVICE_TIME = "key_last_fixed_service_time";

        /**
         * The stored string differs from the constant name; lookups use the string exactly as
         * written.
         */
        public static final String KEY_ENABEL_REAL_TIME_MONITORING	= "key_enabel_reel_time_monitoring";
        /**
         * 存储权限被拒绝
         */
        public static final String KEY_STORAGE_PERMISSION_TIPS_SHOW = "key_storage_permission_tips_show";

        public static final String KEY_AUDIO_PERMISSION_TIPS_SHOW = "key_audio_permission_tips_show";

        public static final String KEY_FLOATMENU_HOMEPAGE_ITEMS = "key_floatmenu_homepage_items";

        /**
         * Pairs with the default IP and port keys below; all three hold addresses for a streaming
         * target.
         */
        public static final String KEY_LAST_CONN_FLOW_DESKTOP_ADDRESS = "key_last_conn_flow_desktop_address"; // 上保存的Flow串流桌面地址

        public static final String KEY_DEFAULT_INPUT_IP_ADDRESS = "key_default_input_ip_address"; // 默认的串流IP
        public static final String KEY_DEFUALT_INPUT_PORT = "key_default_input_port"; // 默认的串流端口


        /**
         * 是否需要提示装输入法
         */
        public static final String KEY_NEED_SHOW_TIP_INPUT_METHOD = "key_need_show_tip_input_method";
        /**
         * Holds true for on and false for off. It is a separate entry from KEY_VIBRATE further
         * down, which is stored under a different string.
         */
        public static final String KEY_ENABLE_VIBRATEABLE = "key_enable_vibrate"; // 振动控制 true 开启 false 关闭
        public static final String KEY_ENABLE_AUTO_WORDKEYBOARD = "key_enable_auto_wrodkeyboard"; // 文本框自动控制键盘 true 开启 false 关闭
        public static final String KEY_IS_WORDKEYBOARD_NOT_NOTIFY = "key_is_wordkeyboard_not_notify"; // 当键盘不切换成全面的时候，点击文本框会隐藏断点，再次弹出时尝试操作 点击弹出键盘是否一直提示
        public static final String KEY_WHETHER_INTERNAL_RECHARGE 	= "key_whether__internalrecharge";
/**
 * X and Y are kept under two separate keys, so both have to be written for one saved position.
 */
public static final String    KEY_MOUSE_TOUCH_SCREEN_X           = "key_mouse_touch_screen_x";
        public static final String KEY_MOUSE_TOUCH_SCREEN_Y          = "key_mouse_touch_screen_y";
        public static final String    KEY_IS_LEFT_MOUSE_MODE             = "key_is_left_mouse_mode";
        public static final String    KEY_TOUCH_LR_IS_OPEN               = "key_touch_lr_is_open";

        // 灵敏度设置
        public static final String KEY_RIGHT_SENSITIVITY_LEVEL = "key_right_sensitivity_level";
        /**
         * Pairs with the right-side sensitivity key just above.
         */
        public static final String KEY_LEFT_SENSITIVITY_LEVEL = "key_left_sensitivity_level";

        /**
         * 交易号
         */
        public static final String KEY_TRANS_NUM = "key_trans_num";
        public static final String KEY_PLAY_ALARM = "key_play_alarm";
        public static final String KEY_SENSOR_MODE      = "key_sensor_mode";
        public static final String KEY_VIBRATE = "key_vibrate";     //是否开启了震动
        public static final String KEY_WATCH_MODE = "key_watch_mode";
        public static final String KEY_IS_LIVE_BROADCAST 				= "key_is_live_broadcast";
        public static final String KEY_ENABLE_AUDIO_RECORD = "key_enable_audio_record";

        public static final String KEY_SETTING_MENU_MOUSE_MODE_INDEX 	= "key_setting_menu_mouse_mode_index";


        public static final String KEY_IS_NETBOOM = "key_is_netboom";

        public static final String KEY_HELPER_SHOW_SHINE = "key_helper_show_shine";
        public static final String KEY_NETWORK_SPEED_SHOW_SHINE = "key_network_speed_show_shine";
        /**
         * Saved position of the network speed view, stored as separate X and Y entries.
         */
        public static final String KEY_NETWORK_SPEEDVIEW_POSITION_X = "key_network_speedview_position_x";
        public static final String KEY_NETWORK_SPEEDVIEW_POSITION_Y = "key_network_speedview_position_y";
        public static final String KEY_IS_PHONETRAFFIC_NOT_NOTIFY_TODAY = "key_is_phonetraffic_not_notify_today";

        // 断线自动修复的
        public static final String KEY_AUTO_REPAIR_TIME = "key_auto_repair_time";
        public static final String KEY_PHONETRAFFIC_NOT_NOTIFY_TIME 		= "key_phonetraffic_not_notify_time";

        // 是否被小图标
        public static final String KEY_SMALL_ICONS  = "key_small_icons";

        public static final String KEY_FIRST_SHOW_GAMESTREAM_GUIDE_DIALOG = "key_first_show_gamestream_guide_dialog";

        // true 表示同意 false/一连是没有的情况 代表不同意
        public static final String KEY_LIVE_PROTOCAL_AGREE = "key_live_protocal_agree";

        // 直播浮窗的位置
        public static final String KEY_LIVE_FLOAT_ALPHA_DEGREE = "key_live_float_alpha_degree";
        /**
         * Position and state of the live float window; the X and Y keys hold one position between
         * them, and the lock and unfold flags are stored apart.
         */
        public static final String KEY_LIVE_FLOAT_POSITON_X = "key_live_float_positon_x";
        public static final String KEY_LIVE_FLOAT_POSITON_Y = "key_live_float_positon_y";
        public static final String KEY_LIVE_FLOAT_IS_LOCKED = "key_live_float_is_locked";
        public static final String KEY_LIVE_FLOAT_MENU_UNFOLD = "key_live_float_menu_unfold";

        /**
         * Holds a count rather than a flag, like the toast count key below it.
         */
        public static final String KEY_AUTO_OPEN_DEFAULT_KEYBOARD_COUNT = "key_auto_open_default_keyboard_count";


        public static final String KEY_LEFT_MOUSE_MODE_TOAST_NUM = "key_left_mouse_mode_toast_num";

        // 读取组合键的说明
        public static final String KEY_COMBINATION_GUIDE = "key_combination_guide";
        // 读取技能圈的说明
        public static final String KEY_SKILL_CIRCLE_GUIDE = "key_skill_circle_guide";

        // 是否第一次使用游戏键盘
        public static final String KEY_IS_FIRST_USE_GKEYBOARD = "key_is_first_use_gkeyboard";
        // 是否第一次编辑游戏键盘
        public static final String KEY_IS_FIRST_EDIT_GKEYBOARD = "key_is_first_edit_gkeyboard";


        public static final String KEY_GUIDE_SUSPENSION_BALL_VIEW = "key_guide_suspension_ball_view";

        /**
         * One of several first-use guide keys that record whether a guide has already been shown.
         */
        public static final String KEY_VIRTUAL_KEYBOARD_MAIN_GUIDE_SHOW    = "key_virtual_keyboard_main_guide_show";

    }
}
