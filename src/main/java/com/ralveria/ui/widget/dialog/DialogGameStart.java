/*
 * Builds a start-game dialog view with a countdown, a description, a start button and a dismiss
 * button, and reports the user's choices to a DialogActionCallback. The caller sets the callback
 * and calls startCountdown. When the timer reports a timeout, both texts switch to restart wording
 * and the timeUp flag is raised. While that flag is set, start restarts the countdown instead of
 * confirming. Otherwise start confirms, dismiss cancels, and Back reports onNegative.
 */
package com.ralveria.ui.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.ralveria.ui.AppResources;
import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.baseUi.MRelativeLayout;
import com.ralveria.ui.baseUi.MTextView;
import com.ralveria.ui.widget.TimerTextView;
import com.ralveria.ui.widget.dialog.callback.DialogActionCallback;

public class DialogGameStart extends MRelativeLayout {
    private View rootView;
    private String logTag = "xlh*DialogStartGame";

    private MTextView descriptionText;
    private TimerTextView timerText;
    private ImageButton startButton;
    private ImageButton dismissButton;

    private DialogActionCallback callback;
    /**
     * Set by the timer's timeout callback and cleared when start restarts the countdown, this flag
     * decides whether start means restart or confirm.
     */
    private boolean timeUp = false;

    public DialogGameStart(Context context) {
        super(context);
        initViews();
    }

    public DialogGameStart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DialogGameStart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * The layout is inflated with attachToRoot true, so its views become children of this view and
     * findViewById on this finds them. All four lookups must return views before the listeners are
     * attached.
     */
    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        rootView = inflater.inflate(AppResources.Layout.view_dialog_gamestart, this, true);
        descriptionText = (MTextView) findViewById(AppResources.Id.view_dialog_gamestart_text_discirt);
        timerText = (TimerTextView) findViewById(AppResources.Id.view_dialog_gamestart_text_time);
        startButton = (ImageButton) findViewById(AppResources.Id.view_dialog_gamestart_button_start);
        dismissButton = (ImageButton) findViewById(AppResources.Id.view_dialog_gamestart_button_dismiss);
        timerText.setTimeOutCallBack(new TimerTextView.TimeOutCallback() {
            @Override public void onTimeOut() {
                timerText.setText(AppResources.Strings.dialog_game_restart);
                descriptionText.setText(AppResources.Strings.dialog_game_discirt_restart);
                timeUp = true;
            }
        });
        startButton.setOnClickListener(clickListener);
        dismissButton.setOnClickListener(clickListener);
        Logger.log(logTag, "init");
    }

    public DialogGameStart setCallback(DialogActionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Gives the timer the amount and starts it, then returns this so the call can be chained after
     * setCallback.
     */
    public DialogGameStart startCountdown(int await) {
        timerText.setTimes(await);
        timerText.start();
        return this;
    }

    /**
     * Only a Back key-down is handled, and it maps to onNegative. The method returns false for
     * every event, so nothing is reported as consumed.
     */
    @Override public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (event.getKeyCode()) {
                case KeyEvent.KEYCODE_BACK: {
                    if (callback != null) {
                        callback.onNegative();
                    }
                } break;
            }
        }
        return false;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == AppResources.Id.view_dialog_gamestart_button_start) {
                //重新开始计时
                if (timeUp) {
                    // Restarts with a fixed value of 20, clears timeUp and puts back the normal
                    // description that the timeout replaced.
                    startCountdown(20);
                    timeUp = false;
                    descriptionText.setText(AppResources.Strings.dialog_game_discirt);
                } else if (callback != null) {
                    callback.onConfirm();
                }
            } else if (v.getId() == AppResources.Id.view_dialog_gamestart_button_dismiss) {
                if (callback != null) {
                    callback.onCancel();
                }
            }
        }
    };
}
