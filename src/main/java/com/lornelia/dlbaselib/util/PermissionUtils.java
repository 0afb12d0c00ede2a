/*
 * Runs a runtime-permission request for one permission at a time and reports the outcome through a
 * PermissionCallback. If the permission is not already granted, the system rationale flag and a
 * per-permission "already asked" flag kept in the "permission" SharedPreferences decide which
 * dialog is shown. One dialog leads to the system prompt and the other leads to the app's settings
 * screen. The prompt's result reaches the callback only when the activity forwards it to
 * onRequestPermissionsResult. setApplication must run before PermissionType is first used, because
 * its constants read their hints through this Application.
 */
package com.lornelia.dlbaselib.util;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import com.lornelia.dlbaselib.R;
import com.lornelia.dlbaselib.callback.PermissionCallback;
import com.lornelia.dlbaselib.dialog.PermissionDialog;
import com.lornelia.dlbaselib.dialog.PermissionSettingDialog;

/**
 * Function:权限工具类
 */
public class PermissionUtils{

    /**
     * Read only when the PermissionType constants are created, so each hint is resolved once. A
     * later setApplication does not change them, and an unset value makes that initialization
     * throw a NullPointerException.
     */
    private static Application application;
    public static void setApplication(Application application) {
        PermissionUtils.application = application;
    }

    /**
     * 请求权限码
     */
    public static int PERMISSION_REQUEST_CODE = 1001;
    /**
     * Request code for the app settings screen; its result arrives in the activity's
     * onActivityResult and is not handled in this class.
     */
    public static final int SETTINGS_REQUEST_CODE = 9696;

    /**
     * 请求权限
     */
    public static void requestPermission(Activity context, PermissionCallback callback, PermissionType type) {
        // Passing 0 makes requestSystemPermission use PERMISSION_REQUEST_CODE, so
        // onRequestPermissionsResult can match the result.
        requestPermissionInternal(context, callback, type, 0);
    }

    /**
     * Returns true when the stored flag is 0, meaning the permission has not yet gone to the
     * system prompt, and true for any key outside the five listed. With isWrite it also stores 1,
     * but the returned value still reflects the state read before the write. Example: a first
     * CAMERA request returns true, and once requestSystemPermission has stored 1, later calls
     * return false.
     */
    @SuppressLint("CommitPrefEdits")
    private static boolean checkPermissionState(Activity activity, PermissionType type, boolean isWrite) {
        boolean request = false;
        SharedPreferences sharedPreferences = activity.getSharedPreferences("permission", Context.MODE_PRIVATE);
        switch (type.getKey()){
            case Manifest.permission.CAMERA:
                if (sharedPreferences.getInt("camera_permission", 0) == 0) {
                    request = true;
                }
                if (isWrite) {
                    sharedPreferences.edit().putInt("camera_permission", 1).apply();
                }
                break;
            case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                if (sharedPreferences.getInt("storage_permission", 0) == 0) {
                    request = true;
                }
                if (isWrite) {
                    sharedPreferences.edit().putInt("storage_permission", 1).apply();
                }
                break;
            case Manifest.permission.RECORD_AUDIO:
                if (sharedPreferences.getInt("audio_permission", 0) == 0) {
                    request = true;
                }
                if (isWrite) {
                    sharedPreferences.edit().putInt("audio_permission", 1).apply();
                }
                break;

            case Manifest.permission.SYSTEM_ALERT_WINDOW:
                if (sharedPreferences.getInt("alert_permission", 0) == 0) {
                    request = true;
                }
                if (isWrite) {
                    sharedPreferences.edit().putInt("alert_permission", 1).apply();
                }
                break;
            case Manifest.permission.READ_PHONE_STATE:
                if (sharedPreferences.getInt("phone_permission", 0) == 0) {
                    request = true;
                }
                if (isWrite) {
                    sharedPreferences.edit().putInt("phone_permission", 1).apply();
                }
                break;
            default:
                request = true;
                break;
        }
        return request;
    }

    /**
     * 请求权限
     */
    public static void requestPermissionInternal(Activity context, final PermissionCallback callback,
                                                  final PermissionType type, final int requestCode) {
        if (hasPermission(context, type)) {
            //拥有权限直接回调
            callback.callBack(true);
            return;
        }
        // Rationale is true after an earlier denial; the stored flag covers the first request,
        // before there is any denial to report. When both are false the permission was asked
        // before and no rationale is offered, so the settings route is used.
        boolean shouldShowUI = shouldShowRationale(context, type);
        boolean shouldRequestPermission = checkPermissionState(context,type,false);
        if (shouldShowUI || shouldRequestPermission) {
            // 需要显示UI授权
            final PermissionDialog permissionDialog = new PermissionDialog(context);
            permissionDialog.show();
            permissionDialog.addPermissionItem(type);
            permissionDialog.setListener(new PermissionDialog.PermissionListener() {
                @Override
                public void onPermissionAgree(boolean jump) {
                    if (jump) {
                        // 请求系统授权
                        requestSystemPermission(context, type, requestCode);
                    } else {
                        // 取消授权
                        callback.callBack(false);
                    }
                }
            });
        } else {
            // Agreeing only opens the app settings screen, and the original callback is not called
            // on that path.
            PermissionSettingDialog.showPermissionSetting(context, type, new PermissionCallback() {
                @Override
                public void callBack(boolean isOpen) {
                    if (isOpen) {
                        openAppSettings(context);
                    } else {
                        callback.callBack(false);
                    }
                }
            });
        }
    }

    public static void onRequestPermissionsResult(int requestCode, int[] grantResults, PermissionCallback callback) {
        // Only results for PERMISSION_REQUEST_CODE are handled, so requests made with a custom
        // request code never reach the callback here. A denial or an empty result array reports
        // false.
        if (PERMISSION_REQUEST_CODE == requestCode) {
            boolean success = false;
            for (int grantResult : grantResults) {
                // 任一权限被授予即视为成功
                if (grantResult == PackageManager.PERMISSION_GRANTED) {
                    success = true;
                    break;
                }
            }
            if (success) {
                //权限开启成功
                callback.callBack(true);
            } else {
                callback.callBack(false);
            }
        }
    }

    public static boolean hasPermission(Context context, PermissionType type) {
        return ContextCompat.checkSelfPermission(context, type.getKey())
                == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean shouldShowRationale(Activity activity, PermissionType type) {
        return ActivityCompat.shouldShowRequestPermissionRationale(activity, type.getKey());
    }
    /**
     * Marks the permission as asked before sending, so a later request without rationale goes to
     * the settings dialog. A requestCode of 0 becomes PERMISSION_REQUEST_CODE, and because that
     * field is not final, changing it changes both the code sent and the code matched.
     */
    public static void requestSystemPermission(Activity activity, PermissionType type, int requestCode) {
        String[] permission = new String[]{type.getKey()};
        checkPermissionState(activity,type,true);
        /**
         ActivityCompat.requestPermissions(@NonNull Activity activity,
         @NonNull String[] permissions,
         @IntRange(from = 0) int requestCode)
         注：permission:权限组 {"android.permission.WRITE_EXTERNAL_STORAGE"}
         requestCode >= 0
         */
        ActivityCompat.requestPermissions(activity, permission, requestCode == 0 ? PERMISSION_REQUEST_CODE : requestCode);
    }

    /**
     * 打开APP设置界面
     */
    public static void openAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI makes the settings screen open on this app's own details page.
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, SETTINGS_REQUEST_CODE);
    }

    /**
     * Pairs a manifest permission name, used for checks, requests and the stored flag, with a
     * settings hint read from the Application's resources.
     */
    public enum PermissionType {
        PERMISSION_STORAGE_TYPE(Manifest.permission.WRITE_EXTERNAL_STORAGE,application.getApplicationContext().getResources().getString(R.string.permission_storage_setting)),
        PERMISSION_CAMERA_TYPE(Manifest.permission.CAMERA,application.getApplicationContext().getResources().getString(R.string.permission_camera_setting)),
        PERMISSION_READ_PHONE_TYPE(Manifest.permission.READ_PHONE_STATE,application.getApplicationContext().getResources().getString(R.string.permission_phone_setting)),
        PERMISSION_RADIO_TYPE(Manifest.permission.RECORD_AUDIO,application.getApplicationContext().getResources().getString(R.string.permission_radio_setting)),
        PERMISSION_WINDOW_TYPE(Manifest.permission.SYSTEM_ALERT_WINDOW,application.getApplicationContext().getResources().getString(R.string.permission_window_setting));

        private String key;
        private String hint;
        private PermissionType(String key, String hint) {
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

}
