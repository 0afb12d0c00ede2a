/*
 * Dialog that shows one or two non-VIP daily rewards from an award bean and closes itself when
 * there are none. The reward cards, the close button and the upgrade button all dismiss first.
 * Coupon use and upgrade then open the charge web page, while play posts a tab-switch event.
 * dismiss may post a dialog-dismiss event and releases the view bindings made in bindView;
 * initData needs those bindings in place because it fills the bound reward views.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.DailyCheckAwardBeanNew;
import com.lornelia.cloud.bean.Vip;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.wiget.view.DailyRewardView;
import com.lornelia.dlbaselib.weight.BaseDialog;

import java.util.List;

public class DailyNonVipRewardDialog extends BaseDialog {

    @BindView(R.id.drv_one)
    DailyRewardView mDrvOne;
    @BindView(R.id.drv_two)
    DailyRewardView mDrvTwo;

    /**
     * May be null; initData then dismisses at once.
     */
    private final DailyCheckAwardBeanNew awardBean;
    private Unbinder unbinder;
    /**
     * The constructor argument always replaces this value. When it is false, closing the dialog
     * posts no DialogDismissEvent.
     */
    boolean showEventOnDismiss = true;

    public DailyNonVipRewardDialog(Context context, DailyCheckAwardBeanNew awardBean, boolean showEventOnDismiss) {
        super(context, R.style.recharge_dialog);
        this.awardBean = awardBean;
        this.showEventOnDismiss = showEventOnDismiss;
    }

    /**
     * Both reward views share this listener, so a click on either card leads to the same actions.
     */
    DailyRewardView.RewardClickListener rewardListener = new DailyRewardView.RewardClickListener() {
        @Override
        public void onCouponUse() {
            dismiss();
            openChargePage();
        }

        @Override
        public void onPlay() {
            dismiss();
            org.greenrobot.eventbus.EventBus.getDefault().post(new events.TabSwitchEvent(999));
        }
    };

    private void openChargePage(){
        WebViewActivity.launch(mContext, ResourceUtils.getString(R.string.charge), AppConstants.CHARGE_URL);
    }

    @Override
    protected void bindView() {
        unbinder = ButterKnife.bind(this);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (showEventOnDismiss) {
            RxEventBus.getInstance().post(new com.lornelia.cloud.event.DialogDismissEvent());
        }
        // Unbinding runs only on the first dismiss after each bind.
        if (unbinder != null) {
            unbinder.unbind();
            // Nulling the field makes a repeated dismiss skip unbind, which would otherwise throw
            // because the bindings are already cleared.
            unbinder = null;
        }
    }

    @Override
    protected void initWindow() {
        setWindowOptions(false, false);
    }

    @Override
    protected void initData() {
        if (awardBean != null) {
            List<Vip> no_vip = awardBean.getNo_vip();
            // A null or empty reward list dismisses before any view is touched. With three or more
            // rewards, only the first two are shown.
            if (no_vip == null || no_vip.isEmpty()) {
                dismiss();
                return;
            }
            if (no_vip.size() == 1){
                mDrvOne.bind(no_vip.get(0),rewardListener);
                mDrvTwo.setVisibility(View.GONE);
            } else {
                mDrvOne.bind(no_vip.get(0),rewardListener);
                mDrvTwo.bind(no_vip.get(1),rewardListener);
            }
        } else {
            dismiss();
        }
    }

    /**
     * Both buttons close the dialog; only the upgrade button also opens the charge page.
     */
    @OnClick({R.id.iv_close_novip_sign, R.id.iv_upgrade_vip})
    public void onOkClick(View view) {
        dismiss();
        if (view.getId() == R.id.iv_upgrade_vip) {
            openChargePage();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_daily_no_vip_award;
    }
}
