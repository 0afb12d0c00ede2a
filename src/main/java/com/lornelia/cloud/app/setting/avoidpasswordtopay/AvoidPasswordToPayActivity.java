/*
 * Shows and toggles the Alipay password-free payment agreement. On every resume the presenter
 * re-queries the sign state and reports it through showSignState, which sets the checkbox. A click
 * on the click area either requests signing or, after a confirm dialog, termination, depending on
 * the checkbox. Before launching Alipay the presenter calls onSignStarted, which sets signPending.
 * The next state report, normally the one fired on return to this screen, then shows a one-time
 * result toast.
 */
package com.lornelia.cloud.app.setting.avoidpasswordtopay;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.CheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.ConnectEventTracker;
import com.lornelia.dlbaselib.dialog.HintDialog;
import com.lanvivia.voicemodel.utils.ToastUtil;

public class AvoidPasswordToPayActivity extends BaseAcitivity<AvoidPasswordToPayPresenter>
        implements AvoidPasswordToPayContract.View {

    private final boolean initialSignPending = false;

    // 是否刚发起签约，签约状态返回时据此提示签约结果
    private boolean signPending = false;

    /**
     * The checked state only changes from code here. It mirrors the last reported sign state, and
     * onViewClicked reads it to choose between signing and terminating.
     */
    @BindView(R.id.cb_ali_pay)
    CheckBox cbAliPay;

    /**
     * Click target whose clicks are routed to onViewClicked.
     */
    @BindView(R.id.v_click)
    View vClick;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_avoid_password_to_pay;
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {

    }

    @Override
    public void onTerminationSuccess() {
        ToastUtil.show("支付宝免密解约成功");
        cbAliPay.setChecked(false);
    }

    @Override
    public void showSignState(boolean isSigned) {

        // Toasts only once per sign attempt because the flag is cleared here. Ordinary resumes
        // without a pending sign update the checkbox silently.
        if (signPending) {
            signPending = false;
            ToastUtil.show(isSigned ? "支付宝免密签约成功" : "已取消免密签约");
        }

        // Runs for every report, including the false sent on a failed or non-200 check, so the box
        // never stays checked on bad data.
        cbAliPay.setChecked(isSigned);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Re-queried on every resume so that returning from the Alipay app refreshes the box and
        // delivers any pending sign-result toast.
        presenter.checkAliPayAvoidPassword();

    }

    @OnClick({R.id.v_click})
    public void onViewClicked() {
        // Repeated clicks in quick succession are dropped before any tracking or request.
        if (ActionThrottle.isRapidClick()) {
            return;
        }
        //去支付宝免密设置
        if (!cbAliPay.isChecked()) {
            ConnectEventTracker.trackNoPinSetting(true);
            presenter.requestSign();
        } else {
            ConnectEventTracker.trackNoPinSetting(false);
            HintDialog.create(this)
                    .setLeftText("确认关闭")
                    .setRightText("暂不关闭")
                    .setTitleText("温馨提示")
                    .setContentText("是否关闭支付宝免密支付服务?")
                    .setListener(new HintDialog.OnButtonClickListener() {
                        @Override
                        public void onButtonClick(int viewId) {
                            // Only button id 0 starts termination; any other id does nothing here,
                            // and the box stays checked.
                            if (viewId == 0) {
                                presenter.doAvoidPasswordTermination();
                            }
                        }
                    })
                    .show();

        }

    }

    @Override
    public void onSignStarted() {
        // Called by the presenter just before the Alipay auth task is launched, so the flag is set
        // before the user leaves this screen.
        signPending = true;
    }
}
