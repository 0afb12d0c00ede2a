/*
 * Full-screen timeout prompt view that shows a message, runs a TimerTextView countdown, and turns
 * timer, button and key events into DialogActionCallback calls. Running out of time reports
 * onConfirm, while the dismiss button and the Back key report onCancel. Callers set the callback
 * first, then call setContent or startCountdown to start the timer.
 */
package com.ralveria.ui.widget.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;

import com.ralveria.ui.R;
import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.baseUi.MRelativeLayout;
import com.ralveria.ui.baseUi.MTextView;
import com.ralveria.ui.widget.TimerTextView;
import com.ralveria.ui.widget.dialog.callback.DialogActionCallback;

public class DialogTimeout extends MRelativeLayout {

    private View contentView;
    private ImageButton dismissButton;
    private MTextView descText;
    private TimerTextView timerText;
    private DialogActionCallback callback;
    private String tag = "xlh*DialogTimeout";

    public DialogTimeout(Context context) {
        super(context);
        initViews();
    }

    public DialogTimeout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DialogTimeout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        // Inflating with attachToRoot true adds the layout's views as children of this view, so
        // the findViewById calls below search them; the returned contentView is this view itself.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_dialog_timeout, this, true);

        dismissButton = (ImageButton) findViewById(R.id.view_dialog_timeout_button_dismiss);
        descText = (MTextView) findViewById(R.id.view_dialog_timeout_text_discirt);
        timerText = (TimerTextView) findViewById(R.id.dialog_timeout_text_time);

        // A callback must be set before any countdown ends, because expiry calls it directly.
        timerText.setTimeOutCallBack(new TimerTextView.TimeOutCallback() {
            @Override
            public void onTimeOut() {
                callback.onConfirm();
            }
        });

        dismissButton.setOnClickListener(clickListener);
    }

    public DialogTimeout setCallback(DialogActionCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Sets the message, then starts the countdown with the given time in whatever unit
     * TimerTextView.setTimes uses.
     */
    public void setContent(String content, int time) {
        descText.setText(content);

        startCountdown(time);
    }

    /**
     * Returns this so it can be chained after setCallback.
     */
    public DialogTimeout startCountdown(int time) {
        timerText.setTimes(time);
        timerText.start();

        return this;
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Logger.log(tag, "onClick id="+v.getId());
            if (v.getId() == R.id.view_dialog_timeout_button_dismiss) {
                if (callback != null)
                    callback.onCancel();
            }
        }
    };

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Only the ACTION_DOWN of Back is acted on. Super is never called, so child views get no
        // key events through this method, and returning false leaves every event unconsumed.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            int keyCode = event.getKeyCode();
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                callback.onCancel();
            }
        }
        return false;
    }
}
