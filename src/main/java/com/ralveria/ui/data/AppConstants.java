package com.ralveria.ui.data;

public class AppConstants {

    public static final String PRIMARY_SECRET = "REPLACE_WITH_KEY";
    public static final String SECONDARY_SECRET = "1234567812345678";
    public static final int DEFAULT_DELAY = 300;
    public static final String SETTING_MODE_DECODE = "key_setting_mode_decode";
    public static final String SETTING_MODE_PROTOCOL = "key_setting_mode_protocol";
    /**
     * These modes count from 0, while ModeCode below counts from 1. The two sets are separate
     * numberings.
     */
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_FIRST = 1;
    public static final int MODE_SECOND = 2;

    /**
     * Values are used exactly as written, including the mixed casing in "Path", "Hash" and
     * "Image". Altering one hides data already saved under it.
     */
    public static class UpdateKeys {
        public static final String HAS_NEW = "key_update_has_new";
        public static final String IS_UPDATED = "key_update_is_updated";
        public static final String APK_VERSION_NAME = "key_update_apk_version_name";
        public static final String APK_VERSION_CODE = "key_update_apk_version_code";
        public static final String APK_PATH = "key_update_apk_Path";
        public static final String FILE_HASH = "key_update_file_Hash";
        public static final String DESCRIPTION = "key_update_description";
        public static final String UPDATE_TYPE = "key_update_updateType";
        public static final String BOOT_UPGRADE = "key_update_boot_upgrade";
        public static final String UPGRADE_IMAGE_MD5 = "key_update_upgrade_ImageMd5";
        public static final String UPGRADE_IMAGE = "key_update_upgrade_Image";
        public static final String REMIND_NO_VERSION = "key_remind_no_version";
        public static final String REMIND_NO_REMINDED = "key_remind_no_reminded";
    }

    /**
     * ServiceRegistry writes several entries with string literals equal to these values. A value
     * changed here must also be changed there.
     */
    public static class RegistryKeys {
        public static final String ACTIVITY = "key_activity";
        public static final String CONTEXT = "key_context";
        public static final String HELPER_DIALOG = "key_helper_dialog";
        public static final String HELPER_HANDLER = "key_helper_handler";
        public static final String MANAGER_EVENT = "key_manager_event";
        public static final String MANAGER_UDP = "key_manager_udp";
        public static final String TRANS_MANAGER = "key_trans_manager";
        public static final String PAGE_HELPER = "key_pageHelper";
        public static final String EVENT_HELPER = "key_eventHelper";
        public static final String HANDLER = "key_Handler";
        public static final String SHARE_PREFERENCE = "key_sharePerference";
        public static final String DOMAIN_HELPER = "key_domainHelper";
        public static final String EVENT_MANAGER_HELPER = "key_EventmanagerHelper";
        public static final String KEY_AUDIO_HELPER = "key_KeyAudioHelper";
        public static final String DB_HELPER = "key_DBHelper";
        public static final String CACHE_DB_HELPER = "key_CACHEDBHelper";
        public static final String WIFI_HELPER = "key_WIFIHelper";
        public static final String DATA_MANAGER_HELPER = "key_DataManagerHelper";
        public static final String DATA_MANAGER_GENERAL = "key_DataManager_General";
    }

    /**
     * Values are used exactly as spelled. Changing the spelling of any of them stops existing
     * saved settings from being found.
     */
    public static class SettingKeys {
        public static final String KEYPAD_TONE_SWITCH = "key_keypadToneSwitch";
        public static final String DEFAULT_INPUT = "key_defaultinput";
        public static final String RESERVE_INSTALLED = "key_reserveinstalled";
        public static final String BACKGROUND_LIGHT = "backgroudLight";
        public static final String LIGHT = "light";
        public static final String DEFINITION = "difinition";
        public static final String RATIO = "ratio";
        public static final String SATURATION = "sturation";
        public static final String COLOR_TEMPERATURE = "colorTemperature";
        public static final String SPEED_DETECTION_URL = "key_preference_speedDetectionUrl";
    }

    public enum Placeholder {
        ;
    }

    public static class ModeCode {
        public static final int MODE_1 = 1;
        public static final int MODE_2 = 2;
        public static final int MODE_3 = 3;
        public static final int MODE_4 = 4;
        public static final int MODE_5 = 5;
    }

    /**
     * These fields are not final, so they are not compile-time constants. They cannot serve as
     * switch case labels, and any code can reassign them.
     */
    public static class HttpStatus {
        public static int OK = 200;
        public static int REDIRECT = 300;
        public static int BAD_REQUEST = 400;
        public static int UNAUTHORIZED = 401;
        public static int PAYMENT_REQUIRED = 402;
        public static int FORBIDDEN = 403;
        public static int INTERNAL_SERVER_ERROR = 500;
    }

    /**
     * Host errors get their own state, separate from STATE_ERROR.
     */
    public enum ResultState {
        STATE_SUCCESS,
        STATE_ERROR,
        STATE_HOSTERROR
    }

    public enum MessageTips {
        MESSAGE_TIPS_BACK,
        MESSAGE_TIPS_MENU,
        MESSAGE_TIPS_OK,
        MESSAGE_TIPS_HOME,
        MESSAGE_TIPS_DOWN,
        MESSAGE_TIPS_LEFT,
        MESSAGE_TIPS_RIGHT,
        MESSAGE_TIPS_UP
    }

    public enum ErrorType {
        ERROR_DNS_API,
        ERROR_DNS_PAGE,
        ERROR_DNS_PLAY,
        ERROR_SERVER_API,
        ERROR_SERVER_PAGE,
        ERROR_SERVER_PLAY
    }

    public enum NetworkState {
        TYPE_CABLE_CONNECTING,
        TYPE_CABLE_CONNECT,
        TYPE_WIFI_CONNECT,
        TYPE_UNCONNECT
    }

    public enum DialogType {
        TYPE_DIALOG_ONEBUTTON,
        TYPE_DIALOG_TWOBUTTON,
        TYPE_DIALOG_TIMEOUTGAME,
        TYPE_DIALOG_TIMEOUT,
        TYPE_DIALOG_UPDATE,
        TYPE_DIALOG_DOWNLOAD,
        TYPE_DIALOG_LIST,
        TYPE_DIALOG_LIST_ONEBUTTON,
        TYPE_DIALOG_PAGE,
        TYPE_DIALOG_PROGRESS
    }

    public enum ProductPeriod {
        PRODUCT_MONTH,
        PRODUCT_HOUR
    }

    public enum SettingChangeType {
        TYPE_CHANGE,
        TYPE_TEST,
        TYPE_LAYOUT
    }

    public enum PrefKey {
        KEY_TIME_STAMP,
        KEY_LOGIN_INFO,
        KEY_CHANNEL_IMAGE_URL,
        KEY_HOME_TODAYREC,
        KEY_LAYOUT_JOYPAD
    }

    public enum ValueType {
        TYPE_STRING,
        TYPE_INT,
        TYPE_BOOLEAN,
        TYPE_FLOAT,
        TYPE_LONG
    }
}
