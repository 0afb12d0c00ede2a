/*
 * Fetches the session's user info, keeps its flags, and shows a running online-time count.
 * requestUserInfo sends the request with a listener built in the constructor; a complete success
 * response goes to applyUserInfo, which parses the online time, reports the text and a status code
 * through MenuWindowListener, then starts or stops a one-second Timer. Each tick raises
 * onlineSeconds and sends new text from the Timer's background thread. release stops the timer and
 * cancels the request.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow;

import android.content.Context;
import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnGetSessionUserInfoListener;
import com.lornelia.gamestream.core.io.sessionapp.SessionUserInfoRes;
import com.lornelia.gamestream.core.utils.ToastUtil;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class SessionTimeController {
    private final Context context;
    private final MenuWindowListener callback;
    private String timeText;
    private long onlineSeconds;
    private Timer timer;
    private TimerTask timerTask;
    private OnGetSessionUserInfoListener userInfoListener;

    private boolean inTimeSlot;
    private boolean anliangSwitch;
    private boolean cancelStatus;
    private boolean timeSlotStatus;
    private String timeSlotMsg;
    private String anliangMsg;

    public SessionTimeController(Context context, MenuWindowListener callback) {
        this.context = context;
        this.callback = callback;
        initListener();
    }

    private void initListener() {
        userInfoListener = new OnGetSessionUserInfoListener() {
            @Override
            public void onGetSessionUserInfoFailed(DLFailLog failLog) {
                ToastUtil.getInstance().show(context.getString(R.string.dl_exception_msg_net_error));
            }

            @Override
            public void onGetSessionUserInfoSuccess(SessionUserInfoRes sessionUserInfoRes) {
                // These checks guard every object applyUserInfo dereferences, so an incomplete
                // reply only shows a toast and leaves earlier state unchanged.
                if (sessionUserInfoRes == null || !sessionUserInfoRes.isSuccess() || sessionUserInfoRes.getData() == null
                        || sessionUserInfoRes.getData().getOnlinetime() == null) {
                    ToastUtil.getInstance().show(context.getString(R.string.dl_the_server_is_busy));
                    return;
                }
                applyUserInfo(sessionUserInfoRes);
            }
        };
    }

    /**
     * Stopping first ensures at most one timer runs. Timer(true) uses a daemon thread, and the
     * zero delay makes the first tick come at once: a parsed 3600 shows 01:00:00 and then 01:00:01
     * right away.
     */
    private synchronized void startTimer() {
        stopTimer();
        timer = new Timer(true);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                timeText = formatTime(++onlineSeconds);
                callback.updateTimeText(timeText);
            }
        };
        timer.schedule(timerTask, 0, 1000);
    }

    public boolean isTimeSlotStatus() {
        return timeSlotStatus;
    }

    public boolean isInTimeSlot() {
        return inTimeSlot;
    }

    public void release() {

        stopTimer();

        if (userInfoListener != null) {
            // Requests are cancelled by the tag taken from the listener's toString, the same
            // listener object handed to getSessionUserInfo.
            SiteApi.getInstance().cancelRequestByTag(userInfoListener.toString());
        }
    }

    public synchronized void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public String getTimeSlotMsg() {
        return timeSlotMsg;
    }

    public String getAnliangMsg() {
        return anliangMsg;
    }

    public boolean isCancelable() {
        return cancelStatus;
    }

    public boolean isAnliangEnabled() {
        return anliangSwitch;
    }

    public void requestUserInfo(GStreamApp gStreamApp) {

        // The rent-number flag is sent as the string 1 or 0; the version code comes from AppInfo.
        SiteApi.getInstance().getSessionUserInfo(String.valueOf(AppInfo.getVersionCode()),
                gStreamApp.getCid(),
                gStreamApp.getcType(),
                gStreamApp.isRentNumber() ? "1" : "0",
                gStreamApp.getTourists(), userInfoListener);
    }

    private void applyUserInfo(SessionUserInfoRes data) {
        inTimeSlot = data.getData().getOnlinetime().getTime_slot_in() == 1;
        anliangSwitch = data.getData().getSwitch_anliang_status() == 1;
        anliangMsg = data.getData().getSwitch_anliang_msg();
        cancelStatus = data.getData().getCancel_status() == 1;
        timeSlotStatus = data.getData().getTimeSlotStatus() == 1;

        onlineSeconds = parseTime(data.getData().getOnlinetime().getValue());
        timeText = formatTime(onlineSeconds);
        callback.updateTimeText(timeText);
        // 1: normal, 2: time slot, 3: anliang switch
        int status;
        // Time-slot status outranks the anliang switch: with both set, status is 2.
        if (timeSlotStatus) {
            status = 2;
        } else if (anliangSwitch) {
            status = 3;
        } else {
            status = 1;
        }
        callback.updateStatus(inTimeSlot, status);

        // When time-slot status is set but the session is outside the slot, the count keeps
        // running and the slot message is kept. Otherwise the count stops inside a slot or runs
        // outside one.
        if (timeSlotStatus && !inTimeSlot) {
            if (timeSlotStatus) {
                if (!TextUtils.isEmpty(timeText)) {
                    startTimer();
                }

                timeSlotMsg = data.getData().getTimeSlotMsg();
            }


        } else {
            if (inTimeSlot) {
                stopTimer();
            } else if (!TextUtils.isEmpty(timeText)) {
                startTimer();
            }
        }
    }

    /**
     * Example: 3725 seconds is 62 minutes and 5 seconds, then 1 hour and 2 minutes, giving
     * 01:02:05. Up to 99 hours the text is hh:mm:ss; from 100 hours it switches to days and hours,
     * so 360000 seconds (100 hours) becomes 4 days 4 hours with the localized unit strings.
     */
    private String formatTime(Long second) {
        int lSecond = second.intValue();
        int minute = 0;
        if (second >= 60) {
            minute = lSecond / 60;
            lSecond = lSecond % 60;//秒
        }
        int hours = 0;
        if (minute >= 60) {
            hours = minute / 60;
            minute = minute % 60;
        }
        if (hours <= 99) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minute, lSecond);
        }
        int days = hours / 24;
        hours = hours % 24;
        return days + AppInfo.getContext().getString(R.string.dl_day) + " " + hours % 24 + AppInfo.getContext().getString(R.string.dl_hour);
    }

    /**
     * Reads h:m:s into seconds, e.g. 02:30:15 gives 7200 + 1800 + 15 = 9015. Empty text, text
     * without a colon, fewer than three fields or a non-number all give 0; fields past the third
     * are ignored.
     */
    private long parseTime(String time) {
        if (!TextUtils.isEmpty(time) && time.contains(":")) {
            String[] fields;
            int hours;
            int minute;
            int sec;
            try {
                fields = time.split(":");

                hours = Integer.parseInt(fields[0]);
                minute = Integer.parseInt(fields[1]);
                sec = Integer.parseInt(fields[2]);
            } catch (Exception e) {
                return 0;
            }

            return hours * 60 * 60 + minute * 60 + sec;
        }
        return 0;
    }
}
