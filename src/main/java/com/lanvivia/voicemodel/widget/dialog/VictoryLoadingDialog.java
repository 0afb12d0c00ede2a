/*
 * Plays one of four victory animations in a centered dialog and closes it when the animation
 * finishes, or else when a TimerKit built in the constructor with 8 * 1000 ms and 1000 ms runs
 * out. The dialog is its own timer callback: onTick at zero and onFinish both call dismiss. The
 * overridden dismiss releases the timer, and back or outside-touch cancellation also ends in
 * dismiss.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.callback.ITimerCallback;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lanvivia.voicemodel.utils.TimerKit;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.opensource.svgaplayer.SVGACallback;

public class VictoryLoadingDialog extends Dialog implements ITimerCallback {
    private TimerKit timer;
    private FixSvgaImageView svgaImage;

    public VictoryLoadingDialog(Context context, int type) {
        super(context, R.style.dark_CommonDialog);
        // 动画未结束时，超时后自动关闭
        if (timer == null) {
            // The timer starts at construction rather than at show, so any time before show counts
            // toward the timeout.
            timer = new TimerKit(8 * 1000L, 1000L);
        }
        timer.setTimerCallback(this);
        timer.start();
        initView(context, type);
    }

    private void initView(Context context, int type) {
        String svaUrl = "";
        // Types 1 to 4 each select a remote SVGA animation address.
        if (type == 1) {
            svaUrl = "https://resources.example/live_reso/prod/business/2021-05/9301622170256.zz";
        } else if (type == 2) {
            svaUrl = "https://resources.example/live_reso/prod/business/2021-05/5461622170290.zz";
        } else if (type == 3) {
            svaUrl = "https://resources.example/live_reso/prod/business/2021-05/5041622170321.zz";
        } else if (type == 4) {
            svaUrl = "https://resources.example/live_reso/prod/business/2021-05/9161621996636.zz";
        }
        View rootView = LayoutInflater.from(context).inflate(R.layout.dialog_victory_loading, null);
        svgaImage = rootView.findViewById(R.id.img_victory_loading);
        SvgaKit.getInstance().loadAnimation(svaUrl, svgaImage, new SVGACallback() {
            @Override
            public void onPause() {
            }

            @Override
            public void onFinished() {
                // When the animation ends, the dialog closes through the overridden dismiss, which
                // also releases the timer.
                dismiss();
            }

            @Override
            public void onRepeat() {
            }

            @Override
            public void onStep(int frame, double percentage) {
            }
        });
        setContentView(rootView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = ScreenUtil.getScreenW() - ScreenUtil.dp2px(104);
        params.gravity = Gravity.CENTER;
        // The default window animation is switched off, and Utils.starAnimation is applied to the
        // decor view instead.
        params.windowAnimations = 0;
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(params);

        Utils.starAnimation(getWindow().getDecorView());
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (timer != null) {
            timer.release();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // A tick that reports no time left also dismisses the dialog, in addition to onFinish, so
        // either signal closes it.
        if (millisUntilFinished == 0L) {
            dismiss();
        }
    }

    @Override
    public void onFinish() {
        dismiss();
    }

    @Override
    public void onFinishWithData(Object t) {

    }
}
