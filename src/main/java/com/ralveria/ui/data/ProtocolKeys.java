package com.ralveria.ui.data;

/**
 * String tokens compared as exact values, so casing and underscores matter.
 */
public class ProtocolKeys {

    public static final String X_BUTTON = "BUTTON_X";
    public static final String Y_BUTTON = "BUTTON_Y";
    public static final String A_BUTTON = "BUTTON_A";
    public static final String B_BUTTON = "BUTTON_B";
    public static final String START_BUTTON = "BUTTON_START";
    public static final String BACK_BUTTON = "BUTTON_BACK";
    public static final String EXIT_BUTTON = "BUTTON_EXIT";
    public static final String LB_BUTTON = "BUTTON_LB";
    public static final String RB_BUTTON = "BUTTON_RB";
    public static final String LT_BUTTON = "BUTTON_LT";
    public static final String RT_BUTTON = "BUTTON_RT";
    public static final String LRT_BUTTON = "BUTTON_LRT";
    public static final String CROSS_BUTTON = "BUTTON_CROSS";
    public static final String STICKL_BUTTON = "BUTTON_STICKL";
    public static final String STICKR_BUTTON = "BUTTON_STICKR";
    public static final String CONTENT = "content";
    public static final String SERVER = "server";
    public static final String SRC = "src";
    public static final String URL = "url";
    public static final String PICS = "pics";
    public static final String TYPE = "type";
    public static final String ENABLE = "enable";
    public static final String NAME = "name";
    public static final String EXPIRE_DATE = "expire_date";
    public static final String EXPIRE_TIME = "expire_time";
    public static final String STATE = "state";
    public static final String TOKEN = "token";
    public static final String IP = "ip";
    public static final String PORT = "port";
    public static final String QUEUE = "queue";
    public static final String NUM = "num";
    public static final String MODE = "mode";
    public static final String IMG = "img";
    public static final String KEYBOARD = "keyboard";
    public static final String LAYOUT = "layout";
    /**
     * The constant name differs from its value; the value is "key".
     */
    public static final String KEY_PARAM = "key";
    public static final String INDEX = "index";
    public static final String ITEMS = "items";
    public static final String FRAME = "frame";
    public static final String ID = "id";
    public static final String TITLE = "title";
    public static final String POSITION = "position";

    /**
     * Ordinal order follows declaration order, so inserting a constant shifts the ordinals of
     * those after it.
     */
    public enum ParseStep {
        PARSE_AUTH, PARSE_ORDER, PARSE_SPEED, PARSE_PLAY_URL, PARSE_EXPIRE, PARSE_QUEUE, PARSE_INFO
    }
}
