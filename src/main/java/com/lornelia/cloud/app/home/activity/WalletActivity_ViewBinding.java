/*
 * Connects WalletActivity to its layout. The constructor looks up each id under the source view
 * and casts it into the matching activity field. For clickable ids, it also attaches a listener
 * that forwards to the activity's handler. The ten clickable views are kept in this object's own
 * fields, and for the three without an activity field (cloud bean charge, crystal charge,
 * withdrawal) this is the only reference. unbind reverses this once: it nulls the 18 activity
 * fields, removes the ten listeners and drops the held views, and a second call throws.
 */
package com.lornelia.cloud.app.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.SimpleItemView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WalletActivity_ViewBinding implements Unbinder {
    /**
     * Cleared first in unbind. Its being null is how a repeated unbind is detected.
     */
    private WalletActivity target;

    /**
     * These views are held only so that unbind can remove the click listeners set in the
     * constructor.
     */
    private View arrowCloudBeanView;
    private View checkTimerView;
    private View giftView;
    private View integralView;
    private View couponView;
    private View redeemCodeView;
    private View consumptionRecordView;

    /**
     * These three ids have click handlers but no activity field, so these holders are their only
     * references here.
     */
    private View crystalChargeView;
    private View cloudBeanChargeView;
    private View withdrawalView;

    @UiThread
    public WalletActivity_ViewBinding(WalletActivity target) {
        // This constructor searches the window's decor view, so the content view must already be
        // set. Otherwise every required lookup fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WalletActivity_ViewBinding(final WalletActivity target, View source) {
        this.target = target;

        View view;
        // The description names the field and method tied to this id. It appears in the exception
        // that findRequiredView throws when the id is missing, and castView uses it likewise when
        // the view has the wrong type.
        view = Utils.findRequiredView(source, R.id.iv_arrow_cloud_bean, "field 'mIvArrowCloudBean' and method 'toggleCloudBeanLayout'");
        target.mIvArrowCloudBean = Utils.castView(view, R.id.iv_arrow_cloud_bean, "field 'mIvArrowCloudBean'", ImageView.class);
        arrowCloudBeanView = view;
        // ButterKnife's DebouncingOnClickListener ignores rapid repeated clicks before calling
        // doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.toggleCloudBeanLayout();
            }
        });
        // Views without a click handler are looked up and cast in a single call.
        target.mLlCloudBean = Utils.findRequiredViewAsType(source, R.id.ll_cloud_bean, "field 'mLlCloudBean'", LinearLayout.class);
        target.mTvCloudBeanNum = Utils.findRequiredViewAsType(source, R.id.tv_cloud_bean_num, "field 'mTvCloudBeanNum'", TextView.class);
        target.mTvChargeCloudBeanNum = Utils.findRequiredViewAsType(source, R.id.tv_charge_cloud_bean_num, "field 'mTvChargeCloudBeanNum'", TextView.class);
        target.mTvPresentCloudBeanNum = Utils.findRequiredViewAsType(source, R.id.tv_present_cloud_bean_num, "field 'mTvPresentCloudBeanNum'", TextView.class);
        target.mTvTestControlerNum = Utils.findRequiredViewAsType(source, R.id.tv_test_controler_num, "field 'mTvTestControlerNum'", TextView.class);
        target.mTvCrystalNum = Utils.findRequiredViewAsType(source, R.id.tv_crystal_num, "field 'mTvCrystalNum'", TextView.class);
        target.mTvLiveEarning = Utils.findRequiredViewAsType(source, R.id.tv_live_earning, "field 'mTvLiveEarning'", TextView.class);
        target.mTvDurationTime = Utils.findRequiredViewAsType(source, R.id.tv_duration_time, "field 'mTvDurationTime'", TextView.class);
        // The id tv_check_timer fills mTvDurationDetail and routes clicks to checkLoginAndOpenWeb.
        view = Utils.findRequiredView(source, R.id.tv_check_timer, "field 'mTvDurationDetail' and method 'checkLoginAndOpenWeb'");
        target.mTvDurationDetail = Utils.castView(view, R.id.tv_check_timer, "field 'mTvDurationDetail'", TextView.class);
        checkTimerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // The clicked view is passed along because checkLoginAndOpenWeb serves five ids
                // and switches on view.getId().
                target.checkLoginAndOpenWeb(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.siv_gift, "field 'mSivGift' and method 'enterGiftAct'");
        target.mSivGift = Utils.castView(view, R.id.siv_gift, "field 'mSivGift'", SimpleItemView.class);
        giftView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterGiftAct();
            }
        });
        view = Utils.findRequiredView(source, R.id.siv_integral, "field 'mSivIntegral' and method 'checkLoginAndOpenWeb'");
        target.mSivIntegral = Utils.castView(view, R.id.siv_integral, "field 'mSivIntegral'", SimpleItemView.class);
        integralView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkLoginAndOpenWeb(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.siv_coupon, "field 'mSivCoupon' and method 'checkLoginAndOpenWeb'");
        target.mSivCoupon = Utils.castView(view, R.id.siv_coupon, "field 'mSivCoupon'", SimpleItemView.class);
        couponView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkLoginAndOpenWeb(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.siv_redeem_code, "field 'mSivRedeemCode' and method 'checkLoginAndOpenWeb'");
        target.mSivRedeemCode = Utils.castView(view, R.id.siv_redeem_code, "field 'mSivRedeemCode'", SimpleItemView.class);
        redeemCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkLoginAndOpenWeb(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.siv_consumption_record, "field 'mSivConsumptionRecord' and method 'checkLoginAndOpenWeb'");
        target.mSivConsumptionRecord = Utils.castView(view, R.id.siv_consumption_record, "field 'mSivConsumptionRecord'", SimpleItemView.class);
        consumptionRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.checkLoginAndOpenWeb(v);
            }
        });
        // mViewTestLine is declared as a plain View, so this lookup needs no cast.
        target.mViewTestLine = Utils.findRequiredView(source, R.id.view_test_line, "field 'mViewTestLine'");
        target.mLlTestControler = Utils.findRequiredViewAsType(source, R.id.ll_test_controler, "field 'mLlTestControler'", LinearLayout.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        // This is a click-only binding: the view is kept in cloudBeanChargeView and no activity
        // field is set.
        view = Utils.findRequiredView(source, R.id.tv_cloud_bean_charge, "method 'cloudBeanCharge'");
        cloudBeanChargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cloudBeanCharge();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_crystal_charge, "method 'crystalCharge'");
        crystalChargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.crystalCharge();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_withdrawal, "method 'withdrawDeposit'");
        withdrawalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.withdrawDeposit();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // target is read into a local variable so that the null check and the field clearing still
        // work after this.target is nulled.
        WalletActivity target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // From here on, every bound field in WalletActivity is null until a new binding is made.
        target.mIvArrowCloudBean = null;
        target.mLlCloudBean = null;
        target.mTvCloudBeanNum = null;
        target.mTvChargeCloudBeanNum = null;
        target.mTvPresentCloudBeanNum = null;
        target.mTvTestControlerNum = null;
        target.mTvCrystalNum = null;
        target.mTvLiveEarning = null;
        target.mTvDurationTime = null;
        target.mTvDurationDetail = null;
        target.mSivGift = null;
        target.mSivIntegral = null;
        target.mSivCoupon = null;
        target.mSivRedeemCode = null;
        target.mSivConsumptionRecord = null;
        target.mViewTestLine = null;
        target.mLlTestControler = null;
        target.mRefreshLayout = null;

        // Removing the listeners breaks the views' references back to the activity, because each
        // anonymous listener captured target.
        arrowCloudBeanView.setOnClickListener(null);
        arrowCloudBeanView = null;
        checkTimerView.setOnClickListener(null);
        checkTimerView = null;
        giftView.setOnClickListener(null);
        giftView = null;
        integralView.setOnClickListener(null);
        integralView = null;
        couponView.setOnClickListener(null);
        couponView = null;
        redeemCodeView.setOnClickListener(null);
        redeemCodeView = null;
        consumptionRecordView.setOnClickListener(null);
        consumptionRecordView = null;
        cloudBeanChargeView.setOnClickListener(null);
        cloudBeanChargeView = null;
        crystalChargeView.setOnClickListener(null);
        crystalChargeView = null;
        withdrawalView.setOnClickListener(null);
        withdrawalView = null;
    }
}
