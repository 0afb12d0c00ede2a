/*
 * Shows a first-recharge coupon offer for the given amount, with a countdown running from a stored
 * number of minutes down to zero. bindViews reads the minutes, fills in the amount, starts the
 * countdown and wires two views. The click area opens the coupon list in WebViewActivity, and the
 * close icon only dismisses; both send a recharge-hesitation event. The countdown is a linear
 * ValueAnimator whose values are seconds, formatted by formatTime on each frame. dismiss cancels
 * the countdown.
 */
package com.lornelia.cloud.wiget.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.dialog.BaseDialog;

/**
 * 首充优惠券
 */
public class CouponDialog extends BaseDialog {


    /**
     * Minutes the countdown lasts, read in bindViews from the stored value, with 15 as the
     * default.
     */
    private int couponMinutes;
    private final int amount;
    private TextView timerView;
    private ValueAnimator countdownAnimator;

    public CouponDialog(Context context, int amount) {
        super(context, R.style.recharge_dialog);
        this.amount = amount;
    }

    private void startCountdown() {
        // Values are seconds, one per 1000 ms of duration; the default 15 minutes animates 900
        // down to 0 over 900000 ms.
        countdownAnimator = ValueAnimator.ofInt(couponMinutes *60, 0);
        countdownAnimator.setDuration(couponMinutes *60 * 1000);
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.addUpdateListener(animation -> {
            int remainingTime = (int) animation.getAnimatedValue();
            if (this.timerView == null) {
                cancel();
                return; // 如果视图已经不存在，则关闭对话框
            }

            // 更新UI
            this.timerView.setText(formatTime(remainingTime));

            // 检查倒计时是否结束
            if (remainingTime == 0) {
                this.timerView.setText("00:00:00");
            }
        });
        countdownAnimator.start();
    }

    @Override
    protected void initWindow() {
        setCancelBehavior(false, false);
        setWidthCentered(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void bindViews() {
        couponMinutes = SpUtils.getValue("TIME_TO_COUPON_EXPIRE", 15);
        TextView tvAmount = findViewById(R.id.tv_amount);
        // The amount is shown with a fixed ".00" suffix, so 30 becomes "30.00".
        tvAmount.setText(this.amount + ".00");
        timerView = findViewById(R.id.tv_timer);
        // timerView is assigned first, since a null timer view makes the first update cancel the
        // dialog.
        startCountdown();
        View view = findViewById(R.id.v_click);
        ImageView iv = findViewById(R.id.iv_close);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The click area dismisses first and reports code "203"; the close icon below
                // reports "4".
                EventTracker.trackRechargeHesitation("203");
                WebViewActivity.launch(getContext(), getStringRes(R.string.minetab_coupon), WebViewActivity.appendEventParams(getStringRes(R.string.minetab_coupon), "16", "73", AppConstants.COUPON_LIST_URL));
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.trackRechargeHesitation("4");
                dismiss();
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Stopped after dismissal so no further updates reach the timer view; the null check
        // covers a dialog dismissed before bindViews ran.
        if (countdownAnimator != null && countdownAnimator.isRunning()) {
            countdownAnimator.cancel();
        }
    }

    /**
     * Splits seconds into minutes and seconds, each padded to two digits, behind a fixed "00:"
     * prefix; for example 900 gives "00:15:00" and 65 gives "00:01:05".
     */
    public String formatTime(int second) {
        int h = 0;
        int d = 0;
        int s = 0;
        int temp = second % 3600;
        if (second > 3600) {
            h = second / 3600;
            if (temp != 0) {
                if (temp > 60) {
                    d = temp / 60;
                    if (temp % 60 != 0) {
                        s = temp % 60;
                    }
                } else {
                    s = temp;
                }
            }
        } else {
            d = second / 60;
            if (second % 60 != 0) {
                s = second % 60;
            }
        }
        return "00:" + ((String.valueOf(d).length() == 1) ? ("0" + d) : d) + ":" + ((String.valueOf(s).length() == 1) ? ("0" + s) : s) + "";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_recharge_guide_second;
    }
}
