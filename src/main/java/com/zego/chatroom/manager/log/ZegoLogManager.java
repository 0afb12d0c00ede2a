/*
 * Process-wide holder for chat room log settings. startTrace maps a trace level to the
 * android.util.Log priority that ZLog filters by, while the two save levels are only stored.
 */
package com.zego.chatroom.manager.log;

import android.app.Application;
import android.util.Log;

/**
 * 聊天室日志设置：保存级别和输出级别，startTrace 按级别开始输出 ZLog
 */
public final class ZegoLogManager {

    /**
     * Created eagerly when the class loads, so getInstance needs no locking.
     */
    private static final ZegoLogManager INSTANCE = new ZegoLogManager();

    private int mLogLevelSaveFile;
    private int mLogLevelSaveList;
    private int mTraceLevel;
    private Application mApplication;

    private ZegoLogManager() {
    }

    public static ZegoLogManager getInstance() {
        return INSTANCE;
    }

    public void setLogLevelSaveFile(int level) {
        mLogLevelSaveFile = level;
    }

    public void setLogLevelSaveList(int level) {
        mLogLevelSaveList = level;
    }

    /**
     * @param level 1 错误，2 常规（debug 及以上），3 详细（含 verbose）
     */
    public void startTrace(Application application, int level) {
        mApplication = application;
        mTraceLevel = level;
        int logLevel;
        // Level 3 or more gives VERBOSE, and 2 gives DEBUG. Anything else, including 0 or a
        // negative value, gives ERROR, so only ZLog.e writes.
        if (level >= 3) {
            logLevel = Log.VERBOSE;
        } else if (level == 2) {
            logLevel = Log.DEBUG;
        } else {
            logLevel = Log.ERROR;
        }
        ZLog.setLogLevel(logLevel);
    }

    public int getTraceLevel() {
        return mTraceLevel;
    }
}
