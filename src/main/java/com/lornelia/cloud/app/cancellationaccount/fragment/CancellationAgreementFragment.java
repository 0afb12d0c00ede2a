/*
 * Shows the cancellation agreement and holds the user on this page until two conditions are met: a
 * 15-second countdown has finished and the agreement checkbox is ticked. initViewAndData asks the
 * presenter to load the agreement text and starts the countdown. The animator's listener and the
 * click handler share two flags, mIsFinishRun and mIsClick. Only when both are true does the Next
 * click ask the host to switch to page 1.
 */
package com.lornelia.cloud.app.cancellationaccount.fragment;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.cancellationaccount.contract.AgreementContract;
import com.lornelia.cloud.app.cancellationaccount.presenter.AgreementPresenter;
import com.lornelia.cloud.components.FragmentSwitcher;
import com.lornelia.cloud.core.base.RootFragment;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.dlbaselib.util.ToastUtils;

@SuppressLint("ValidFragment")
public class CancellationAgreementFragment extends RootFragment<AgreementPresenter> implements AgreementContract.View {
    @BindView(R.id.tv_read)
    TextView tvRead;
    @BindView(R.id.tv_agreement)
    TextView tvAgreement;
    @BindView(R.id.tv_next)
    TextView tvNext;

    private FragmentSwitcher host;

    /**
     * Checkbox state for the agreement. It starts unticked and each tap on tv_read flips it.
     */
    private boolean mIsClick = false;
    /**
     * Set once, when the countdown reaches 0. Until then, taps on Next are ignored without any
     * message.
     */
    private boolean mIsFinishRun = false;

    /**
     * The 16dp bounds are required because setCompoundDrawables draws the drawable with its
     * existing bounds, which a freshly loaded drawable does not have.
     */
    private Drawable resizeCheckbox(int id) {
        Drawable checkBox = ContextCompat.getDrawable(context, id);
        checkBox.setBounds(0, 0, DisplayUtil.dpToPx(context, 16), DisplayUtil.dpToPx(context, 16));
        return checkBox;
    }

    @Override
    protected void initViewAndData() {
        presenter.initRequest();
        countDown();
    }

    private void countDown() {
        // Counts from 15 down to 0 over 15000 ms with a linear rate, so each integer lasts about
        // one second. The listener fires every frame, so the same label is often set several
        // times.
        ValueAnimator animator = ValueAnimator.ofInt(15, 0);
        animator.setDuration(15 * 1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            int value = (int) animation.getAnimatedValue();
            // The animator can outlive the bound views, for example after unbind sets tvNext to
            // null, so updates stop touching the UI then.
            if (tvNext == null) {
                return;
            }
            tvNext.setText("下一步（" + value + "s）");
            // The last value, 0, switches the label to plain Next, enables the button logic
            // through mIsFinishRun, and changes the background.
            if (value == 0) {
                mIsFinishRun = true;
                tvNext.setText("下一步");
                tvNext.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_permission_setting_dialog));
            }
        });
        animator.start();
        // Lets the agreement TextView scroll its own text when the text is longer than the view.
        tvAgreement.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

    @Override
    public void showAgreement(String agreement) {
        tvAgreement.setText(agreement);
    }

    public void setHost(FragmentSwitcher host) {
        this.host = host;
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_cancellation_agreement;
    }

    @OnClick({R.id.tv_read, R.id.tv_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_read:
                mIsClick = !mIsClick;
                // The icon follows the new flag value: ic_confirm when ticked, ic_empty when not.
                tvRead.setCompoundDrawables(mIsClick ? resizeCheckbox(R.mipmap.ic_confirm) : resizeCheckbox(R.mipmap.ic_empty), null, null, null);
                break;
            case R.id.tv_next:
                // A tap before the countdown ends does nothing. After it ends, an unticked box
                // produces a reminder toast instead of moving on.
                if (mIsFinishRun) {
                    if (mIsClick) {
                        host.switchFragment(1);
                    } else {
                        ToastUtils.showMessage("请仔细阅读上面信息并同意后再点击~");
                    }
                }
                break;
            default:
                break;
        }
    }
}
