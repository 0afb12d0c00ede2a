/*
 * Wraps a VerificationCodeLayer in a dialog and forwards the layer's unlock event, with its
 * isCancel flag unchanged, to one OnVerificationListener. The back key can cancel it, but outside
 * taps cannot. show() refuses to open a second time or over a finishing Activity.
 */
package com.lornelia.cloud.core.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.lornelia.cloud.core.common.component.dialoglayer.VerificationCodeLayer;

/**
 * 描述：手势密码验证窗口
 *
 */
public class VerificationCodeDialog extends CustomDialog {

    private VerificationCodeLayer mDialogLayer;
    private OnVerificationListener mListener;

    public interface OnVerificationListener {
        void onVerificationSuccess(boolean isCancel);
    }

    public VerificationCodeDialog(@NonNull Activity context) {
        super(context, null, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mDialogLayer = new VerificationCodeLayer(context);
        setView(mDialogLayer);

        setCancelable(true);
        setCanceledOnTouchOutside(false);
        mDialogLayer.setOnVerificationCodeListener(new VerificationCodeLayer.VerificationCodeListener() {
            @Override
            public void onOpenLocked(boolean isCancel) {
                // With no listener registered, the unlock event is dropped.
                if (mListener != null) {
                    mListener.onVerificationSuccess(isCancel);
                }
            }
        });
    }

    @Override
    public void show() {
        // A repeat show() while visible does nothing.
        if (isShowing()) {
            return;
        }
        // Showing a dialog for a finishing Activity is skipped, so the window never attaches to a
        // closing screen.
        if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
            return;
        }
        super.show();
    }


    public void setOnVerificationListener(OnVerificationListener listener) {
        this.mListener = listener;
    }

}
