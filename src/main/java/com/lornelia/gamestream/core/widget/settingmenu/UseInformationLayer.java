/*
 * Shows the player's session usage in a panel: an online-time clock, the amount spent, the
 * remaining balance, a recharge button, a promotion-period entry and an anliang entry, and
 * forwards their clicks to a UseInformationListener. updateInfo requests the session user info,
 * and the listener built in initView fills the views when the response arrives. updateTimeSlot
 * then chooses between a ticking online-time clock and a start/end display for a promotion period.
 * The clock runs on a java.util.Timer that adds one second to the text already shown, so the
 * server's value is its starting point. Detaching from the window stops the clock and cancels the
 * pending request.
 */
package com.lornelia.gamestream.core.widget.settingmenu;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.SiteApi;
import com.lornelia.gamestream.core.api.listener.OnGetSessionUserInfoListener;
import com.lornelia.gamestream.core.io.sessionapp.SessionUserInfoRes;
import com.lornelia.gamestream.core.utils.ToastUtil;

import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 用户信息界面
 */
public class UseInformationLayer extends LinearLayout implements View.OnClickListener {

    /**
     * 在线时间
     */
    private TextView timeView;

    /**
     * 消耗金额
     */
    private TextView consumptionView;

    /**
     * 剩余云豆
     */
    private TextView remainingView;

    /**
     * 前往充值
     */
    private TextView rechargeView;
	/**
	 * Shown only when the response's anliang switch status is 1; a click passes anliangMsg to the
	 * listener.
	 */
	private LinearLayout anliangLayout;
    /**
     * Comes from the latest response and is null until one arrives.
     */
    private String anliangMsg;

    /**
     * 活动时段
     */
    private TextView promotionPeriodView;
	/**
	 * Shows the anliang price per hour, scaled the same way as the consumption amount.
	 */
	private TextView anliangPriceView;

    /**
     * 客户信息回调
     */
    private OnGetSessionUserInfoListener sessionUserInfoListener;

    /**
     * While this is null, onClick ignores every click.
     */
    private UseInformationListener listener;

    private RelativeLayout rootLayout;

    private TextView titleView;

    /**
     * Read once in initView from the "key_is_sdk" preference; when true, updateInfo hides the
     * consumption and remaining views until the response decides their visibility.
     */
    private boolean isSdk;

    /**
     * Both timer and timerTask are replaced together in startTimer and cleared in stopTimer, and
     * both methods synchronize on this view.
     */
    private Timer timer;

    private TimerTask timerTask;
	/**
	 * 是否正在撤销中
	 */
	private boolean cancelStatus;

    /**
     * Set only in the time-slot status 1 branch, where the promotion entry that hands it on
     * becomes clickable.
     */
    private String timeSlotMsg;


    /**
     * Each constructor goes through initView, so the views and sessionUserInfoListener exist
     * before updateInfo can be called.
     */
    public UseInformationLayer(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 页面监听事件
     */
    public interface UseInformationListener {
        /**
         * 点击前往充值
         */
        void onRechargeClick();

        /**
         * 点击活动时段
         */
        void onPromotionPeriodClick(String timeSlotMsg);

        /**
         * 点击安量入口
         */
        void onAnliangClick(String anliangMsg);
    }

    @Override
    public void onClick(View v) {
        if (listener == null)
            return;
        // Only the three views registered in initView lead to a callback; any other view is
        // ignored.
        if (v.equals(rechargeView)) {
            listener.onRechargeClick();
        } else if (v.equals(promotionPeriodView)) {
            if (isSdk)
                listener.onPromotionPeriodClick(timeSlotMsg);
            else
                listener.onPromotionPeriodClick(timeSlotMsg);
        } else if (v.equals(anliangLayout)) {
            listener.onAnliangClick(anliangMsg);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimer();
        if (sessionUserInfoListener != null) {
            // Leaving the window stops the ticking clock and cancels the pending user-info
            // request, which is tagged with the listener's toString(). The listener is kept, so
            // updateInfo refreshes the view again once it is back in a window.
            SiteApi.getInstance().cancelRequestByTag(sessionUserInfoListener.toString());
        }
    }

    /**
     * 设置监听事件
     */
    public void setOnUserInformationListener(UseInformationListener l) {
        this.listener = l;
    }

    /**
     * 刷新信息
     */
    public void updateInfo(GStreamApp gStreamApp) {
        // Each refresh starts with the promotion entry disabled and hidden; only the time-slot
        // status 1 response path turns it back on.
        promotionPeriodView.setEnabled(false);
        //默认隐藏
        promotionPeriodView.setVisibility(GONE);
        consumptionView.setVisibility(isSdk ? GONE : VISIBLE);
        remainingView.setVisibility(isSdk ? GONE : VISIBLE);

        String tourists = gStreamApp.getTourists();
        // The rent flag is sent as the string "1" or "0".
        String isRentNumber = gStreamApp.isRentNumber() ? "1" : "0";
        String cid = gStreamApp.getCid();

        // The views change only when the reply reaches sessionUserInfoListener, which initView
        // created.
        SiteApi.getInstance().getSessionUserInfo(String.valueOf(AppInfo.getVersionCode()), cid, gStreamApp.getcType(), isRentNumber, tourists, sessionUserInfoListener);
        // Product type 1 with isVIP 0 gets the experience recharge background; every other
        // combination gets the normal one.
        rechargeView.setBackground(gStreamApp.getProductType() == 1 && gStreamApp.getIsVIP() == 0 ?
                getResources().getDrawable(R.drawable.dl_go_to_recharge_experience_bg) :
                getResources().getDrawable(R.drawable.dl_go_to_recharge_bg));
    }
	/**
	 * 返回是否正在撤销中
	 */
	public boolean isCancelStatus(){
		// False until a successful response sets it from cancel_status, where 1 means cancelled.
		return cancelStatus;
	}
    /**
     * 开始计时
     */
    public synchronized void startTimer() {
        // Stopping first leaves at most one timer running when a new response restarts the clock.
        stopTimer();
        // A daemon timer thread does not keep the process alive.
        timer = new Timer(true);
        timerTask = new TimerTask() {
            @Override
            public void run() {
                // The task runs on the timer's thread, so reading and writing the text is posted
                // to the view's UI thread.
                timeView.post(new Runnable() {
                    @Override
                    public void run() {
                        // For example, "01:02:03" parses to 3723 seconds, plus one gives 3724,
                        // which formats as "01:02:04".
                        timeView.setText(formatSeconds(parseTimeToSeconds(timeView.getText().toString()) + 1));
                    }
                });
            }
        };
        // With a delay of 0 the first tick runs at once, so the shown time advances one second
        // right after startTimer.
        timer.schedule(timerTask, 0, 1000);
    }

    /**
     * 停止计时
     */
    public synchronized void stopTimer() {
        // Does nothing when no timer is running, so it can be called before starting and on
        // detach.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }

        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
    }

    public UseInformationLayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public UseInformationLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(final Context context) {
        // Inflates into this LinearLayout itself, so the ids below are found among its children.
        LayoutInflater.from(context).inflate(R.layout.dl_layout_use_information, this);
        rootLayout = findViewById(R.id.rl_use_infomation);

        titleView = findViewById(R.id.tv_use_information_title);

        isSdk = SPController.getInstance().getBooleanValue("key_is_sdk", false);


        timeView = findViewById(R.id.tv_use_information_time);
        consumptionView = findViewById(R.id.tv_use_information_consumption);
        remainingView = findViewById(R.id.tv_use_information_remaining);
        rechargeView = findViewById(R.id.tv_go_to_recharge);

        promotionPeriodView = findViewById(R.id.tv_promotion_period);
		anliangPriceView = findViewById(R.id.tv_anliang_price);
		anliangLayout = findViewById(R.id.ll_anliang_layout);
        rechargeView.setOnClickListener(this);
        promotionPeriodView.setOnClickListener(this);
	    anliangLayout.setOnClickListener(this);

        //云豆数据回调
        sessionUserInfoListener = new OnGetSessionUserInfoListener() {
            @Override
            public void onGetSessionUserInfoFailed(DLFailLog log) {
                // A failure only shows a toast; the views keep their earlier values.
                ToastUtil.getInstance().show(getContext().getString(R.string.dl_exception_msg_net_error));
            }

            @Override
            public void onGetSessionUserInfoSuccess(SessionUserInfoRes res) {
                boolean isUseRealMoney;
                int recharge_ratio;
                // A response lacking success, data or onlinetime shows the busy toast and leaves
                // the previous values on screen.
                if (res == null || !res.isSuccess() || res.getData() == null || res.getData().getOnlinetime() == null) {
                    ToastUtil.getInstance().show(getContext().getString(R.string.dl_the_server_is_busy));
                    return;
                } else {
                    // When the keys are absent these default to real-money mode and a ratio of 1.
                    isUseRealMoney = SPController.getInstance().getBooleanValue("key_whether__internalrecharge", true);
                    recharge_ratio = SPController.getInstance().getIntValue("key_sdk_payment_conversion_ratio", 1);
                }
                // In real-money mode amounts appear as sent, with the cloud-bean unit. Otherwise
                // they are multiplied by the ratio and shown with the currency stored in
                // preferences, so usedMoney 5 with ratio 10 shows 50.
                if (isUseRealMoney) {
                    consumptionView.setText(String.format(context.getString(R.string.dl_use_information_consumption_format), res.getData().getUsedMoney() + "",
                            context.getResources().getString(R.string.dl_cloud_beans)));
					anliangPriceView.setText(res.getData().getAnliang_price()+String.format(context.getString(R.string.dl_per_hour), context.getResources().getString(R.string.dl_cloud_beans)));
                } else {
                    consumptionView.setText(String.format(context.getString(R.string.dl_use_information_consumption_format), (res.getData().getUsedMoney() * recharge_ratio) + "",
                            SPController.getInstance().getString("key_sdk_payment_currency", "")));
					anliangPriceView.setText(res.getData().getAnliang_price() * recharge_ratio+String.format(context.getString(R.string.dl_per_hour), SPController.getInstance().getString("key_sdk_payment_currency", "")));
                }
                if (isUseRealMoney) {
                    rechargeView.setVisibility(VISIBLE);
                    remainingView.setVisibility(VISIBLE);
                    // A null balance is written back into the response as "0" so the format always
                    // gets a value.
                    if (res.getData().getYundouAmount() == null)
                        res.getData().setYundouAmount("0");
                    remainingView.setText(String.format(context.getString(R.string.dl_use_information_remaining_cloud_beans_format), res.getData().getYundouAmount(),
                            context.getResources().getString(R.string.dl_cloud_beans)));
                } else {
                    // Outside real-money mode the recharge button and the balance are hidden,
                    // whatever updateInfo set.
                    rechargeView.setVisibility(GONE);
                    remainingView.setVisibility(GONE);
                }
                // Runs last, because it may restyle consumptionView and the title after the
                // amounts are set.
                updateTimeSlot(res);
            }
        };
    }

    /**
     * 根据活动时段状态更新显示
     */
    private void updateTimeSlot(SessionUserInfoRes res) {
        boolean isTimeSlot = res.getData().getOnlinetime().getTime_slot_in() == 1;//是否为活动时间段内
        boolean isAnLiang = (res.getData().getSwitch_anliang_status() == 1);//是否为安量
        cancelStatus = (res.getData().getCancel_status() == 1);//1取消 0未取消
        anliangLayout.setVisibility(isAnLiang ? VISIBLE : GONE);
        anliangMsg = res.getData().getSwitch_anliang_msg();



        //修改消耗样式
        consumptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 9);
        //文字颜色恢复为可见颜色
        consumptionView.setTextColor(Color.parseColor("#cbddfe"));
        // A nonzero status outside the period reaches here; only status 1 shows the clock and the
        // promotion entry, and any other nonzero status changes nothing more.
        if (res.getData().getTimeSlotStatus() != 0 && !isTimeSlot) {
            if (res.getData().getTimeSlotStatus() == 1) {  //显示在线时间
                timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                rootLayout.setBackgroundResource(R.drawable.dl_use_information_bg);
                titleView.setText(R.string.dl_online_time);
                String value = res.getData().getOnlinetime().getValue();
                if (!TextUtils.isEmpty(value)) {
                    timeView.setText(value);
                    startTimer();
                }
                rootLayout.setBackgroundResource(R.drawable.dl_use_information_bg);
                consumptionView.setVisibility(View.VISIBLE);
                titleView.setText(R.string.dl_online_time);
                timeView.setVisibility(View.VISIBLE);
                timeSlotMsg = res.getData().getTimeSlotMsg();

                //显示活动时段
                promotionPeriodView.setEnabled(true);
                promotionPeriodView.setVisibility(View.VISIBLE);
            }
        } else {
            // Status 0, or being inside the promotion period, leads here.
            String value = res.getData().getOnlinetime().getValue();
            if (isTimeSlot) {
                // The timer must stop before the start/end text is written, or the next tick would
                // fail to parse that text and replace it with a clock counting from zero.
                stopTimer();
                timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                if (!TextUtils.isEmpty(value)) {
                    // For example, "10:00-12:00" becomes two lines, the start time then the end
                    // time, each followed by its label; with fewer than two parts the earlier text
                    // stays.
                    String[] startAndEndTime = value.split("-");
                    if (startAndEndTime.length >= 2) {
                        String startTime = startAndEndTime[0];
                        String endTime = startAndEndTime[1];
                        String tranStart = startTime + " " + getContext().getString(R.string.dl_start) + "\n";
                        String tranEnd = endTime + " " + getContext().getString(R.string.dl_end);
                        String result = tranStart + tranEnd;
                        timeView.setText(result);
                    }
                }
            } else {
                timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                if (!TextUtils.isEmpty(value)) {
                    timeView.setText(value);
                    startTimer();
                }
            }
            promotionPeriodView.setEnabled(false);
            //默认隐藏活动时段
            promotionPeriodView.setVisibility(View.GONE);
            // INVISIBLE keeps the view's layout space; the colour and size set below are reset at
            // the top of each call.
            consumptionView.setVisibility(isTimeSlot ? INVISIBLE : VISIBLE);
            if(isTimeSlot) {
                consumptionView.setTextColor(Color.TRANSPARENT);
                consumptionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 4);
            }
            titleView.setText(isTimeSlot ? R.string.dl_promption_period : R.string.dl_online_time);

            // The background, like the title, follows whether the panel is inside the promotion
            // period.
            rootLayout.setBackgroundResource(isTimeSlot ? R.drawable.dl_use_information_promotion_period_bg : R.drawable.dl_use_information_bg);
        }
    }

    /**
     * Returns 0 for empty text, text without a colon, or any parse failure such as a missing
     * seconds part ("12:30"), so the clock then restarts from 00:00:01.
     */
    private long parseTimeToSeconds(String originalTime) {
        if (TextUtils.isEmpty(originalTime) || !originalTime.contains(":"))
            return 0;
        try {
            String[] times = originalTime.split(":");
            int hours = Integer.parseInt(times[0]);
            int minute = Integer.parseInt(times[1]);
            int seconds = Integer.parseInt(times[2]);
            // Hours wrap modulo 24, so "25:00:00" gives 3600, and after 23:59:59 ticks to
            // "24:00:00" the next tick shows "00:00:01".
            hours = hours % 24;
            return hours * 60 * 60 + minute * 60 + seconds;
        } catch (Exception e) {
            return 0;
        }

    }

    /**
     * Splits seconds into hours, minutes and seconds without capping hours; for example, 3724
     * gives 62 minutes, then 1 hour and 2 minutes, which prints as "01:02:04".
     */
    private String formatSeconds(Long seconds) {
        int s = seconds.intValue();
        int min = 0;
        int hour = 0;
        if (seconds >= 60) {
            min = s / 60;
            s = s % 60;
        }
        if (min >= 60) {
            hour = min / 60;
            min = min % 60;
        }
        // A fixed locale keeps the digits independent of the device locale, so parseTimeToSeconds
        // can read them back.
        return String.format(Locale.CHINA, "%02d:%02d:%02d", hour, min, s);
    }


}
