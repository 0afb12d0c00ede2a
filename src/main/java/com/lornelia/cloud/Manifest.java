/*
 * Holds permission names as string constants in a nested permission class. One is a platform
 * permission; the other four are custom names built on the app's own package name.
 */
package com.lornelia.cloud;

public final class Manifest {
    public static final class permission {
        public static final String ACCESS_NOTIFICATION_POLICY = "android.permission.ACCESS_NOTIFICATION_POLICY";
        public static final String C2D_MESSAGE = "com.lornelia.cloud.permission.C2D_MESSAGE";
        public static final String MESSAGE = "com.lornelia.cloud.push.permission.MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.lornelia.cloud.permission.MIPUSH_RECEIVE";
        public static final String PROCESS_PUSH_MSG = "com.lornelia.cloud.permission.PROCESS_PUSH_MSG";
    }
}
