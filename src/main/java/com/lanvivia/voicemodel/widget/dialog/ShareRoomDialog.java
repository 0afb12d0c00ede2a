/*
 * Shows a bottom sheet with one share button that can be locked for a countdown. Callers set
 * waitSeconds before show(). A nonzero value disables the button, shows the remaining seconds and
 * starts a WaitCountDownTimer, whose ticks update the text and whose finish re-enables the button;
 * zero enables it at once. Tapping the button asks the hosting VoiceActivity to share the room,
 * and dismiss() cancels any running timer.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.ui.activity.room.activity.VoiceActivity;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.Utils;

@SuppressLint("DefaultLocale")
public class ShareRoomDialog extends Dialog {
    /**
     * Seconds the button stays locked on the next show(); zero means it is unlocked.
     */
    private int waitSeconds;
    private WaitCountDownTimer countDownTimer;

    @BindView(R.id.tv_share_room)
    TextView mTvWaitTime;
    private Context context;

    public ShareRoomDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        this.context = context;
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // Stops pending ticks, so the timer no longer writes to the button once the dialog is
        // closed.
        if (countDownTimer != null)
            countDownTimer.cancel();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share_voice_room);
        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // mTvWaitTime is bound only here, in onCreate, which Dialog runs during the first show().
        ButterKnife.bind(this);


    }

    @OnClick(R.id.tv_share_room)
    public void onViewClicked() {
        // With any other context the tap does nothing, and the dialog stays open in either case.
        if (context instanceof VoiceActivity) {
            ((VoiceActivity) context).shareRoom(true);
        }
    }


    @Override
    public void show() {
        // super.show() must come first, because it triggers onCreate, which binds the mTvWaitTime
        // used below.
        super.show();
        if (waitSeconds != 0) {
            mTvWaitTime.setEnabled(false);
            mTvWaitTime.setText(Utils.getString(R.string.voice_share_unenable_time, waitSeconds));
            updateButtonState(false);
            // For example, a waitSeconds of 5 gives a 5000 ms timer that ticks once a second and
            // then calls onFinish.
            countDownTimer = new WaitCountDownTimer(waitSeconds * 1000);
            countDownTimer.start();
        } else {
            mTvWaitTime.setEnabled(true);
            mTvWaitTime.setText(Utils.getString(R.string.voice_text_current_game_group));
            updateButtonState(true);
        }
    }


    /**
     * Takes effect on the next show(); a timer that is already running keeps its original length.
     */
    public void setWaitSeconds(int waitSeconds) {
        this.waitSeconds = waitSeconds;
    }

    public class WaitCountDownTimer extends CountDownTimer {


        public WaitCountDownTimer(long millisInFuture) {
            super(millisInFuture, 1000);
        }

        @Override
        public void onFinish() {
            mTvWaitTime.setText(Utils.getString(R.string.voice_text_current_game_group));
            mTvWaitTime.setEnabled(true);
            updateButtonState(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            LogUtil.d("voice_dev", "剩余时间 = %d", millisUntilFinished / 1000);
            // Integer division truncates, so 4999 ms left shows as 4.
            mTvWaitTime.setText(Utils.getString(R.string.voice_share_unenable_time, millisUntilFinished / 1000));
        }
    }

    private void updateButtonState(boolean enabled) {
        //根据enabled 更新按钮的状态 背景和字体颜色要同步更新
        Drawable bg = mTvWaitTime.getBackground();
        if (bg instanceof GradientDrawable) {
            // mutate() gives this view its own drawable state, so recoloring it does not change
            // other views that share the same background resource.
            GradientDrawable drawable = (GradientDrawable) bg.mutate();
            drawable.setColor(enabled ? context.getResources().getColor(R.color.cl_3781ff)
                : context.getResources().getColor(R.color.cl_f4f6f8));
        }
        // The text color is set even when the background is not a GradientDrawable; only the fill
        // depends on that check.
        mTvWaitTime.setTextColor(enabled ? Color.WHITE
            : context.getResources().getColor(R.color.cl_99));
    }
}
