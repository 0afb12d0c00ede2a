// Stand-in for Baidu push / Frontia (vendor jar, not served): its constants.
package com.baidu.android.pushservice;

public class PushConstants {
    public static final int LOGIN_TYPE_API_KEY = 0;
    public static final int LOGIN_TYPE_ACCESS_TOKEN = 1;
}
