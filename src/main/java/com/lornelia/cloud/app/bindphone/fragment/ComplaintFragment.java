/*
 * Shows a notice whose confirm button does nothing until a six-second countdown ends, then asks
 * the injected FragmentSwitcher for page 1. initViewAndData starts a ValueAnimator that rewrites
 * the button label on each tick and sets countdownFinished when the count reaches zero.
 * onViewClicked only reads that flag, so the countdown and the click share no other state.
 * setNavigator must have been called before the first accepted click.
 */
package com.lornelia.cloud.app.bindphone.fragment;

import android.animation.ValueAnimator;
import android.support.v4.content.ContextCompat;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.components.FragmentSwitcher;
import com.lornelia.cloud.core.base.SimpleFragment;

/**
 * 投诉须知页面，倒计时结束后才可继续
 */
public class ComplaintFragment extends SimpleFragment {
    @BindView(R.id.tv_know)
    TextView tvKnow;
    private FragmentSwitcher navigator;
    /**
     * Set only by the animator callback once the value reaches 0, and never reset afterwards.
     */
    private boolean countdownFinished;

    @Override
    protected void initViewAndData() {
        // Counts 6 down to 0 over 6000 ms with linear timing, so each whole number is shown for
        // about a second; at 3000 ms the value is 3.
        final ValueAnimator va = ValueAnimator.ofInt(6, 0);// 设置初始值和结束值
        va.setDuration(6000L);
        va.setInterpolator(new LinearInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();// 获取当前倒计时剩余秒数
                // The animator can keep running after unbind has nulled tvKnow, so ticks that
                // arrive then are skipped.
                if (tvKnow == null) {
                    return;
                }
                tvKnow.setText("我已知晓（" + value + "s）");
                if (value == 0) {
                    countdownFinished = true;
                    tvKnow.setText("我已知晓");
                    tvKnow.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_permission_setting_dialog));
                }
            }
        });
        va.start();

    }


    @OnClick(R.id.tv_know)
    public void onViewClicked() {
        if (!countdownFinished) {
            return;
        }
        // Navigator is dereferenced only here, so it is needed only once the countdown has
        // finished.
        navigator.switchFragment(1);
    }

    public void setNavigator(FragmentSwitcher navigator) {
        this.navigator = navigator;
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_complaint;
    }
}
