/*
 * Abstract Application base class that publishes itself through a static instance, so code without
 * a Context, such as CommonSubscriber, can reach it. onCreate sets up AppInfo and then calls the
 * three subclass hooks in a fixed order: storage, libraries, network. The process-name helpers
 * look up a pid in the running-process list.
 */
package com.lornelia.cloud.components;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.DisplayMetrics;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.util.SpUtils;

import java.util.List;

/**
 * Application基类
 */
public abstract class DalongApplication extends Application {

    private static DalongApplication instance;

    /**
     * The instance is set in the constructor, so getInstance is non-null even before onCreate
     * runs.
     */
    public DalongApplication() {
        super();
        instance = this;
    }



    /**
     * Returns "default" without querying ActivityManager until the already_agree_use_app
     * preference is true. After that it returns "" when the service or the process list is null,
     * or when no entry matches the pid.
     */
    protected static String processNameForPid(Context context, int pid) {
        boolean alreadyAgree = SpUtils.getValue("already_agree_use_app", false);
        if (!alreadyAgree) {
            return "default";
        } else {
            final ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am == null) return "";
            final List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
            if (processInfos == null) return "";
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfos) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
            return "";
        }
    }

    public static DalongApplication getInstance() {
        return instance;
    }


    @Override
    public void onCreate() {
        super.onCreate();
        DisplayMetrics displayMetrics = Resources.getSystem().getDisplayMetrics();
        Rect metric = new Rect(0,0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        int screenWidth = metric.width();
        int screenHeight = metric.height();
        String Sh = screenWidth + " " + screenHeight;
        // Runs before the init hooks; storage is initialised before libraries, and libraries
        // before network.
        AppInfo.obtainAppInfo(this);
        initStorage();
        initLibraries();
        initNetwork();
    }


    /**
     * 获取当前进程名
     */
    protected static String currentProcessName(Context context){ return processNameForPid(context, android.os.Process.myPid()); }


    /**
     * 初始存储工具
     */
    protected abstract void initStorage();

    /**
     * 初始网络请求工具
     */
    protected abstract void initNetwork();

    /**
     * 初始需要配置的一些类库、开源框架等
     */
    protected abstract void initLibraries();

}
