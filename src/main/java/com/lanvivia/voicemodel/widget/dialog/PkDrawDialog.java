/*
 * Dim dialog showing the PK value of a draw with a close button that counts down. initData starts
 * an 18-second timer ticking each second, and every tick rewrites the button text with the seconds
 * left. The dialog closes on a close click, a zero tick or the timer's finish, each path going
 * through dismiss, which releases the timer.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.dialog.CommonDimDialog;
import com.lanvivia.voicemodel.callback.ITimerCallback;
import com.lanvivia.voicemodel.utils.TimerKit;
import com.lanvivia.voicemodel.utils.Utils;

public class PkDrawDialog extends CommonDimDialog implements ITimerCallback {

    @BindView(R.id.tv_close)
    TextView mTvClose;
    @BindView(R.id.tv_pk_value)
    TextView mTvPkVale;

    private int pkValue;
    private TimerKit timer;

    public PkDrawDialog(@NonNull Context context,int pkValue) {
        super(context);
        this.pkValue = pkValue;
        setContentView(R.layout.dialog_pk_draw_result);
        getWindow().getDecorView().clearAnimation();
        Utils.starAnimation(getWindow().getDecorView());
    }

    @Override
    protected void bindViews() {
        super.bindViews();
    }

    @Override
    protected void initData() {
        super.initData();
        startTimer();
        // Appending "" makes this a String; setText with a plain int would look up a resource id.
        mTvPkVale.setText(pkValue+"");
        mTvClose.setText(Utils.getString(R.string.voice_live_start_close_text));
    }

    private void startTimer(){
        if(timer == null){
            // 18000 ms in total with 1000 ms ticks; an existing timer is reused, with its callback
            // set again.
            timer = new TimerKit(18000,1000);
        }
        timer.setTimerCallback(this);
        timer.start();
    }


    @OnClick(R.id.tv_close)
    public void clickView(View view){
        dismiss();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if(timer != null){
            timer.release();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // The text update below still runs after this dismiss.
        if(millisUntilFinished == 0){
            dismiss();
        }
        // Integer division drops the remainder, so 17500 ms left shows 17.
        mTvClose.setText(Utils.getString(R.string.voice_pk_draw_result_timer,(millisUntilFinished / 1000)));
    }

    @Override
    public void onFinishWithData(Object data) {

    }

    @Override
    public void onFinish() {
        dismiss();
    }
}
