/*
 * Shows incoming chat messages as overlay alerts through static state that lives outside any
 * activity instance. prepare must run first to capture a window manager, then
 * getInstance().enableAlert(true) allows enqueue to display. onDestroy removes the view and resets
 * the instance, window manager and enabled flag.
 */
package com.lanvivia.voicemodel.utils;

import android.app.Activity;
import android.view.WindowManager;

import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.widget.LiveAlertView;

import io.rong.imlib.model.Message;

/**
 * 显示弹幕消息的逻辑处理;<br>
 *
 */
public class LiveAlertMessageDelegate {

    private static WindowManager mWindowManager;
    private static LiveAlertMessageDelegate mInstance;

    //是否正在显示弹幕;<br>
    private static boolean mShowAlert;
    private static LiveAlertView mAlertView;

    /**
     * Writes the static field, so the window manager comes from whichever activity was passed when
     * the instance was first created.
     */
    private LiveAlertMessageDelegate(Activity activity){
        this.mWindowManager = activity.getWindowManager();
    }


    public static void enqueue(Message message) {
        LogUtil.d("alert_dev", "显示弹幕消息 %b" , mShowAlert);
        // Messages are dropped silently until prepare has run and alerts are enabled.
        if (mInstance == null || !mShowAlert) {
            return;
        }

        if(mWindowManager == null) return;

        try {
            // The view is created once on the application context and reused; onDestroy does not
            // clear it, so it survives into the next session.
            if (mAlertView == null) {
                mAlertView = new LiveAlertView(App.get());
            }
            mAlertView.show(mWindowManager, message);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void resetAlertStatus() {
    }

    // Turns alert display on or off.
    public void enableAlert(boolean flag) {
        mShowAlert = flag;
    }

    public static LiveAlertMessageDelegate getInstance() {
        if (mInstance == null) {
            // Throws until prepare has created the instance.
            throw new IllegalStateException("");
        }

        return mInstance;
    }

    public static void onDestroy(){
        mInstance = null;
        if(mWindowManager != null && mAlertView != null){
            try {
                mWindowManager.removeView(mAlertView);
            }catch (Exception e) {
                e.printStackTrace();
            }

        }
        mWindowManager = null;
        // Alerts start disabled after the next prepare, so enableAlert must be called again.
        mShowAlert = false;
    }
    public static void prepare(Activity activity) {
        // Repeated calls do nothing while an instance exists, so a new activity's window manager
        // is used only after onDestroy.
        if(mInstance == null){
            if (activity == null) {
                activity = ActivityMgr.INST.getLastActivity();
            }

            if (activity == null) return;

            mInstance = new LiveAlertMessageDelegate(activity);
        }

    }

}
