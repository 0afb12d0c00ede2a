/*
 * A LinearLayout that inflates the sliding-verification layout and passes the SlidingLockView's
 * unlock result to an optional VerificationCodeListener set by the caller.
 */
package com.lornelia.cloud.core.common.component.dialoglayer;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lornelia.base.widget.SlidingLockView;
import com.lornelia.cloud.R;

/**
 * <pre>
 *      desc  : 滑动验证
 * </pre>
 */
public class VerificationCodeLayer extends LinearLayout {
    private VerificationCodeListener listener;

    public VerificationCodeLayer(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_verification_code, this);

        SlidingLockView slidingLockView = findViewById(R.id.dialog_sliding_lock_view);
        // The callback reads the listener field when the slide finishes, not when it is
        // registered. A listener set after construction still gets the result, and results that
        // arrive while the field is null are dropped.
        slidingLockView.setOnOpenLockListener(new SlidingLockView.OnOpenLockListener() {
            @Override
            public void onOpenLocked(boolean isSuccessful) {
                if (listener != null) {
                    listener.onOpenLocked(isSuccessful);
                }
            }
        });
    }

    public void setOnVerificationCodeListener(VerificationCodeListener listener) {
        this.listener = listener;
    }

    public VerificationCodeLayer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VerificationCodeLayer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Receives the true or false result reported by the slide view, one call per finished slide.
     */
    public interface VerificationCodeListener{
        void onOpenLocked(boolean isSuccessful);
    }
}
