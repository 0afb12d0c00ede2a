/*
 * Shows a verification code layer in a wrap-content LayerDialog and passes the layer's unlock
 * result to an OnOpenLockedListener. show returns early when the dialog is already up or the
 * activity is finishing.
 */
package com.lornelia.cloud.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.lornelia.cloud.core.common.component.dialoglayer.VerificationCodeLayer;

public class VerificationCodeDialog extends LayerDialog {

    private OnOpenLockedListener openLockedListener;

    public VerificationCodeDialog(@NonNull Activity activity) {
        super(activity, null, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        VerificationCodeLayer layer = new VerificationCodeLayer(activity);
        setContent(layer);
        setCancelable(true);
        setCanceledOnTouchOutside(false);
        // The field is read when the event fires, so the listener can be set after construction;
        // with none set, the result is dropped.
        layer.setOnVerificationCodeListener(new VerificationCodeLayer.VerificationCodeListener() {
            @Override
            public void onOpenLocked(boolean isSuccess) {
                if (openLockedListener != null) {
                    openLockedListener.onOpenLocked(isSuccess);
                }
            }
        });
    }

    @Override
    public void show() {
        if (isShowing()) {
            return;
        }
        if (getContext() instanceof Activity) {
            if (((Activity) getContext()).isFinishing()) {
                return;
            }
        }
        // LayerDialog.show repeats these checks and drops any exception.
        super.show();
    }

    public void setOnOpenLockedListener(OnOpenLockedListener l) {
        this.openLockedListener = l;
    }

    public interface OnOpenLockedListener {
        void onOpenLocked(boolean isSuccess);
    }
}
