/*
 * Dialog that shows one or two VIP daily rewards from an award bean. It differs from the non-VIP
 * dialog in its layout and window options, its single close button and a show override that does
 * nothing without a bean. Reward clicks dismiss first; coupon use then opens the charge web page,
 * and play posts a tab-switch event. dismiss may post a dialog-dismiss event and releases the
 * bindings made in bindView, which must be in place before initData fills the reward views.
 */
package com.lornelia.cloud.wiget.dialog;

import android.content.Context;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.DailyCheckAwardBeanNew;
import com.lornelia.cloud.bean.Vip;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.UserSession;
import com.lornelia.cloud.wiget.view.DailyRewardView;
import com.lornelia.dlbaselib.weight.BaseDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 每日签到弹窗
 */
public class DailyVipRewardDialog extends BaseDialog {

    @BindView(R.id.drv_one)
    DailyRewardView mDrvOne;
    @BindView(R.id.drv_two)
    DailyRewardView mDrvTwo;
    private Unbinder unbinder;
    private final DailyCheckAwardBeanNew awardBean;
    /**
     * The constructor always overwrites this value; false keeps dismiss from posting
     * DialogDismissEvent.
     */
    boolean showEventOnDismiss = true;

    public DailyVipRewardDialog(Context context, DailyCheckAwardBeanNew awardBean, boolean showEventOnDismiss) {
        super(context, R.style.recharge_dialog);
        this.awardBean = awardBean;
        this.showEventOnDismiss = showEventOnDismiss;
    }

    /**
     * Both reward views share this listener. Coupon use opens the charge page inline here rather
     * than through a helper method.
     */
    DailyRewardView.RewardClickListener rewardListener = new DailyRewardView.RewardClickListener() {
        @Override
        public void onCouponUse() {
            dismiss();
            WebViewActivity.launch(mContext, ResourceUtils.getString(R.string.charge), AppConstants.CHARGE_URL);
        }

        @Override
        public void onPlay() {
            dismiss();
            org.greenrobot.eventbus.EventBus.getDefault().post(new events.TabSwitchEvent(999));
        }
    };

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
        // A second unbind throws, so unbind only once per bind.
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    protected void initWindow() {
        setWindowOptions(true, true);
    }

    @Override
    protected void initData() {
        // With an empty list nothing is bound and the views stay as the layout defines them. Only
        // the first two rewards are ever shown.
        if (awardBean != null && awardBean.getVip().size() > 0) {
            List<Vip> vip = awardBean.getVip();
            if (vip.size() == 1) {
                mDrvOne.bind(vip.get(0), rewardListener);
                mDrvTwo.setVisibility(View.GONE);
            } else {
                mDrvOne.bind(vip.get(0), rewardListener);
                mDrvTwo.bind(vip.get(1), rewardListener);
            }
            Map<String,String> baseParams = new HashMap<>();
            baseParams.put("page_name", AppInfo.getContext().getString(R.string.sign_every_day));
            baseParams.put("page_sign","activitySign");
            baseParams.put("type", UserSession.isVip()?"会员签到":"签到");
            baseParams.put("award",null);
        }
    }

    /**
     * Only the close button is wired to this method; it just dismisses.
     */
    @OnClick(R.id.iv_close_vipsign)
    public void onOkClick(View view) {
        dismiss();
    }

    /**
     * With a null bean, show does nothing, so no dialog appears.
     */
    @Override
    public void show() {
        if (awardBean != null) {
            super.show();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_daily_vip_award;
    }
}
