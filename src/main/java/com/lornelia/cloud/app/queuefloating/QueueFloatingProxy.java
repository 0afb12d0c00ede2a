/*
 * Sends commands to FloatingService through one shared Intent, each call setting a key_action code
 * and extras such as queue number, VIP text or screen position before startService. Because the
 * same Intent is reused, extras from earlier calls stay on it, so a call that sets no
 * key_queue_num still carries the last number sent. The showFloating variants do nothing unless
 * the key_is_show_floating_queue preference is true.
 */
package com.lornelia.cloud.app.queuefloating;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.lornelia.cloud.App;
import com.lornelia.cloud.components.QueryQueueInfo;
import com.lornelia.cloud.util.SpUtils;
import java.util.List;

public class QueueFloatingProxy {

    /**
     * Last number written to the Intent by showFloating(String...) or setQueueNum; null until the
     * first such call, so the first number is always accepted.
     */
    private String lastQueueNum = null;
    /**
     * Number sent with the show commands; stays "1" until a new number arrives.
     */
    private String queueNum = "1";
    private Intent mIntent;

    private static QueueFloatingProxy INSTANCE;
    private Context context;

    private QueueFloatingProxy() {
        mIntent = new Intent(App.getInstance().getApplicationContext(), FloatingService.class);
        context = App.getInstance().getApplicationContext();
    }

    /**
     * Lazily creates the single instance under a class lock; the inner null check stops two
     * threads that both passed the outer check from each building one.
     */
    public static QueueFloatingProxy getInstance() {
        if (INSTANCE == null) {
            synchronized (QueueFloatingProxy.class) {
                if (INSTANCE == null) {
                    INSTANCE = new QueueFloatingProxy();
                }
            }
        }
        return INSTANCE;
    }

    public void showQueueDlg() {
        mIntent.putExtra("key_action", 100);
        mIntent.putExtra("key_queue_num", queueNum);
        context.startService(mIntent);
    }

    /**
     * Sets only the action, so the queue number and any VIP or position extras from earlier calls
     * go along unchanged.
     */
    public void dismisQueueDlg() {
        mIntent.putExtra("key_action", 101);
        context.startService(mIntent);
    }

    public void showFloating() {
        Boolean isShowFloatingAfterQuery = SpUtils.get(context, "key_is_show_floating_queue", false);
        if (isShowFloatingAfterQuery) {
            mIntent.putExtra("key_action", 102);
            mIntent.putExtra("key_queue_num", queueNum);
            context.startService(mIntent);
        }
    }

    public void showFloating(String queuenum) {
        Boolean isShowFloatingAfterQuery = SpUtils.get(context, "key_is_show_floating_queue", false);
        if (isShowFloatingAfterQuery) {
            mIntent.putExtra("key_action", 102);
            // Only a number that differs from the last one replaces the extra; an equal number
            // relies on the value already stored on the shared Intent.
            if (lastQueueNum == null || !lastQueueNum.equals(queuenum)) {
                queueNum = queuenum;
                lastQueueNum = queuenum;
                mIntent.putExtra("key_queue_num", queueNum);
            }
            context.startService(mIntent);
        }
    }

    public void showFloating(String queuenum, String vip) {
        Boolean isShowFloatingAfterQuery = SpUtils.get(context, "key_is_show_floating_queue", false);
        if (isShowFloatingAfterQuery) {
            mIntent.putExtra("key_action", 102);
            if (lastQueueNum == null || !lastQueueNum.equals(queuenum)) {
                queueNum = queuenum;
                lastQueueNum = queuenum;
                mIntent.putExtra("key_queue_num", queueNum);
            }
            mIntent.putExtra("key_vip", vip);
            try {
                context.startService(mIntent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * These position extras stay on the Intent afterwards, so later show calls resend this x and
     * y.
     */
    public void showFloating(int x, int y) {
        Boolean isShowFloatingAfterQuery = SpUtils.get(context, "key_is_show_floating_queue", false);
        if (isShowFloatingAfterQuery) {
            mIntent.putExtra("key_action", 102);
            mIntent.putExtra("key_queue_num", queueNum);
            mIntent.putExtra("key_point_x", x);
            mIntent.putExtra("key_point_y", y);
            context.startService(mIntent);
        }
    }


    public void dismissFloating() {
        dismissFloating(true);
    }

    public void dismissFloating(boolean closeQueue) {
        // The flag is cleared before the running check, so later showFloating calls do nothing
        // even when the service was already stopped.
        SpUtils.put(context, "key_is_show_floating_queue", false);
        if (closeQueue) {
            QueryQueueInfo.getInstance().stopInterval();
        }
        if (!FloatingService.running) {
            return;
        }
        try {
            context.stopService(mIntent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public void setQueueNum(String num) {
        // Only push updates while the floating service is alive
        if (!FloatingService.running) {
            return;
        }
        // lastQueueNum is updated only after startService returns, so a number whose send threw is
        // tried again on the next call with the same value.
        if (lastQueueNum == null || !lastQueueNum.equals(num)) {
            queueNum = num;
            mIntent.putExtra("key_action", 104);
            mIntent.putExtra("key_queue_num", queueNum);
            try {
                context.startService(mIntent);
                lastQueueNum = num;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public boolean isQueueServiceRuning() {
        boolean isRunning = false;
        ActivityManager am;
        am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Looks at no more than 30 running services and matches by substring on the class name, so
        // a match beyond that limit reads as not running.
        List<ActivityManager.RunningServiceInfo> serviceList = am.getRunningServices(30);
        if (!(serviceList.size() > 0)) {
            return false;
        }
        for (int i = 0; i < serviceList.size(); i++) {
            if (serviceList.get(i).service.getClassName().contains(FloatingService.class.getName())) {
                isRunning = true;
                break;
            }
        }
        return isRunning;
    }
}
