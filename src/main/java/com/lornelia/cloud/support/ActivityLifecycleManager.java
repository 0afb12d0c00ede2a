/*
 * Tracks foreground and background by counting started activities in one
 * Application.ActivityLifecycleCallbacks set up by registerCallbacks. It also remembers the
 * activity last created, started or resumed, so dialogs such as the recharge prompt have a window
 * to attach to. The count and currentActivity are plain fields shared by all callbacks, which the
 * framework calls on the main thread. When a GameStreamActivity starts, stops or is destroyed, the
 * callbacks drive QueueFloatingManager, and if overlay permission is missing they ask for it until
 * the user refuses. The move to background writes a last_visit_time profile property through
 * AnalysysAgent and then flushes.
 */
package com.lornelia.cloud.support;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.analysys.AnalysysAgent;
import com.lornelia.base.db.SPController;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.queuefloating.QueueFloatingManager;
import com.lornelia.cloud.core.support.monitor.ActivityMonitor;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.HintDialog;
import com.lornelia.dlbaselib.dialog.PermissionDialog;
import com.lornelia.dlbaselib.util.PermissionUtils;
import com.lornelia.gamestream.core.api.BaseApi;
import com.lornelia.gamestream.core.task.DLInteractiveApp;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.lornelia.gamestream.core.utils.CommonUtils;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lanvivia.voicemodel.utils.PermissionKit;

import java.util.HashMap;
import java.util.Map;

/**
 * 管理前后台切换，仅作监控
 */
public class ActivityLifecycleManager {

    private static final String TAG = "ActivityLifeCycleManager";

    /**
     * Number of activities between onActivityStarted and onActivityStopped, where 0 means none is
     * visible. Example: A starts (1), A opens B so B starts (2) and then A stops (1), so switching
     * screens never passes through 0, while pressing Home stops B (0).
     */
    private int startedCount = 0;
    /**
     * Last activity seen in onActivityCreated, onActivityStarted or onActivityResumed. It is set
     * to null when the count reaches 0, so it is null before registration and while in background.
     */
    private Activity currentActivity;


    /**
     * Holder-class idiom: the single instance is built on the first getInstance call, and class
     * initialization makes this thread-safe without locks.
     */
    private static final class ActivityLifecycleHolder {
        private static final ActivityLifecycleManager instance = new ActivityLifecycleManager();
    }

    public static ActivityLifecycleManager getInstance() {
        return ActivityLifecycleHolder.instance;
    }

    /**
     * Also true before registerCallbacks runs, since the count starts at 0.
     */
    public boolean isInBackground() {
        return startedCount == 0;
    }

    /**
     * 注册 Activity 生命周期回调
     *
     * @param application Application
     */
    public void registerCallbacks(Application application) {
        // Register only once per process, because a second registration adds another callback and
        // every lifecycle event would then be handled twice.
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Recorded on create too, so an activity is available even before its first
                // onStart.
                currentActivity = activity;
                GSLog.info("ActivityLifeCycleManager-----onActivityCreated----> " + activity.getClass().getName());
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                GSLog.info("ActivityLifeCycleManager-----onActivityDestroyed----> " + activity.getClass().getName());
                // Only a destroyed GameStreamActivity triggers the overlay handling below; other
                // activities are just logged.
                if(activity instanceof GameStreamActivity){
                    // The permission is checked against ActivityMonitor.INSTANCE's current
                    // activity, not against the currentActivity field kept by this class.
                    boolean isFloat = PermissionKit.hasOverlayPermission(ActivityMonitor.INSTANCE.getCurrentActivity());
                    if(isFloat){
                        // The service_logout flag is consumed: it is cleared and suppresses
                        // exactly this one notification, so the next destruction behaves normally
                        // again.
                        if(SPController.getInstance().getBooleanValue("service_logout",false)) {
                            SPController.getInstance().setBooleanValue("service_logout",false);
                            return;
                        }
                        // With overlay permission and no pending logout flag, notifyOnce is called
                        // with 106, and the return keeps the permission dialog below from running.
                        QueueFloatingManager.getInstance().notifyOnce(106);
                        return;
                    }

                    // 没有悬浮窗权限时提示用户开启
                    if(SpUtils.getValue("HAVE_REFUSED",0) == 1){
                        // Once HAVE_REFUSED is 1, the prompt is skipped on every later
                        // destruction; the refusal branch of the dialog listener is what writes
                        // it.
                        return;
                    }
                    // Same one-shot consumption of service_logout as in the permitted branch, but
                    // checked after the refusal flag, so a stored refusal leaves service_logout
                    // set.
                    if(SPController.getInstance().getBooleanValue("service_logout",false)) {
                        SPController.getInstance().setBooleanValue("service_logout",false);
                        return;
                    }
                    // The dialog needs a live host window. With no monitored activity, or one that
                    // is finishing or destroyed, the prompt is skipped.
                    if(ActivityMonitor.INSTANCE.getCurrentActivity() == null){
                        return;
                    }
                    boolean isActivityDestroy = false;
                    if(ActivityMonitor.INSTANCE.getCurrentActivity().isFinishing() || ActivityMonitor.INSTANCE.getCurrentActivity().isDestroyed()){
                        isActivityDestroy = true;
                    }
                    if(isActivityDestroy){
                        return;
                    }

                    // Built on ActivityMonitor's current activity, the one just checked to be
                    // alive.
                    PermissionDialog dialog = new PermissionDialog(ActivityMonitor.INSTANCE.getCurrentActivity());
                    dialog.show();
                    dialog.setPermissionType(PermissionUtils.PermissionType.PERMISSION_WINDOW_TYPE);
                    dialog.addPermissionItem(new PermissionDialog.PermissionListener() {
                        @Override
                        public void onPermissionAgree(boolean positive) {
                            // A positive answer opens the overlay settings through PermissionKit
                            // and stores no flag, so if the user returns without granting, the
                            // next destruction prompts again.
                            if(positive){
                                PermissionKit.startOverLayoutActivity(ActivityMonitor.INSTANCE.getCurrentActivity());
                            }else{
                                // Persisting the refusal stops all future prompts from this path.
                                SpUtils.putValue("HAVE_REFUSED",1);
                            }
                        }
                    });
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                GSLog.info("ActivityLifeCycleManager-----onActivityPaused----> " + activity.getClass().getName());
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Resume keeps the field on the foreground activity when returning to it, for
                // example A resumed after B finishes.
                currentActivity = activity;
                GSLog.info("ActivityLifeCycleManager-----onActivityResumed----> " + activity.getClass().getName());
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                GSLog.info("ActivityLifeCycleManager-----onActivitySaveInstanceState----> " + activity.getClass().getName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // Incremented for every activity, whatever its type.
                startedCount++;
                currentActivity = activity;
                GSLog.info("ActivityLifeCycleManager-----onActivityStarted----> " + activity.getClass().getName());
                if (activity instanceof GameStreamActivity) {
                    // A starting stream screen calls finish(false) and a stopping one calls
                    // showDialog, so the two alternate with the screen's visibility.
                    QueueFloatingManager.getInstance().finish(false);
                }
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedCount--;
                GSLog.info("ActivityLifeCycleManager-----onActivityStopped----> " + activity.getClass().getName());
                if (activity instanceof GameStreamActivity) {
                    // Runs before the background check, so it happens whether or not other
                    // activities are still visible.
                    QueueFloatingManager.getInstance().showDialog();
                }
                // Reaching 0 is the switch to background. With two activities stopping in turn (2
                // to 1 to 0), this block runs once, on the last stop.
                if (startedCount == 0) {
                    GSLog.info("ActivityLifeCycleManager---------> App in the background");
                    // Cleared so that showRechargeDialog and getCurrentActivity callers get no
                    // stale activity while nothing is visible.
                    currentActivity = null;
                    Map<String, Object> properties = new HashMap<>();
                    // Stamps last_visit_time with CommonUtils.getDate() as a profile property,
                    // then calls AnalysysAgent.flush.
                    properties.put("last_visit_time", CommonUtils.getDate());
                    AnalysysAgent.profileSet(application,properties);
                    AnalysysAgent.flush(application);
                }
            }
        });
    }

    /**
     * Null before registration, before any activity is created, and while in background.
     */
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    /**
     * 显示开通会员或充值的提示框
     * @param content   提示内容
     * @param title     未使用
     * @param type      0：开通会员，1：充值
     */
    public void showRechargeDialog(String content, String title, int type) {
        // Requires currentActivity to be non-null, meaning an activity is visible; both the dialog
        // and the button handler below use it.
        HintDialog hintDialog = new HintDialog(currentActivity);
        // These default labels stay for any type other than 0 or 1, and in that case the right
        // button does nothing, since only types 0 and 1 open a page.
        hintDialog.setButtonTexts(ResourceUtils.getStringRes(R.string.cancel),ResourceUtils.getStringRes(R.string.ok));
        // Both types open BaseApi.RECHARGE_URL in a web view; they differ only in the right button
        // label and the page title string.
        if (type == 0){
            // 开通会员
            hintDialog.setButtonTexts(ResourceUtils.getStringRes(R.string.not_playing_anymore), ResourceUtils.getStringRes(R.string.join_membership));
        } else if (type == 1){
            // 充值
            hintDialog.setButtonTexts(ResourceUtils.getStringRes(R.string.not_playing_anymore), ResourceUtils.getStringRes(R.string.dl_use_information_go_to_recharge));
        }
        hintDialog.setContentText(content);
        hintDialog.setOnResultListener(new HintDialog.ResultListener() {
            @Override
            public void onResult(int position) {
                // Only the right button acts; any other result does nothing here.
                if (position == HintDialog.BUTTON_RIGHT) {
                    //点击充值
                    if (type == 0){
                        // 开通会员
                        DLInteractiveApp.getInstance().
                                startWebViewActivity(currentActivity.getString(R.string.dl_open_vip), BaseApi
                                        .RECHARGE_URL, false, "");
                    } else if (type == 1){
                        // 充值
                        DLInteractiveApp.getInstance().
                                startWebViewActivity(currentActivity.getString(R.string.dl_recharge), BaseApi
                                        .RECHARGE_URL, false, "");
                    }
                }
            }
        });
        hintDialog.show();
    }
}
