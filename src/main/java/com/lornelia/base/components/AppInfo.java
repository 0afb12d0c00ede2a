/*
 * Holds app-wide state in static fields: a weakly held Context, the package's version code and
 * name, and a set of boolean flags with plain getters and setters. obtainAppInfo fills in the
 * Context and both version fields in one call. getContext returns null until that call has run, or
 * once the Context has been collected, so callers such as ConnectionException check it before use.
 */
package com.lornelia.base.components;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lornelia.gamestream.core.bean.INoProguard;

import java.lang.ref.WeakReference;

public class AppInfo implements INoProguard {

    private static final String TAG = "AppInfo";
    /**
     * Held weakly so this static holder does not keep the Context alive, which is why getContext
     * can later yield null.
     */
    private static WeakReference<Context> mContext;

    private static int mVersionCode;
    private static String mVersionName;
    /**
     * The only flag that starts as true; the others start false until their setters run.
     */
    private static boolean mIsShowShare = true;
    private static boolean mIsRcMode;
    private static boolean mIsVMode;
    private static boolean mIsPreMode;
    private static boolean mDevelopMode = false;


    /**
     * Null both before obtainAppInfo has been called and after the referenced Context has been
     * garbage collected.
     */
    public static Context getContext() {
        return mContext == null ? null : mContext.get();
    }


    /**
     * The context must be non-null, because the version setters dereference it directly. The
     * context is stored first, then both version fields are read from this package's own
     * PackageInfo.
     */
    public static void obtainAppInfo(Context context) {
        setContext(context);
        setVersionCode(context);
        setVersionName(context);
    }

    private static void setContext(Context context) {
        mContext = new WeakReference<>(context);
    }

    public static int getVersionCode() {
        return mVersionCode;
    }

    /**
     * If the lookup throws NameNotFoundException, mVersionCode keeps its previous value, which is
     * 0 before any successful call.
     */
    private static void setVersionCode(Context context) {
        try {
            mVersionCode = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
        }
    }

    public static String getVersionName() {
        return mVersionName;
    }

    /**
     * On NameNotFoundException, mVersionName keeps its previous value, which is null before any
     * successful call.
     */
    private static void setVersionName(Context context) {
        try {
            mVersionName = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), PackageManager.GET_CONFIGURATIONS).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.getMessage();
        }
    }

    public static boolean isDevelopMode() {
        return mDevelopMode;
    }

    private static void setDevelopMode(Context context) {
        if (context != null && context.getResources() != null) {
            return;
        }
        mDevelopMode = false;
    }

    public static void setDevelopMode(boolean developMode) {
        mDevelopMode = developMode;
    }

    public static boolean isShowShare() {
        return mIsShowShare;
    }

    public static void setShowShare(boolean isShowShare) {
        mIsShowShare = isShowShare;
    }

    public static boolean isRcMode() {
        return mIsRcMode;
    }

    public static void setRcMode(boolean rcMode) {
        mIsRcMode = rcMode;
    }

    public static boolean isVMode() {
        return mIsVMode;
    }

    public static void setVMode(boolean VMode) {
        mIsVMode = VMode;
    }

    public static boolean isPreMode() {
        return mIsPreMode;
    }

    public static void setPreMode(boolean preMode) {
        mIsPreMode = preMode;
    }
}
