package com.lornelia.gamestream.core.constant;

/**
 * 常用常量类
 *
 */

public class Constant {
    /** 初始化基本常量*/
    public static final String DL_NOTIFICATION_CHANNEL_ID = "1001";
    /**
     * This is not final, like the other non-final statics here. It is shared process-wide state
     * that any code may overwrite, with no locking around reads or writes.
     */
    public static boolean IS_DESK_MODE = true;
    /** 虚拟键列表入口类型*/
    /**创建**/
    public static final int VIRTUAL_KEYBOARD_ENTRY_CREATE = 0x05;
    /**编辑**/
    public static final int VIRTUAL_KEYBOARD_ENTRY_EDIT = 0x06;
    /**使用**/
    public static final int VIRTUAL_KEYBOARD_ENTRY_USE = 0x07;

    /**
     * Stays null until something assigns it, as does dlNickName; check for null before use.
     */
    public static String dlUserName;
    public static String dlNickName;
    /**判断注销返回标记**/
    public static final String ERROR = "error";
    /**默认分享连接**/
    public static final String DEFAULT_SHARE_URL = "https://www.cloudgame.example";
    /** 限制按钮重复点击时间间隔*/
    public static final int THROTTLE_DURATION = 500;
    /** 当前键盘的宽度*/
    public static int DL_SCREEN_WIDTH = 0;
    /** 当前键盘的高度*/
    public static int DL_SCREEN_HEIGHT = 0;
    /**剪切板临时保存时用到的标记*/
    public static final int OPTION_SAVE = 0;
    /**
     * OPTION_SAVE is 0, so an int that was never set reads as a save.
     */
    public static final int OPTION_UPLOAD = 0x01;
    /** 当前键盘上的按键透明度*/
    public static int DL_KEYBOARD_KEY_TRANS = 128;
    /**添加和收藏**/
    public static final String OPTION_ADD = "add";
    /**
     * OPTION_COLLECT and OPTION_ADD both hold "add", so equals() cannot tell collect from add. The
     * two cannot both be case labels in one string switch.
     */
    public static final String OPTION_UNCOLLECT = "cancel";
    public static final String OPTION_COLLECT = "add";
    public static final String OPTION_DEL = "del";
    public static final String OPTION_EDIT = "edit";
    public static int LEFT_PATCH = 0;
    public static boolean IS_ZSWK = false;
    public static boolean OPEN_KEYBOARD_NO_SHOW_GUIDE = false;
    /** 是否打开游戏辅助功能*/
    public static boolean GAME_ASSISTANT_ENABLE = false;
    /**********键盘操作模式**半托模式或者钳子模式*********/
    /**点击**/
    public static final int CLICK_MODE = 1;
    /** 长按**/
    public static final int HOLDER_MODE = 2;
    /**判断是键盘输入还是摇杆输入**/
    public static final int ROCKER_KEY = 0x001;
    /**
     * Zero, so an int field left at its default reads as keyboard input rather than rocker input.
     */
    public static final int KEYBOARD_KEY = 0;
    /**游戏内虚拟键盘编辑**/
    public static boolean DL_VIRTUAL_KEYBOARD_EDIT = false;
    public static boolean DL_VIRTUAL_KEYBOARD_SHOW = false;

    /**
     * The string values, not the constant names, are the keys other code compares. Keep every
     * value exactly as written, including its spelling.
     */
    public static final String KEY_VIRTUAL_KEYBOARD_CREATE = "virturl_keyboard_create";
    public static final String KEY_VIRTUAL_KEYBOARD_EDIT = "virturl_keyboard_edit";
    public static final String KEY_VIRTUAL_KEYBOARD_EVENT = "virturl_keyboard_event";
    public static final String KEY_VIRTUAL_KEYBOARD_EVENT_POSITION = "virturl_keyboard_event_position";
    public static final String KEY_VIRTUAL_KEYBOARD_EVENT_TYPE = "virturl_keyboard_opentype";
    public static final String KEY_VIRTUAL_KEYBOARD_LIST_SELECTION = "virturl_keyboard_list_selection";
    public static final String KEY_VIRTUAL_KEYBOARD_USE = "virturl_keyboard_use";
    public static final String KEY_VIRTUAL_KEYBOARD_SEARCH = "virturl_keyboard_search";
    public static final String KEY_VIRTUAL_KEYBOARD_FUNCTION = "virturl_keyboard_function";
    public static final String KEY_VIRTUAL_KEYBOARD_FUNCTION_ACTION = "virturl_keyboard_function_action";
    public static final String KEY_VIRTUAL_KEYBOARD_SOMATOSENSORY = "virturl_keyboard_somatosensory";
    public static final String KEY_VIRTUAL_KEYBOARD_TRANSPARENCY = "virturl_keyboard_transparency";

    public static final String KEY_INPUTMETHOD_DETECTION = "Input_method_detection";//是否打开游戏内图文识字
    public static final String KEY_ZSWK_INPUTMETHOD_DETECTION = "zswk_Input_method_detection";

    public static final String KEY_RECHARGE = "tab_CE_button";//首充入口点击


    public static final String KEY_CONNECTION_SUCCEED = "connection_succeeded";//连接成功

    public static final String KEY_CONNECTION_PROMOTION_PERIOD = "connecting_promotion_period";

    public static final String KEY_RECHARGE_POSITION = "CE_event_position";//页面入口

    public static final String KEY_CONTROL_PANEL_EVENT = "control_panel_event";//工具栏页面内功能
    public static final String KEY_CONTROL_PANEL_EVENT_POSITION = "control_panel_event_position";//工具栏页面内功能位置
    public static final String KEY_CONTROL_PANEL_SHOCK = "control_panel_shock";//振动开关弹窗内功能位置
    /**
     * Same value as KEY_CONTROL_PANEL_TOUCH_MOUSE, so the two constants give the same key.
     */
    public static final String KEY_PANEL_TOUCH_MOUSE = "control_panel_touch_mouse";//触摸板模式
    public static final String KEY_CONTROL_PANEL_GYRO = "control_panel_gyro";//陀螺仪
    public static final String KEY_CONTROL_PANEL_TIMED_SHUTDOWN = "control_panel_timed_shutdown";//定时关闭开关
    public static final String KEY_CONTROL_PANEL_DIYSORT = "control_panel_diysort";//按键排序
    public static final String KEY_CONTROL_PANEL_POPUP_TEXT = "control_panel_popup_text";//悬浮文字弹窗

    public static final String KEY_CONTROL_PANEL_HELP = "control_panel_help";//帮助弹窗
    public static final String KEY_CONTROL_PANEL_VOICE = "control_panel_voice";//语音开关弹窗内功能
    public static final String KEY_CONTROL_PANEL_QUALITY = "control_panel_quality";//工具栏画质功能
    public static final String KEY_CONTROL_PANEL_QUALITY_RESULT = "control_panel_quality_result";
    public static final String KEY_CONTROL_PANEL_MOUSE_SPEED = "control_panel_mouse_speed";
    public static final String KEY_CONTROL_PANEL_FULL_SCREEN = "control_panel_full_screen";
    public static final String KEY_CONTROL_PANEL_FULL_SCREEN_RESULT = "control_panel_full_screen_result";

    /**
     * This value starts with selection_, while KEY_SELECTION_TOUCH_MOUSE_RESULT holds the
     * control_panel_ value; choose by value, not by name.
     */
    public static final String KEY_CONTROL_PANEL_TOUCH_MOUSE_RESULT = "selection_touch_mouse_result";

    public static final String KEY_SETTING_TIMED_SHUTDOWN = "setting_timed_shutdown";//定时关闭面板
    public static final String KEY_SETTING_DIYKEYBOARD_RESULT = "setting_diykeyboard_result";
    public static final String KEY_CONTROL_PANEL_GYRO_SENSITIVITY = "control_panel_gyro_sensitivity";
    public static final String KEY_CONTROL_PANEL_TOUCH_MOUSE = "control_panel_touch_mouse";

    /**
     * Same value as KEY_SETTING_DIYKEYBOARD_RESULT; either constant yields the same key.
     */
    public static final String KEY_DIY_KEYBOARD_RESULET = "setting_diykeyboard_result";
    public static final String KEY_GAME_LOGIN_ASSITANT = "game_login_assistant";
    public static final String KEY_GAME_LOGIN_RESULT = "game_login_result";
    public static final String KEY_GAME_LOGIN_ASSISTANT_RESULT = "game_login_assistant_result";
    public static final String KEY_GAME_LOGIN_NOT_OPEN_ASSISTANT = "game_login_not_open_assistant";
    public static final String KEY_SELECTION_TOUCH_MOUSE_RESULT = "control_panel_touch_mouse_result";
    public static final String KEY_SELECTION_TOUCH_MOUSE = "selection_touch_mouse";

    public static final String KEY_REAL_TIME_MONITORING = "real_time_monitoring";
    public static final String KEY_REAL_TIME_MONITORING_ACTION = "real_time_monitoring_action";
    public static final String KEY_SERVICE_LOGOUT = "service_logout";

    public static final String KEY_SERVICE_LOGOUT_POSITION = "service_logout_event_position";
    public static final String KEY_GYROSCOPE = "gyroscope";
    /**
     * Unlike its neighbours, this value does not repeat the constant name.
     */
    public static final String KEY_EVENT_GYROSCOPE_USE = "TLY_rk";


    //埋点
    public static final String KEY_VKEYBOARD_TXT = "virturl_keyboard_txt";
}
