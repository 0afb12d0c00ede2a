package com.lornelia.gamestream.core.constant;

/**
 * State of the virtual keyboards of the stream screen, shared by the game view, the keyboard
 * editor and the keyboard views (one stream screen runs at a time).
 */
public class KeyboardConstants {
    /** Name, author and icon of the built-in default keyboard. */
    public static final String DEFAULT_NAME = "默认键盘";
    public static final String DEFAULT_ICON = "";
    /** Author shown for the official keyboards; also part of the per-game sensor setting key. */
    public static final String ORIGINAL_AUTHOR = "official";
    /** Classify value that asks the keyboard server for the user's own keyboards. */
    public static final String MY_KEYBOARD_TYPE = "1";

    /** Token sent with the keyboard requests; set from the stream's user. */
    public static String REQUEST_PARAM = "";
    public static String commonParam = "";
    /** Product code of the running game. */
    public static String PRODUCT_CODE = "";
    public static String gameId = "";
    public static String userName = "";
    public static String realName = "";
    public static String defaultKeyboardName = DEFAULT_NAME;
    public static String defaultKeyboardImage = DEFAULT_ICON;

    public static boolean isPad = false;
    public static boolean isDesktopMode = false;
    public static boolean isDefaultStartMode = true;
    public static boolean isGameViewInit = false;
    public static boolean isKeyboardShown = false;
    public static boolean isCustomKeyboardHidden = false;
    public static boolean keepCustomKeyboard = false;
    public static boolean isMultiPKeyboard = false;
    public static boolean isAddedInputMethodManager = false;

    /** Editing of a keyboard. */
    public static boolean isEditMode = false;
    public static volatile boolean isEditing = false;
    public static boolean keySettingOpen = false;
    public static boolean skillCircleMode = false;
    public static boolean isSkillCircleMode = false;
    public static boolean switchKeyboardFlag = false;
    public static boolean switchKeyboardMode = false;
    public static int settingsMode = 0;
    public static int keyboardMode = 0;
    public static int popupType = 0;
    public static boolean guideShown = false;
    public static int isShowHint = 0;

    /** Key input. */
    public static volatile boolean keyInputDisabled = false;
    public static volatile boolean keyInputPaused = false;
    public static int touchSource = 0;
    public static int touchState = 0;
    public static int sendViewStatus = 0;
    public static int stopServiceType = 0;

    /** Gyroscope. */
    public static boolean isSensorActive = false;
    public static boolean isSensorDisabled = false;
    public static boolean isSensorReset = false;
    public static boolean sensorKeyPressed = false;

    /** Key transparency, 0..255 (128 is the default). */
    public static int transparency = 128;
    public static int keyTransparency = 128;
    public static int mKeyTransparency = 128;
}
