/*
 * Helps the app deal with runtime permissions. It checks notification status, shows one-time hint
 * dialogs whose shown state is kept through SpUtils, requests permissions through RxPermissions,
 * and opens a permission settings screen picked by device manufacturer. Every manufacturer route
 * starts an activity from the application instance with FLAG_ACTIVITY_NEW_TASK, and where it
 * catches a failure it falls back to jumpAppSettings, the generic app-details screen.
 * requestPermissions ties these together: a permanent denial shows a hint whose confirm action
 * calls jumpPermissionPage.
 */
package com.lornelia.cloud.util;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

import com.lornelia.cloud.R;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.support.AppHelper;
import com.lornelia.cloud.mvp.support.callback.CallbackAction;
import com.lornelia.cloud.log.Logger;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.cloud.wiget.dialog.PermissionHintDialog;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 跳转应用权限设置class
 */

public class PermissionHelper {

    private static final String TAG = "PermissionPageManager";

    /**
     * 判断是否有通知权限
     */
    public static boolean isNotificationEnabled(Context context) {
        // Below API 19 this always reports false without asking the system.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return false;
        }

        NotificationManagerCompat notificationManagerCompat = NotificationManagerCompat.from(context);
        return notificationManagerCompat.areNotificationsEnabled();

    }

    /**
     * 首次调用时弹出权限提示框，之后不再提示
     */
    public static boolean showHintOnce(Context context, HintType hintType, HintDialog.ResultListener listener) {
        // The flag is written before the dialog appears, so a dismissed or cancelled dialog still
        // counts as shown. The method returns true only on the call that shows it.
        boolean show = SpUtils.getValue(hintType.getKey(), false);
        if (show) {
            return false;
        } else {
            SpUtils.putValue(hintType.getKey(), true);
        }
        HintDialog hintDialog = new HintDialog(context);
        hintDialog.setButtonTexts(ResourceUtils.getStringRes(R.string.cancel), ResourceUtils.getStringRes(R.string.allow));
        hintDialog.setContentText(hintType.getHint());
        hintDialog.setOnResultListener(listener);
        hintDialog.show();
        return true;
    }

    public static void showPhoneHint(Context context, PermissionHintDialog.PermissionHintResultListener listener) {
        // The dialog is shown only when both permissions are already held and the login hint flag
        // is unset. The flag is set before showing, so the dialog appears at most once per stored
        // flag.
        boolean hasPermissions = AppHelper.hasPermissions(Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!hasPermissions) {
            return;
        }
        boolean value = SpUtils.getValue(HintType.HINT_TYPE_READ_PHONE_LOGIN.getKey(), false);
        if (value) {
            return;
        }
        SpUtils.putValue(HintType.HINT_TYPE_READ_PHONE_LOGIN.getKey(), true);
        PermissionHintDialog permissionHintDialog = new PermissionHintDialog(context);
        permissionHintDialog.setResultListener(listener);
        permissionHintDialog.show();
    }

    /**
     * 跳转应用权限设置
     */
    public static void jumpPermissionPage() {
        String name = Build.MANUFACTURER;
        Logger.logInfo("jumpPermissionPage --- name : " + name);
        // Build.MANUFACTURER is matched exactly and case-sensitively, so a value that differs only
        // in case goes to the default app-details screen.
        switch (name) {
            case "HUAWEI":
                jumpHuawei();
                break;
            case "vivo":
                jumpVivo();
                break;
            case "OPPO":
                jumpOppo();
                break;
            case "Coolpad":
                jumpCoolpad();
                break;
            case "Meizu":
                jumpMeizu();
                break;
            case "Xiaomi":
                jumpXiaomi();
                break;
            case "samsung":
                jumpSamsung();
                break;
            case "Sony":
                jumpSony();
                break;
            case "LG":
                jumpLg();
                break;
            default:
                jumpAppSettings();
                break;
        }
    }

    /**
     * 跳转应用设置
     */
    public static void jumpAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The data URI has the form package:<this app's package>, which tells the details screen
        // which app to show.
        intent.setData(Uri.fromParts("package", DalongApplication.getInstance().getPackageName(), null));
        // NEW_TASK is required because the activity is started from the application context rather
        // than from an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            DalongApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 华为跳转
     */
    private static void jumpHuawei() {
        try {
            // The action string is the app's package name; the explicit component set below
            // decides which activity is launched.
            Intent intent = new Intent(DalongApplication.getInstance().getPackageName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ComponentName comp = new ComponentName("com.huawei.systemmanager",
                    "com.huawei.permissionmanager.ui.MainActivity");//华为权限管理
            intent.setComponent(comp);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DalongApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            jumpAppSettings();
        }
    }

    /**
     * 小米跳转权限设置页面
     */
    private static void jumpXiaomi() {
        // The ROM version name from getprop is compared exactly against the listed values. The two
        // groups use different editor activities, and null or any other value falls back to app
        // settings.
        String rom = getMiuiVersion();
        Intent intent = new Intent();
        if ("V6".equals(rom) || "V7".equals(rom)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", DalongApplication.getInstance().getPackageName());
        } else if ("V8".equals(rom) || "V9".equals(rom) || "V10".equals(rom) || "V11".equals(rom)) {
            intent.setAction("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", DalongApplication.getInstance().getPackageName());
        } else {
            jumpAppSettings();
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        DalongApplication.getInstance().startActivity(intent);
    }

    /**
     * 获取小米rom 版本号，获取失败返回 null
     */
    private static String getMiuiVersion() {
        String propName = "ro.miui.ui.version.name";
        String line;
        BufferedReader input = null;
        try {
            // getprop runs as a separate process, and its first output line is the property value.
            // readLine gives null when there is no output, and an IOException also yields null.
            Process p = Runtime.getRuntime().exec("getprop " + propName);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            ex.printStackTrace();
            return null;
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return line;
    }

    private static void jumpVivo() {
        // Each of these routes delegates to jumpToPackage with a fixed package name.
        jumpToPackage("com.bairenkeji.icaller");
    }

    private static void jumpOppo() {
        jumpToPackage("com.coloros.safecenter");
    }

    /**
     * 魅族跳转权限设置
     */
    private static void jumpMeizu() {
        try {
            // Only ActivityNotFoundException is caught here, so other failures, such as a
            // SecurityException, reach the caller.
            Intent intent = new Intent("com.meizu.safe.security.SHOW_APPSEC");
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            intent.putExtra("packageName", DalongApplication.getInstance().getPackageName());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DalongApplication.getInstance().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            jumpAppSettings();
        }
    }

    private static void jumpSamsung() {
        jumpAppSettings();
    }

    private static void jumpSony() {
        try {
            // As in the other component routes, the action is the package name and the explicit
            // component picks the screen. Any exception falls back to app settings.
            Intent intent = new Intent(DalongApplication.getInstance().getPackageName());
            ComponentName comp = new ComponentName("com.sonymobile.cta",
                    "com.sonymobile.cta.SomcCTAMainActivity");
            intent.setComponent(comp);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DalongApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            jumpAppSettings();
        }
    }

    private static void jumpLg() {
        try {
            Intent intent = new Intent(DalongApplication.getInstance().getPackageName());
            ComponentName comp = new ComponentName("com.android.settings",
                    "com.android.settings.Settings$AccessLockSummaryActivity");
            intent.setComponent(comp);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            DalongApplication.getInstance().startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            jumpAppSettings();
        }
    }

    private static void jumpCoolpad() {
        jumpToPackage("com.yulong.android.security:remote");
    }

    /**
     * 跳转应用权限设置页面简略方法
     */
    private static void jumpToPackage(String str) {
        // The route depends on whether the named package is installed. If it is not, a
        // permission-manager screen chosen by device model is tried; if it is, that package's
        // first launcher activity is started. Every path that does not start an activity ends in
        // jumpAppSettings.
        int index = 0;
        PackageInfo info = null;
        try {
            // NameNotFoundException leaves info null, which selects the model-based branch below.
            info = DalongApplication.getInstance().getPackageManager().getPackageInfo(str, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (info == null) {
            try {
                Intent intent = new Intent();
                // Models whose name contains the first substring but not the longer variant, or
                // that contain the second listed substring, open the tab screen with tabId 1. All
                // other models open the detail screen below.
                if ((Build.MODEL.contains("Y85") && !Build.MODEL.contains("Y85A")) || Build.MODEL.contains("vivo Y53L")) {
                    intent = new Intent();
                    intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.PurviewTabActivity");
                    intent.putExtra("packagename", DalongApplication.getInstance().getPackageName());
                    intent.putExtra("tabId", "1");
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    DalongApplication.getInstance().startActivity(intent);
                    return;
                }
                intent = new Intent();
                intent.setClassName("com.vivo.permissionmanager", "com.vivo.permissionmanager.activity.SoftPermissionDetailActivity");
                intent.setAction("secure.intent.action.softPermissionDetail");
                intent.putExtra("packagename", DalongApplication.getInstance().getPackageName());
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DalongApplication.getInstance().startActivity(intent);
                // Returning after either start means app settings is reached from this branch only
                // when a start throws.
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached with info still null only after the model-based start threw.
        if (info == null) {
            jumpAppSettings();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setPackage(info.packageName);
        List<ResolveInfo> infoList = DalongApplication.getInstance().getPackageManager().queryIntentActivities(intent, 0);
        // This loop only logs each resolved activity; it does not choose one.
        while (index < infoList.size()) {
            Logger.logInfo(infoList.get(index).activityInfo.packageName + infoList.get(index).activityInfo.name);

            index++;
        }
        Iterator<ResolveInfo> it = infoList.iterator();
        // The first launcher activity, in the order PackageManager returns them, is launched. An
        // empty list goes to app settings.
        ResolveInfo resolveInfo = it.hasNext() ? it.next() : null;
        if (resolveInfo != null) {
            String packageName = resolveInfo.activityInfo.packageName;
            String className = resolveInfo.activityInfo.name;
            Intent resultIntent = new Intent(Intent.ACTION_MAIN);
            resultIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            ComponentName cn = new ComponentName(packageName, className);
            resultIntent.setComponent(cn);
            try {
                resultIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                DalongApplication.getInstance().startActivity(resultIntent);
            } catch (Exception e) {
                jumpAppSettings();
                e.printStackTrace();
            }
            return;
        }
        jumpAppSettings();
    }

    /**
     * 权限提示类型，key 用于记录是否已提示过
     */
    public enum HintType {
        /**
         * Each hint text is resolved once, when the enum class initializes, so later resource
         * changes such as a new locale are not reflected.
         */
        HINT_TYPE_STORAGE_UPDATE("hint_type_storage_update", ResourceUtils.getStringRes(R.string.dialog_storage_permission_hint)),
        HINT_TYPE_STORAGE_ALBUM("hint_type_storage_album", ResourceUtils.getStringRes(R.string.dialog_album_storage_permission_hint)),
        HINT_TYPE_READ_PHONE_LOGIN("hint_type_read_phone_login", ResourceUtils.getStringRes(R.string.dialog_phone_permission_hint));

        /**
         * Names the boolean flag, read and written through SpUtils, that records whether this hint
         * was already shown.
         */
        private final String key ;
        private final String hint ;

        HintType(String key, String hint) {
            this.key = key;
            this.hint = hint;
        }

        public String getHint() {
            return hint;
        }

        public String getKey() {
            return key;
        }
    }

    /**
     * RxPermissions emits one combined boolean for all requested permissions. When they are
     * granted, callbackAction runs and true passes on. Otherwise the rationale check decides, and
     * only a false result, meaning the system will no longer prompt, shows the hint dialog that
     * leads to jumpPermissionPage. The returned Disposable is handed to the caller to dispose.
     */
    public static Disposable requestPermissions(Activity activity, String msg, CallbackAction callbackAction, String... permissions){
        RxPermissions rxPermissions = new RxPermissions(activity);
        return rxPermissions
                .request(permissions)
                .flatMap(granted -> {
                    if (granted) {
                        callbackAction.callback();
                        return Observable.just(true);
                    }
                    return rxPermissions.shouldShowRequestPermissionRationale(activity,permissions);
                }).subscribe(grantedOrRationale -> {
                    // A true value after a denial means the request can still be shown again, so
                    // no dialog appears.
                    if (!grantedOrRationale) {
                        DialogUtils.showHint(activity, msg, () -> {
                            PermissionHelper.jumpPermissionPage();
                        });
                    }
                });

    }
}
