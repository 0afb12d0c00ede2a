/*
 * Schedules a one-shot recharge prompt. start() picks a delay from stored settings, and a
 * java.util.Timer task later asks the server whether to show a RechargeGuideDialog on the current
 * activity. The task postpones itself by five minutes while the user is on a chat, voice or
 * game-stream screen, a matching web page, or while another dialog is flagged. State passes
 * between runs through SpUtils keys: the time of the last answered request stops start() from
 * scheduling again that calendar day, and the last start time can shorten the wait. start() must
 * run before the task fires, since it creates the CompositeDisposable the task adds to.
 */
package com.lornelia.cloud.util.date;

import android.app.Activity;

import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.NonmemberBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.core.support.monitor.ActivityMonitor;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.util.ApiProvider;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.dialog.RechargeGuideDialog;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.lanvivia.voicemodel.ui.activity.ChatRoomActivity;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class DialogTimer {

    /**
     * Created lazily by getInstance, with double-checked locking on the class.
     */
    private static DialogTimer instance;

    /**
     * Epoch millis of the last start(). It is reset to 0 after each server answer, so the next
     * start() waits the full stored delay.
     */
    public static final String KEY_START_APP_TIME ="START_APP_TIME";
    public static final String KEY_CLOSE_APP_TIME ="CLOSE_APP_TIME";
    /**
     * Epoch millis of the last server answer or error. start() compares its calendar day with
     * today's.
     */
    public static final String KEY_SHOW_DIALOG_TIME ="SHOW_DIALOG_TIME";
    /**
     * Boolean flag read by the task; while it is true, the request is postponed by five minutes.
     */
    public static final String KEY_OTHER_DIALOG_IS_SHOWING ="OTHER_DIALOG_IS_SHOWING";
    /**
     * Wait before the first attempt, in minutes; start() defaults it to 10.
     */
    public static final String KEY_TIME_TO_SHOW_DIALOG ="TIME_TO_SHOW_DIALOG";
    public static final String KEY_TIME_TO_COUPON_EXPIRE ="TIME_TO_COUPON_EXPIRE";
    /**
     * Written by start() and by the task on the timer thread. After the request, both timer and
     * task are cancelled and set to null, which also stops the null-checked reschedules.
     */
    private Timer timer;
    private TimerTask timerTask;
    private io.reactivex.disposables.CompositeDisposable disposable;

    public static DialogTimer getInstance() {
        if (instance == null) {
            synchronized (DialogTimer.class){
                if (instance == null){
                    instance = new DialogTimer();
                }
            }
        }
        return instance;
    }

    private TimerTask createTimerTask(){

        // Each call replaces the timerTask field, so the field holds the most recently created
        // task.
        timerTask = new TimerTask() {

            @Override
            public void run() {
                try {
                    // Runs on the Timer's background thread, which is why the dialog is later
                    // shown through runOnUiThread.
                    Activity activity = ActivityMonitor.INSTANCE.getCurrentActivity();
                    if (activity instanceof ChatRoomActivity||activity instanceof VoiceActivity || activity instanceof GameStreamActivity){
                        if (timer != null){
                            // A fresh task is needed here because a TimerTask can be scheduled
                            // only once. The timer keeps running, and this run ends without a
                            // request.
                            timer.schedule(createTimerTask(),5 * 60 * 1000);
                        }
                        return;
                    }
                    if (activity instanceof WebViewActivity){
                        // The same 5-minute postponement applies when getUrl()
                        // returns text containing "rechargeRestruction".
                        if (((WebViewActivity) activity).getUrl().contains("rechargeRestruction")){
                            if (timer != null) {
                                timer.schedule(createTimerTask(), 5 * 60 * 1000);
                            }
                            return;
                        }
                    }
                    if (SpUtils.getValue(KEY_OTHER_DIALOG_IS_SHOWING,false)){
                        if (timer != null) {
                            timer.schedule(createTimerTask(), 5 * 60 * 1000);
                        }
                        return;
                    }

                    // 请求接口，有数据则显示对话框并关闭计时器；否则不弹对话框，更新弹框时间
                    disposable.add(RxResponseUtil.subscribeResponse(ApiProvider.INSTANCE.getBusinessCenterApi().nonmemberStay(),
                            new CommonSubscriber<ApiResult<NonmemberBean>>() {

                        @Override
                        public void onNext(ApiResult<NonmemberBean> response) {
                            // Only a non-empty result with status 200 shows the dialog. Any other
                            // answer still records the time, so start() schedules nothing more
                            // that day.
                            if (!response.isEmpty() && 200 == response.getStatus()){
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RechargeGuideDialog dialog = new RechargeGuideDialog(
                                                activity,
                                                response.requireValue().getCoupon().getDiscount());
                                        dialog.show();
                                        // Recording the show time blocks start() for the rest of
                                        // the day. Clearing the start time makes the next start()
                                        // wait the full stored delay.
                                        SpUtils.putValue(KEY_SHOW_DIALOG_TIME,System.currentTimeMillis());
                                        SpUtils.putValue(KEY_START_APP_TIME,0L);
                                        // Disposing ends this subscription. A disposed composite
                                        // cannot hold new ones, so start() builds a new composite
                                        // each time.
                                        if (!disposable.isDisposed()) {
                                            disposable.dispose();
                                        }
                                    }
                                });
                            }else {
                                SpUtils.putValue(KEY_SHOW_DIALOG_TIME,System.currentTimeMillis());
                                SpUtils.putValue(KEY_START_APP_TIME,0L);
                            }

                        }

                        @Override
                        protected void handleCommonErrRes(CommonErrRes commonErrRes) {
                            super.handleCommonErrRes(commonErrRes);
                            // Errors count as an answer too, so the same-day check in start() also
                            // holds after a failure.
                            SpUtils.putValue(KEY_SHOW_DIALOG_TIME,System.currentTimeMillis());
                            SpUtils.putValue(KEY_START_APP_TIME,0L);
                        }
                    }));
                    // Runs right after subscribing, without waiting for the answer. Cancelling the
                    // timer from its own task lets this run finish but drops any later tasks, so
                    // one request is made per timer.
                    if (timer != null) {
                        timer.cancel();
                        timer = null;
                    }
                    if (timerTask != null) {
                        timerTask.cancel();
                        timerTask = null;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        };
        return timerTask;
    }

    public void start(){

        disposable = new io.reactivex.disposables.CompositeDisposable();
        // 从sp中获取弹框等待时长（分钟），默认10分钟
        int time = SpUtils.getValue(KEY_TIME_TO_SHOW_DIALOG,10);
        String s = "startTimer: " + time;
        // time is an int, so the product is computed in int before widening: 10 minutes gives
        // 600000 ms.
        long delay = time * 60 * 1000;
        long showTimer = SpUtils.getValue(KEY_SHOW_DIALOG_TIME,0L);
        long startAppTime = SpUtils.getValue(KEY_START_APP_TIME,0L);

        //一天弹一次
        if (formatDay(System.currentTimeMillis()).equals(formatDay(showTimer))){
            return;
        }

        // 如果上次启动时间不为0， 且启动间隔大于指定时间，则间隔为5分钟
        if (startAppTime > 0 && (System.currentTimeMillis() - startAppTime) > delay){
            delay = 5 * 60 * 1000;
        }

        // 更新本次启动时间
        SpUtils.putValue(KEY_START_APP_TIME,System.currentTimeMillis());
        timer = new Timer();
        if (timer != null) {
            timer.schedule(createTimerTask(), delay);
        }
    }

    private String formatDay(long millis){
        Date date = new Date(millis);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }
}
