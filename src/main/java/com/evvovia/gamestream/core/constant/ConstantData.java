/*
 * Process-wide settings and fixed keys, held as public static fields that callers read and write
 * directly, without accessors. The KEY_ strings are final; all other fields can be reassigned at
 * run time. The frame size defaults to 1920 by 1080 and START_MODE starts at -1. Only
 * IS_TOUCH_MODE is declared volatile.
 */
package com.evvovia.gamestream.core.constant;

import com.lornelia.gamestream.core.bean.INoProguard;

/**
 *   Desc: 常量值
 */
public class ConstantData implements INoProguard {
    /**
     * 画面宽度
     */
    public static int DL_CONTENT_WIDTH = 1920;
    /**
     * 画面高度
     */
    public static int DL_CONTENT_HEIGHT = 1080;

    /**
     * 是否开启画面拉伸
     */
    public static boolean IS_ENABLE_FRAME_SCALE = true;

    /**
     * 是否显示自定义键盘
     */
    public static boolean IS_SHOW_CUSTOM_KEYBOARD = false;
    /**
     * 按键触控映射，默认为false
     */
    public static volatile boolean IS_TOUCH_MODE = false;

    /**
     * 是否JOYARK，默认为false
     */
    public static boolean IS_JOYARK = false;

    /**
     * 是否ZSWK，默认为false
     */
    public static boolean IS_ZSWK = false;

    /**
     * 是否有游戏账号
     */
    public static boolean IS_HAVE_GAME_ACCOUNT = false;

    /**
     * WSS连接令牌
     */
    public static String WSS_TOKEN;

    /**
     * 底部导航栏高度
     */
    public static int DL_BOTTOM_STATUS_BAR_HEIGHT;

    /**
     * 启动模式，默认为-1
     */
    public static int START_MODE = -1;

    /**
     * 用户身份
     */
    public static int DL_USER_TYPE;

    /**
     * 是否小屏
     */
    public static boolean DL_IS_SMALL_SCREEN = false;
    /**
     * 控制类型
     */
    public static int DL_CONTROL_TYPE = 0;

    //虚拟键盘宽高
    public static float VK_SQUARE_MIN_SIZE = 100f;
    /**
     * Each VK_ pair gives the lower and upper bound for one kind of virtual-key size, and every
     * minimum is below its maximum. For example, normal keys range from 60 to 200 and rockers from
     * 200 to 400.
     */
    public static float VK_SQUARE_MAX_SIZE = 840f;
    public static float VK_NORMAL_MIN_SIZE = 60f;
    public static float VK_NORMAL_MAX_SIZE = 200f;
    public static float VK_SKILL_CIRCLE_MIN_SIZE = 348f;
    public static float VK_SKILL_CIRCLE_MAX_SIZE = 618f;
    public static float VK_ROCKER_MIN_SIZE = 200f;
    public static float VK_ROCKER_MAX_SIZE = 400f;

    //游戏相关设置
    public static int LEFTROCKER_SENSITIVITY_LEVEL = 5;//默认灵敏度等级
    /**
     * Both rockers start at the same default sensitivity level of 5. These fields are not final,
     * so settings can change them.
     */
    public static int RIGHTROCKER_SENSITIVITY_LEVEL = 5;//默认灵敏度等级


    // 陀螺仪
    public static final String KEY_GYROSCOPE = "gyroscope";


    /** 连接建立成功 */
    public static final String KEY_CONNECTION_SUCCEED = "connection_succeeded";

    /**
     * 游戏登录结果通知
     */
    public final static String KEY_GAME_LOGIN_RESULT = "game_login_result";

    /**
     * 游戏登录结果通知, 在没有开启辅助功能的情况下
     */
    public final static String KEY_GAME_LOGIN_NOT_OPEN_ASSISTANT = "game_login_not_open_assistant";

    /**
     * 游戏登录辅助功能回调
     */
    public final static String KEY_GAME_LOGIN_ASSISTANT_RESULT = "game_login_assistant_result";

}
