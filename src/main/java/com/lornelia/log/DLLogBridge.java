/*
 * Java side of a native logging library: loading this class loads the dllog library, and every
 * method is a static native entry point for creating the log, sending error or connection-delay
 * records, and destroying it.
 */
package com.lornelia.log;

public class DLLogBridge {
    static {
        // Runs once when the class is initialized; if the library cannot be found, loadLibrary
        // throws UnsatisfiedLinkError and the class cannot be used.
        System.loadLibrary("dllog");
    }


    public static native void sendErrorLog(String url,
                                           String medular,
                                           String module,
                                           String triggerPoint,
                                           int errorCode,
                                           int errorType,
                                           int sceneAnchor);

    //发送链接延迟日志
    public static native void sendConnectLog(String token,
                                             String ur,
                                             String medular,
                                             String module,
                                             String phone,
                                             int gs_time,
                                             int pc_time,
                                             int ack_time,
                                             int get_game_info_time,
                                             int check_password_loss,
                                             int is_success);

    public static native void createLog();

    public static native void destoryLog();
}
