/*
 * Dialog that counts down and then closes the live stream. bindViews starts a TimerKit; each tick
 * rewrites the close button with the remaining seconds, and the finish calls closeLive. The close
 * button takes the same closeLive path immediately, while the open-live button runs the caller's
 * callback. dismiss clears the timer callback and releases the timer.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.dialog.CommonDialog;
import com.lanvivia.voicemodel.callback.ITimerCallback;
import com.lanvivia.voicemodel.callback.SimpleCallback;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.utils.TimerKit;
import com.lanvivia.voicemodel.utils.Utils;

public class LiveCloseTips extends CommonDialog {

    private SimpleCallback callback;
    private TimerKit      timer;

    @BindView(R.id.tv_close)
    TextView mTvClose;

    public LiveCloseTips(@NonNull Context context,SimpleCallback callback) {
        super(context, false);
        this.callback = callback;
        setContentView(R.layout.dialog_live_close_tips);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // timer is still null if dismiss runs before bindViews has created it.
        if(timer != null){
            timer.setTimerCallback(null);
            timer.release();
        }

    }

    @OnClick({R.id.tv_close, R.id.tv_open_live})
    public void onClick(View view) {
        int id = view.getId();
        if(id == R.id.tv_close){
            closeLive(true);
        }else if(id == R.id.tv_open_live){
            // With a null callback, the open-live button neither calls back nor dismisses.
            if(callback != null){
                callback.callback();
                dismiss();
            }
        }
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        // The timer is built with 10 000 ms and a 1000 ms step. Each tick shows
        // millisUntilFinished / 1000 as whole seconds, so 9500 ms displays 9.
        timer = new TimerKit(10 * 1000L,1000L);
        timer.start();
        timer.setTimerCallback(new ITimerCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                mTvClose.setText(Utils.getString(R.string.voice_live_close_close_text,(millisUntilFinished/1000)));
            }

            @Override
            public void onFinishWithData(Object object) {

            }

            @Override
            public void onFinish() {
                closeLive(true);
            }
        });
    }

    @Override
    protected void setupWindow(Window window) {
        super.setupWindow(window);
    }

    private void closeLive(boolean isRestoreDialogId) {
        if (isRestoreDialogId) {
            dismiss();
            // Only the topmost activity is checked, by exact simple class name, so any other
            // activity is left open.
            Activity topActivity = ActivityMgr.INST.getLastActivity();
            if (topActivity != null)
                if (TextUtils.equals(topActivity.getClass().getSimpleName(), "GameStreamActivity")) {
                    topActivity.finish();
                }
        }
    }
}
