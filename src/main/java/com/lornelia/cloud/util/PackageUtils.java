/*
 * Wraps PackageManager lookups and system intents to read the version of an APK file or an
 * installed package, and to launch, install or uninstall apps. Each lookup catches any exception
 * and falls back to "0" for version names or 0 for version codes, and isInstalled relies on that
 * fallback from getVersionCode. The methods that start activities ignore failures from
 * startActivity, so callers get no signal when nothing opens.
 */
package com.lornelia.cloud.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public class PackageUtils {
    public static final String APP_PACKAGE = "com.lornelia.cloud";

    public static String getArchiveVersionName(Context context, String archiveFilePath) {
        String versionName = "0";
        try {
            PackageInfo pkgInfo = context.getPackageManager().getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);
            // If the archive cannot be parsed, getPackageArchiveInfo yields null and this
            // dereference throws, so the caller receives "0".
            versionName = pkgInfo.versionName;
        } catch (Exception e) {
        }

        return versionName;
    }

    /** As {@link #getArchiveVersionName(Context, String)}. */
    public static String getApkFileVersion(Context context, String archiveFilePath) {
        return getArchiveVersionName(context, archiveFilePath);
    }

    /** As {@link #installApk(Context, String)}. */
    public static void installApp(Context context, String apkPath) {
        installApk(context, apkPath);
    }

    public static boolean isInstalled(Context context, String packageName) {
        // A package that is not found makes getVersionCode return 0, so a package whose real
        // version code is 0 also reads as not installed.
        return getVersionCode(context, packageName) != 0;
    }

    public static int getVersionCode(Context context, String packageName) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(packageName, 0).versionCode;
        } catch (Exception e) {
        }

        return versionCode;
    }

    public static String getInstalledVersionName(Context context, String packageName) {
        String versionName = "0";
        try {
            versionName = context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (Exception e) {
        }

        return versionName;
    }

    public static void launchApp(Context context, String packageName) {
        try {
            PackageManager manager = context.getPackageManager();
            Intent intent = manager.getLaunchIntentForPackage(packageName);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    public static void installApk(Context context, String apkPath) {
        Intent testIntent = new Intent(Intent.ACTION_VIEW);
        //7.0及以上包处理
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            Uri apk = null;
            //设置intent的data和Type属性。
            testIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // The package name and "dev.fileProvider" are joined with no dot, so
            // "com.lornelia.cloud" gives "com.lornelia.clouddev.fileProvider"; a provider with
            // that authority must be declared in the manifest, and the exception getUriForFile
            // throws otherwise is not caught here.
            apk = FileProvider.getUriForFile(context,context.getPackageName()+"dev.fileProvider",new File(apkPath));
            testIntent.setDataAndType(apk, "application/vnd.android.package-archive");
        } else {
            Uri uri = Uri.parse("file://" + apkPath);
            // Lets the installer start even when the context passed in is not an Activity.
            testIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            testIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        }
        try {
            context.startActivity(testIntent);
        } catch (Exception e) {
        }
    }

    public static void uninstallApp(Context context, String packageName) {
        try {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_DELETE);
            intent.setData(Uri.parse("package:" + packageName));
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }


}
