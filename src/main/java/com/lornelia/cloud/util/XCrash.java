/*
 * Holds a static error message that starts empty; init does nothing and getErrorStack always
 * returns an empty string.
 */
package com.lornelia.cloud.util;

import com.lornelia.cloud.util.crash.DefaultErrorActivity;

public class XCrash {

    public static String sErrorMsg = "";

    public static String getErrorStack(DefaultErrorActivity activity) {
        return "";
    }

    public static void init() {
    }

    public static String getErrorMsg() {
        return sErrorMsg;
    }
}
