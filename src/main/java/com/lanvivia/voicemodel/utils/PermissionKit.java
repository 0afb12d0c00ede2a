/*
 * Static helpers for runtime permissions and the draw-over-other-apps (overlay) permission, built
 * around one shared static mResult. Requests store the Result there and return; the host activity
 * must forward permission results to dispatchPermission and activity results to
 * dispatchActivityResult, which then invoke it. Microphone checks go through PermissionUtils
 * dialogs. Overlay checks may show a PermissionDialog and open the system overlay settings under
 * request code OVERLAY. Each new request overwrites mResult, so only the most recent pending
 * Result can be answered.
 */
package com.lanvivia.voicemodel.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.annotation.Nullable;
import android.support.v4.content.PermissionChecker;

import com.lornelia.dlbaselib.callback.PermissionCallback;
import com.lornelia.dlbaselib.dialog.PermissionDialog;
import com.lornelia.dlbaselib.util.PermissionUtils;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.widget.FloatViewManager;

import java.lang.reflect.Method;

public class PermissionKit {

    private static final String TAG = "PermissionKit";

    /**
     * Modes for checkAlertPermission: NEED_ALERT_TYPE always shows the dialog. The others show it
     * only while the stored need_show_dialog flag is 0, and of those only BACK_ALERT_TYPE reports
     * a denial once the flag is set.
     */
    public static final int BARRAGE_ALERT_TYPE = 0;
    public static final int NEED_ALERT_TYPE = 1;
    public static final int NORMAL_ALERT_TYPE = 2;
    public static final int BACK_ALERT_TYPE = 3;

    public static void dispatchActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // The settings screen's resultCode is not used; the overlay state is read again from the
        // system instead.
        if (requestCode == OVERLAY) {
            if (mResult != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    Activity context = getContext();
                    // With no current activity, the result is reported as denied.
                    if (context != null && Settings.canDrawOverlays(context)) {
                        mResult.result(true, false, "");
                    }else {
                        mResult.result(false, false, "");
                    }
                }
                // Cleared in every case, so below API 23 a pending Result is dropped without being
                // called.
                mResult = null;
            }
        }
    }


    public interface Result {
        void result(boolean granted, boolean neverAskAgain, String permission);
    }

    /**
     * Request codes that tie async returns to their handlers: OVERLAY for the settings screen,
     * RECORD for microphone requests, FILE_EXTERNAL for storage.
     */
    public static final int OVERLAY = 10000;
    public static final int RECORD = 10001;
    public static final int VOICE_GROUP = 10003;
    public static final int FILE_EXTERNAL = 10004;

    /**
     * 是否有音频权限
     */
    public static boolean checkUpMicPermission(Context context) {
        // Returns the current state at once. A false return only means a request has started, not
        // that the user refused. The context must be a BaseActivity or the cast throws.
        boolean granted = permissionGranted(context, Manifest.permission.RECORD_AUDIO);
        if (!granted) {
            PermissionUtils.requestPermission((BaseActivity) context, new PermissionCallback() {
                @Override
                public void callBack(boolean granted) {
                    if (!granted) {
                        ToastUtil.show(context.getString(R.string.permission_audio_request));
                    }
                }
            },PermissionUtils.PermissionType.PERMISSION_RADIO_TYPE);
        }
        return granted;
    }

    public static boolean permissionGranted(Context context, String permission) {
        // API 23+ asks the Context directly; older versions go through the support
        // PermissionChecker.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED :
                PermissionChecker.checkSelfPermission(context, permission) == PermissionChecker.PERMISSION_GRANTED;
    }

    /**
     * The Result is called synchronously when already granted, or later only on grant; a refusal
     * shows a toast and never calls it.
     */
    public static boolean checkUpMicPermission(Context context, Result result) {
        boolean granted = permissionGranted(context, Manifest.permission.RECORD_AUDIO);
        if (!granted) {
            mResult = result;
            PermissionUtils.requestPermission((BaseActivity) context, new PermissionCallback() {
                @Override
                public void callBack(boolean granted) {
                    if (granted) {
                        result.result(true, false, Manifest.permission.RECORD_AUDIO);
                        mResult = null;
                    } else {
                        ToastUtil.show(context.getString(R.string.permission_audio_request));
                        mResult = null;
                    }
                }
            },PermissionUtils.PermissionType.PERMISSION_RADIO_TYPE);
        } else {
            result.result(true, false, Manifest.permission.RECORD_AUDIO);
        }
        return granted;
    }

    /**
     * The caller picks which PermissionUtils dialog type to show; refusal ends in a toast only.
     */
    public static boolean checkVoicePermission(Context context, PermissionUtils.PermissionType permissionType) {
        boolean result = PermissionKit.permissionGranted(context, Manifest.permission.RECORD_AUDIO);
        PermissionKit.hasOverlayPermission(context);
        if (!result) {
            PermissionUtils.requestPermission((BaseActivity) context, new PermissionCallback() {
                @Override
                public void callBack(boolean granted) {
                    if (!granted) {
                        ToastUtil.show(context.getString(R.string.permission_audio_request));
                    }
                }
            }, permissionType);

        }
        return result;
    }

    /**
     * Single pending callback shared by all request paths. Overlay paths clear it after use, but
     * dispatchPermission leaves it set.
     */
    private static Result mResult;

    /**
     * Below API 23 nothing is requested and the Result is never called.
     */
    public static void requestPermission(Activity context, String[] permissions, int reqCode, Result result) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mResult = result;
            context.requestPermissions(permissions, reqCode);
        }
    }

    public static void dispatchPermission(Activity activity, String[] permissions, int[] grantResults, int requestCode) {
        // FILE_EXTERNAL needs every permission granted. One combined
        // result is reported under permissions[0]; an interrupted request with empty permissions
        // reports nothing. A null grantResults counts as granted.
        if (requestCode == FILE_EXTERNAL) {
            if (permissions.length == 0) {
                return;
            }
            boolean result = true;
            if (grantResults != null) {
                for (int grantResult : grantResults) {
                    if (grantResult != PackageManager.PERMISSION_GRANTED) {
                        result = false;
                        break;
                    }
                }
            }
            onPermissionResult(activity, permissions[0], result, requestCode);
        } else {
            // tag starts at -1 so the first increment pairs grantResults[0] with permissions[0];
            // the two arrays are assumed to have equal length.
            int tag = -1;
            for (int grantResult : grantResults) {
                tag++;
                onPermissionResult(activity, permissions[tag], grantResult == PackageManager.PERMISSION_GRANTED, requestCode);
            }
        }
    }

    private static void onPermissionResult(Activity activity, String permission, boolean result, int requestCode) {
        // neverAskAgain is true whenever the system would not show a rationale, and it is computed
        // for granted results too. Callers must read it together with the granted flag. An
        // exception leaves it false.
        boolean neverAskAgain = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                neverAskAgain = !activity.shouldShowRequestPermissionRationale(permission);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        voicePermissionResult(activity, result, neverAskAgain, requestCode, permission);
    }

    public static void voicePermissionResult(Activity activity, boolean result, boolean neverAskAgain, int requestCode, String permission) {
        // Public entry so other code can deliver a result to whatever Result is currently pending.
        dispatchResult(mResult, result, neverAskAgain, activity, requestCode, permission);
    }

    private static void dispatchResult(Result result, boolean granted, boolean neverAskAgain, Activity activity, int requestCode, String permission) {
        // A null Result drops the outcome silently.
        if (result != null) {
            result.result(granted, neverAskAgain, permission);
        }
    }

    public static void checkRecordPermission(Result result) {
        // Uses the last activity tracked by ActivityMgr; without one, nothing happens and the
        // Result is never called.
        final Activity context = getContext();
        if (context == null) {
            return;
        }
        mResult = result;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            PermissionUtils.requestPermissionInternal(context, new PermissionCallback() {
                @Override
                public void callBack(boolean granted) {
                    if (granted) {
                        // Only a grant reaches the Result; refusal shows a toast only.
                        dispatchResult(result, true, false, context, RECORD, Manifest.permission.RECORD_AUDIO);
                    } else {
                        ToastUtil.show(context.getString(R.string.permission_audio_request));
                    }
                }
            }, PermissionUtils.PermissionType.PERMISSION_RADIO_TYPE, PermissionKit.RECORD);
        } else {
            // Below API 23 the microphone is reported granted with no request.
            dispatchResult(result, true, false, context, RECORD, Manifest.permission.RECORD_AUDIO);
        }
    }

    private static Activity getContext() {
        return ActivityMgr.INST.getLastActivity();
    }

    public static void checkFileExternalPermission(Activity activity, Result result) {
        // Both storage permissions go under FILE_EXTERNAL so dispatchPermission merges them into
        // one answer.
        requestPermission(activity, new String[]{
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
        }, FILE_EXTERNAL, result);
    }


    public static void checkVoicePermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ActivityMgr.INST.getLastActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO);
        }
    }

    public static void checkAlertPermission(Result result,int type) {
        Activity activity = getContext();
        if (activity == null) {
            return;
        }
        mResult = result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Already granted: answer at once and clear the pending Result.
            if (Settings.canDrawOverlays(activity)) {
                if (result != null) {
                    result.result(true, false, "");
                }
                mResult = null;
            } else {
                if (type == NEED_ALERT_TYPE){
                    showPermissionDialog(activity, result);
                }else {
                    // The flag starts at 0 and is set to 1 after any non-NEED attempt, so those
                    // types show the dialog only once. Example: a first BACK call sees 0 and shows
                    // the dialog; a second sees 1, logs and reports false.
                    int need_show_dialog = (int) SPUtils.get("need_show_dialog",0);
                    if (need_show_dialog==0){
                        showPermissionDialog(activity, result);
                    }else {
                        if (type == BACK_ALERT_TYPE) {
                            LogUtil.d(TAG,"没有悬浮框权限 --");
                            if (mResult != null) {
                                mResult.result(false, false, "");
                            }
                        }
                    }
                    SPUtils.put("need_show_dialog",1);
                }
                // Cleared right after the dialog opens, before the user answers. The dialog passes
                // the Result straight to startOverLayoutActivity, which stores it again when
                // settings open.
                mResult = null;
                LogUtil.d(TAG,"没有悬浮框权限 -- type = %d",type);
            }
        } else {
            // Below API 23 this path reports granted.
            if (result != null) {
                result.result(true, false, "");
                mResult = null;
            }
        }
    }

    public static void startOverLayoutActivity(Activity activity, Result result) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, OVERLAY);
                // Stored only after the settings screen starts, so dispatchActivityResult can
                // answer it; below API 23 nothing opens and the Result is not called.
                mResult = result;
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (result != null) {
                // A failure to open settings counts as denied.
                result.result(false, false, "");
                mResult = null;
            }
        }
    }


    private static void showPermissionDialog(Activity activity, Result result) {
        final PermissionDialog dialog = new PermissionDialog(activity);
        dialog.show();
        dialog.setPermissionType(PermissionUtils.PermissionType.PERMISSION_WINDOW_TYPE);
        dialog.addPermissionItem(new PermissionDialog.PermissionListener() {
            @Override
            public void onPermissionAgree(boolean isAgree) {
                // Declining closes the dialog without calling the Result.
                if (isAgree) {
                    startOverLayoutActivity(activity, result);
                }
            }
        });
    }

    /**
     * Does not touch mResult, so a later OVERLAY return answers whatever Result is already
     * pending.
     */
    public static void startOverLayoutActivity(Activity activity) {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + activity.getPackageName()));
                activity.startActivityForResult(intent, OVERLAY);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static boolean hasOverlayPermission(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return Settings.canDrawOverlays(context);
        } else {
            // Before API 23 the overlay permission is granted at install, so this is always true.
            return true;
        }
    }

    @RequiresApi(api = 17)
    public static void showOverlay(Activity activity, String description,int type) {
        // Granted shows the floating view and finishes the activity; denied quits the room. On the
        // dialog path, the grant arrives only after returning from settings, through
        // dispatchActivityResult.
        checkAlertPermission((granted, neverAskAgain, permission) -> {
            if (granted){
                FloatViewManager.showFloatView(description);
                activity.finish();
            }else {
                LogUtil.d(TAG,"showOverlay 不显示悬浮框---");
                ImKit.getInstance().quitRoom();
            }

        },type);
    }

    public static void closeOverLay() {
        FloatViewManager.hideFloat();
    }

    public static void goIntentSetting() {
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        Uri uri = Uri.fromParts("package", App.get().getPackageName(), null);
        intent.setData(uri);
        // FLAG_ACTIVITY_NEW_TASK is required because this starts from the application context, not
        // an activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            App.get().startActivity(intent);
        } catch (Exception e) {
            // Failures such as a missing settings screen are only logged.
            e.printStackTrace();
        }
    }

    public static boolean xmBackgroundLaunchAllowed(Context context) {
        // Starts as allowed, so an exception or an API level below 19 reports true.
        boolean mHasOp = true;
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                int op = 10020 + 1;
                // checkOpNoThrow is reached by reflection with an op code, this process's uid and
                // package name; 0 (MODE_ALLOWED) counts as allowed and any other mode as blocked.
                Method method = ops.getClass().getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                int result = (Integer) method.invoke(ops, op, Process.myUid(), context.getPackageName());
                LogUtil.d(TAG,"小米后台启动 = %d", result);
                if (result != 0) {
                    mHasOp = false;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mHasOp;
    }

    public static void onActivityResult(int requestCode, int resultCode, Activity activity) {
    }

}
