/*
 * Shows a cancellation reminder with a six-second countdown on its start button. Only after the
 * countdown reaches zero does a click advance to step 1, through the FragmentSwitcher given to
 * setListener.
 */
package com.lornelia.cloud.app.cancellationaccount.fragment;

import android.animation.ValueAnimator;
import android.support.v4.content.ContextCompat;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.components.FragmentSwitcher;
import com.lornelia.cloud.core.base.SimpleFragment;

public class CancellationRemindFragment extends SimpleFragment {

    @BindView(R.id.tv_start_cancel)
    TextView tvStartCancel;
    private ValueAnimator countdownAnimator;
    private boolean countdownFinished;
    private FragmentSwitcher listener;

    @Override
    protected void initViewAndData() {
        // Animates from 6 down to 0 linearly over 6000 ms, so the integer drops about once a
        // second. Updates fire every frame and rewrite the same text until the value changes.
        countdownAnimator = ValueAnimator.ofInt(6, 0);
        countdownAnimator.setDuration(6000);
        countdownAnimator.setInterpolator(new LinearInterpolator());
        countdownAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int val = (Integer) animation.getAnimatedValue();
                // An update can arrive after unbind has set this field to null but before
                // onDestroy cancels the animator.
                if (tvStartCancel == null) {
                    return;
                }
                tvStartCancel.setText("开始注销（" + val + "s）");
                // At 0 the button gets its plain label and new background, and from then on clicks
                // take effect.
                if (val == 0) {
                    countdownFinished = true;
                    tvStartCancel.setText("开始注销");
                    tvStartCancel.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_permission_setting_dialog));
                }
            }
        });
        countdownAnimator.start();
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_cancellation_reminder;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (countdownAnimator != null) {
            // Cancelling stops any further updates once the fragment is destroyed.
            countdownAnimator.cancel();
        }
    }

    @OnClick(R.id.tv_start_cancel)
    public void onViewClicked() {
        // Clicks during the countdown are ignored; after it, listener must already be set.
        if (countdownFinished) {
            listener.switchFragment(1);
        }
    }

    public void setListener(FragmentSwitcher listener) {
        this.listener = listener;
    }
}
