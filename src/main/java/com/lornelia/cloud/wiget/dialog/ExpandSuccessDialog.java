/*
 * Shows a purchase-success notice that closes itself after five seconds unless the user closes it
 * first, using a value animator as the timer.
 */
package com.lornelia.cloud.wiget.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.animation.LinearInterpolator;

import com.lornelia.cloud.R;
import com.lornelia.dlbaselib.dialog.BaseDialog;
import com.lornelia.dlbaselib.util.DisplayUtil;

/**
 * 购买成功后的提示弹窗，若不手动关闭，则5s后自动关闭
 */
public class ExpandSuccessDialog extends BaseDialog {

    private ValueAnimator animator;

    public ExpandSuccessDialog(Context context) {
        super(context, R.style.loading_dialog);
    }

    @Override
    protected void initWindow() {
        setCancelBehavior(true, true);
        // Width is the screen width minus 104 dp, which leaves 52 dp on each side when centered.
        setWidthCentered(DisplayUtil.getScreenWidth(getContext()) - DisplayUtil.dp2px(context, 104.0F));
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Cancels the countdown so a dialog closed by hand does not keep ticking. When the timer
        // itself calls dismiss, this runs from inside its update callback.
        if(animator != null && animator.isRunning()) {
            animator.cancel();
        }
    }

    @Override
    public void show() {
        super.show();
        // Counts from 5 down to 0 linearly over 5000 ms, so the value reaches 0 only at the end.
        // The isShowing check skips dismiss if the dialog has already closed.
        animator = ValueAnimator.ofInt(5, 0).setDuration(5000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            if(value == 0 && isShowing()) {
                dismiss();
            }
        });

        animator.start();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_buy_expand_success;
    }
}
