/*
 * Shows the state of an account cancellation request and lets the user revoke it, re-apply or
 * leave. The screen is driven by status (1 submitted, 2 approved, 3 rejected), which is set either
 * by showSubmitted or by showStatus from a fetched bean. Both of those methods write to the bound
 * views, so they must be called after binding. The two buttons change meaning with status,
 * revocation goes through the presenter, and onRevokeSuccess is the contract callback for a
 * successful revoke.
 */
package com.lornelia.cloud.app.cancellationaccount.fragment;

import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.cancellationaccount.contract.RevokeContract;
import com.lornelia.cloud.app.cancellationaccount.presenter.RevokePresenter;
import com.lornelia.cloud.app.cancellationaccount.bean.CancellationApplicationBean;
import com.lornelia.cloud.components.FragmentSwitcher;
import com.lornelia.cloud.core.base.RootFragment;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.wiget.view.CancellationProcessLayout;
import com.lanvivia.voicemodel.utils.ToastUtil;

public class CancellationProcessFragment extends RootFragment<RevokePresenter> implements RevokeContract.View {
    @BindView(R.id.cpl_progress)
    CancellationProcessLayout cplProgress;
    @BindView(R.id.tv_progress_content)
    TextView tvProgressContent;
    @BindView(R.id.tv_above)
    TextView tvAbove;
    @BindView(R.id.tv_bottom)
    TextView tvBottom;
    @BindView(R.id.iv_status)
    ImageView ivStatus;
    @BindView(R.id.tv_application_status)
    TextView tvStatus;
    // 1: submitted / under review, 2: approved, 3: rejected
    private int status;
    /**
     * Must be set before a click on the bottom button with status 3, because that path calls it.
     */
    private FragmentSwitcher listener;
    /**
     * Zero means unknown, and onViewClicked then falls back to the value stored under
     * cancellation_id.
     */
    private int cancellationId;

    public void setListener(FragmentSwitcher listener) {
        this.listener = listener;
    }

    /**
     * Masks the fourth to seventh characters of the stored phone, so 12345678901 becomes
     * 123****8901. The stored value needs at least 11 characters or substring throws
     * StringIndexOutOfBoundsException, and any characters after the eleventh are dropped.
     */
    public static String getMaskedPhone() {
        String phone = SpUtils.getValue("UserPhone", "");
        return phone.substring(0, 3) + "****" + phone.substring(7, 11);
    }

    /**
     * Updates the screen locally right after a submission: status 1, progress on step 2, the
     * submitted icon, and buttons for revoke and acknowledge.
     */
    public void showSubmitted() {
        status = 1;
        tvStatus.setText("注销申请已提交");
        ivStatus.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_submit));
        cplProgress.setCurrentStep(2);
        tvProgressContent.setText(ResourceUtils.getStringRes(R.string.cancellation_checking_content, getMaskedPhone()));
        tvAbove.setText("撤回申请");
        tvBottom.setText("我知道了");
    }

    /**
     * Unlike showSubmitted, cases 1 and 2 leave ivStatus unchanged; only the rejected case swaps
     * the icon and appends the bean's cause to the message. A status outside 1 to 3 still updates
     * status and cancellationId but changes no view.
     */
    public void showStatus(CancellationApplicationBean bean) {
        status = bean.getInfo().getStatus();
        cancellationId = bean.getInfo().getId();
        switch (status) {
            case 1:
                tvStatus.setText("注销申请已提交");
                cplProgress.setCurrentStep(2);
                tvProgressContent.setText(ResourceUtils.getStringRes(R.string.cancellation_checking_content, getMaskedPhone()));
                tvAbove.setText("撤回申请");
                tvBottom.setText("我知道了");
                break;
            case 2:
                tvStatus.setText("审核通过");
                cplProgress.setCurrentStep(3);
                tvProgressContent.setText(ResourceUtils.getStringRes(R.string.cancellation_success, getMaskedPhone()));
                tvAbove.setText("撤回申请");
                tvBottom.setText("好的");
                break;
            case 3:
                tvStatus.setText("审核未通过");
                ivStatus.setImageDrawable(ContextCompat.getDrawable(context, R.mipmap.ic_cancellation_rejected));
                cplProgress.setCurrentStep(3);
                tvProgressContent.setText(ResourceUtils.getStringRes(R.string.cancellation_failure, getMaskedPhone()) + bean.getInfo().getCause());
                tvAbove.setText("我知道了");
                tvBottom.setText("重新申请");
                break;
        }
    }

    @Override
    protected void initViewAndData() {
        cplProgress.setCurrentStep(2);
        tvProgressContent.setText(ResourceUtils.getStringRes(R.string.cancellation_checking_content, getMaskedPhone()));
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_cancellation_process;
    }

    @OnClick({R.id.tv_above, R.id.tv_bottom})
    public void onViewClicked(View view) {
        // The ID normally comes from showStatus; without one, the stored ID is read before either
        // button acts.
        if (cancellationId == 0) {
            cancellationId = SpUtils.getValue("cancellation_id", 0);
        }
        switch (view.getId()) {
            case R.id.tv_above:
                if (status == 3) {
                    getActivity().finish();
                } else {
                    setLoadingText("");
                    presenter.revoke(String.valueOf(cancellationId));
                }
                break;
            case R.id.tv_bottom:
                // For a rejected request the bottom button re-applies by switching to step 1;
                // otherwise it closes the activity.
                if (status == 3) {
                    listener.switchFragment(1);
                } else {
                    getActivity().finish();
                }
                break;
        }

    }

    @Override
    public void onRevokeSuccess() {
        ToastUtil.show("撤回成功~");
    }
}
