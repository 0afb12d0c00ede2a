/*
 * Runs the queue overlay as a started service driven by intents. onCreate builds one
 * QueueFloatingView. Each onStartCommand, once overlay drawing is allowed, reads the extras into
 * fields and dispatches on the action code to show, update, blink, refresh or remove that view.
 * The static helpers let other code start the service with an action, queue number and VIP value,
 * or stop it, which removes the overlay in onDestroy.
 */
package com.lornelia.cloud.app.queuefloating;

import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.log.Logger;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.SpUtils;

public class FloatingService extends Service {
    // 参数传递
    public static final String EXTRA_ACTION = "key_action";
    public static final String EXTRA_QUEUE_NUM = "key_queue_num";
    public static final String EXTRA_VIP = "key_vip";
    public static final String EXTRA_POINT_X = "key_point_x";
    public static final String EXTRA_POINT_Y = "key_point_y";
    // 操作指令
    public static final int ACTION_START = 101;
    public static final int ACTION_SHOW_QUEUE = 102;
    public static final int ACTION_STOP = 103;
    public static final int ACTION_UPDATE_NUMBER = 104;
    public static final int ACTION_CANCEL = 105;
    public static final int ACTION_GAME_FLOATING = 106;
    public static final int ACTION_RESERVED = 107;
    public static final int ACTION_REFRESH = 108;

    private QueueFloatingView floatingView;
    private String queueNum;
    private String vip;
    private int pointX;
    private int pointY;

    /**
     * Set in onCreate and on every command, cleared in onDestroy.
     */
    public static boolean running;

    private void handleIntent(Intent intent) {
        // A null intent, such as one from a system restart of the service, is ignored.
        if (intent == null || floatingView == null) {
            return;
        }
        readExtras(intent);
        // ACTION_START and ACTION_RESERVED have no case. Like a missing code (0), they fall to
        // default and do nothing.
        switch (intent.getIntExtra(EXTRA_ACTION, 0)) {
            case ACTION_SHOW_QUEUE:
                if (!TextUtils.isEmpty(queueNum)) {
                    floatingView.setQueueNumber(queueNum);
                }
                SpUtils.putValue("IS_GAME_FLOATING", false);
                // -1000 is readExtras' default for a missing coordinate. Callers such as
                // startQueueService, which send no point, go through setQueueStatus in queue state
                // 0 at the saved position instead of showAt.
                if (pointX == -1000 || pointY == -1000) {
                    floatingView.setQueueStatus(0, vip);
                } else {
                    // showAt does nothing if the overlay is already attached, so only a newly
                    // shown overlay takes these coordinates.
                    floatingView.showAt(pointX, pointY);
                }
                floatingView.refreshGameIcon();
                break;
            case ACTION_GAME_FLOATING:
                if (floatingView != null) {
                    SpUtils.putValue("IS_GAME_FLOATING", true);
                    // State 1 switches the overlay text to the in-game label and makes taps
                    // connect instead of acting on the queue.
                    floatingView.setQueueStatus(1, vip);
                }
                break;

            case ACTION_UPDATE_NUMBER:
                if (!TextUtils.isEmpty(queueNum)) {
                    floatingView.setQueueNumber(queueNum);
                }
                break;
            case ACTION_CANCEL:
                // 直接变成轮到了，开始闪烁
                floatingView.setQueueNumber("0");
                floatingView.startBlink();
                break;
            case ACTION_STOP:
                floatingView.removeFromWindow();
                break;
            case ACTION_REFRESH:
                floatingView.refreshGameIcon();
                break;
            default:
                break;
        }
    }

    private void readExtras(Intent intent) {
        // Every command overwrites all four fields, so extras missing from this intent become null
        // or -1000 rather than keeping earlier values.
        queueNum = intent.getStringExtra(EXTRA_QUEUE_NUM);
        vip = intent.getStringExtra(EXTRA_VIP);
        pointX = intent.getIntExtra(EXTRA_POINT_X, -1000);
        pointY = intent.getIntExtra(EXTRA_POINT_Y, -1000);
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logInfo("开启服务");
        running = true;
        floatingView = new QueueFloatingView(this);
    }

    @Override
    public void onDestroy() {
        Logger.logInfo("结束服务");
        running = false;
        if (floatingView != null) {
            floatingView.removeFromWindow();
        }
        super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        running = true;
        // On M and later, a command without overlay permission is dropped silently while the
        // service stays running.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 悬浮框
            if (Settings.canDrawOverlays(this)) {
                handleIntent(intent);
            }
        } else {
            handleIntent(intent);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Puts no point extras, so ACTION_SHOW_QUEUE sent this way uses the saved position. A failed
     * startService is printed and reported to EventTracker, not rethrown.
     */
    public static void startQueueService(int action, String queueNum, String vip) {
        Intent intent = new Intent(DalongApplication.getInstance().getApplicationContext(), FloatingService.class);
        intent.putExtra(FloatingService.EXTRA_ACTION, action);
        intent.putExtra(FloatingService.EXTRA_QUEUE_NUM, queueNum);
        intent.putExtra(FloatingService.EXTRA_VIP, vip);

        try {
            DalongApplication.getInstance().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
            EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.wait_in_line), "", e.getMessage());
        }
    }

    public static void stopQueueService() {
        Intent intent = new Intent(DalongApplication.getInstance().getApplicationContext(), FloatingService.class);
        // Ending the service runs onDestroy, which removes the overlay.
        DalongApplication.getInstance().stopService(intent);
    }
}
