/*
 * Shows the wallet screen: cloud bean balances, crystal count and live earnings, total duration,
 * plus entries that open web pages, the gift wall and the revenue screen. WalletPresenter starts
 * the data request, through onRequestData and the inherited initRequest, and sends results back
 * through showWalletInfo and showCrystal, which fill the bound views. Pull-to-refresh repeats the
 * request, and onRestart requests again whenever the activity returns to the foreground. Whether
 * the cloud bean breakdown is expanded is stored in SpUtils under "wallet_cloud_bean_toggle":
 * initData reads it and every toggle writes it. Most click handlers report a type code to
 * MineTracker, and the web-page entries and the cloud bean charge act only when LoginGuard allows.
 */
package com.lornelia.cloud.app.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.cloud.App;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.mine.WalletContract;
import com.lornelia.cloud.app.home.presenter2.WalletPresenter;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.WalletInfoBean;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.AppCache;
import com.lornelia.cloud.util.LoginGuard;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.ViewUtils;
import com.lornelia.cloud.util.misc.MineTracker;
import com.lornelia.cloud.wiget.dialog.ChargeTipDialog;
import com.lornelia.cloud.wiget.view.SimpleItemView;
import com.lanvivia.voicemodel.model.CrystalModel;
import com.lanvivia.voicemodel.ui.activity.VoiceRevenueActivity;
import com.lanvivia.voicemodel.ui.activity.giftWall.GiftWallActivity;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class WalletActivity extends BaseAcitivity<WalletPresenter>
        implements WalletContract.View {

    /**
     * WalletActivity_ViewBinding fills these fields from the ids in their annotations, so they
     * must stay non-private, and they are null again after unbind.
     */
    @BindView(R.id.iv_arrow_cloud_bean)
    ImageView mIvArrowCloudBean;
    @BindView(R.id.ll_cloud_bean)
    LinearLayout mLlCloudBean;
    @BindView(R.id.tv_cloud_bean_num)
    TextView mTvCloudBeanNum;
    @BindView(R.id.tv_charge_cloud_bean_num)
    TextView mTvChargeCloudBeanNum;
    @BindView(R.id.tv_present_cloud_bean_num)
    TextView mTvPresentCloudBeanNum;
    @BindView(R.id.tv_test_controler_num)
    TextView mTvTestControlerNum;
    @BindView(R.id.tv_crystal_num)
    TextView mTvCrystalNum;
    @BindView(R.id.tv_live_earning)
    TextView mTvLiveEarning;
    @BindView(R.id.tv_duration_time)
    TextView mTvDurationTime;
    /**
     * Despite its name, this field is bound to tv_check_timer, and a click on it opens the time
     * record page through checkLoginAndOpenWeb.
     */
    @BindView(R.id.tv_check_timer)
    TextView mTvDurationDetail;
    @BindView(R.id.siv_gift)
    SimpleItemView mSivGift;
    @BindView(R.id.siv_integral)
    SimpleItemView mSivIntegral;
    @BindView(R.id.siv_coupon)
    SimpleItemView mSivCoupon;
    @BindView(R.id.siv_redeem_code)
    SimpleItemView mSivRedeemCode;
    @BindView(R.id.siv_consumption_record)
    SimpleItemView mSivConsumptionRecord;
    @BindView(R.id.view_test_line)
    View mViewTestLine;
    @BindView(R.id.ll_test_controler)
    LinearLayout mLlTestControler;
    /**
     * Whichever comes first closes the refresh indicator: showWalletInfo closes it at once, and
     * the refresh listener schedules a close after 3000 ms.
     */
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;

    /**
     * 充值弹窗
     **/
    private ChargeTipDialog rechargeDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_wallet;
    }

    /**
     * The pull-to-refresh listener also calls this, so each refresh runs the presenter's full
     * initial request again.
     */
    @Override
    protected void onRequestData() {
        // 由 presenter 发起初始请求
        presenter.initRequest();
    }

    /**
     * The test-bean divider and row are visible in every environment except "rc".
     */
    @Override
    protected void initData(@Nullable Bundle saveInstanceState) {
        // 测试环境
        ViewUtils.setViewsVisible(!StringUtils.contentEquals(App.getEnvironment(), "rc"), mViewTestLine, mLlTestControler);

        // 展开云豆布局
        boolean cloudBeanToggle = SpUtils.getValue("wallet_cloud_bean_toggle", false);
        // Only a saved true runs the toggle, which flips the arrow's selected state once and
        // writes the flag back. With false, mLlCloudBean and the arrow keep the state the layout
        // gives them.
        if (cloudBeanToggle) toggleCloudBeanLayout();

        initRefreshLayout();
    }

    private void initRefreshLayout() {
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                WalletActivity.this.onRequestData();
                // The indicator closes after 3000 ms even if no result arrives.
                mRefreshLayout.finishRefresh(3000);
            }
        });
        // Only pull-down refresh is used, because this page has no paging.
        mRefreshLayout.setEnableLoadMore(false);
    }

    @OnClick({R.id.siv_integral, R.id.siv_coupon, R.id.siv_redeem_code, R.id.siv_consumption_record,
            R.id.tv_check_timer})
    public void checkLoginAndOpenWeb(final View view) {
        // All five ids share this handler. The clicked view is captured so that the switch inside
        // the LoginGuard callback can pick the page. Tracking sits inside the callback, so these
        // clicks are reported only after the login check passes.
        LoginGuard.runIfAllowedWithLoginPrompt(activity, () -> {
            switch (view.getId()) {
                case R.id.siv_integral:
                    // Type codes sent to trackWalletClick in this class: "1" consumption record,
                    // "2" coupon, "3" redeem code, "4" integral, "5" crystal charge, "6" gift
                    // wall, "7" cloud bean charge.
                    trackWalletClick("4");
                    WebViewActivity.launch(activity, getString(R.string.minetab_integral_integral),
                            AppConstants.DUIBA_LOGIN_URL);
                    break;
                case R.id.siv_coupon:
                    trackWalletClick("2");
                    // Only the coupon page runs its URL through appendEventParams, with the title
                    // and the codes "19" and "73".
                    WebViewActivity.launch(getContext(), getString(R.string.minetab_coupon),
                            WebViewActivity.appendEventParams(getString(R.string.minetab_coupon), "19",
                                    "73", AppConstants.COUPON_LIST_URL));
                    break;
                case R.id.siv_redeem_code:
                    trackWalletClick("3");
                    WebViewActivity.launch(getContext(), getString(R.string.minetab_redeem_code),
                            AppConstants.EXCHANGE_URL);
                    break;
                case R.id.siv_consumption_record:
                    trackWalletClick("1");
                    WebViewActivity.launch(getContext(), getString(R.string.minetab_integral_recorde),
                            AppConstants.RECHARGE_RECORD_URL);
                    break;
                // The time record entry sends no tracking event.
                case R.id.tv_check_timer:
                    WebViewActivity.launch(getContext(), getString(R.string.user_game_time), AppConstants.TIME_RECORD_URL);
                    break;
                default:
                    break;
            }
        });
    }

    @OnClick({R.id.tv_cloud_bean_charge})
    public void cloudBeanCharge() {
        // This runs before the login check, so the click is reported even when LoginGuard blocks
        // the action, unlike the entries in checkLoginAndOpenWeb.
        trackWalletClick("7");
        LoginGuard.runIfAllowedWithLoginPrompt(activity, () -> {
            // The cache key is written before the app-type branch. It is therefore stored even
            // when the app type is neither "1" nor "2", in which case nothing else happens.
            AppCache.saveCache("key_clicked_charge_per_day", "1");
            // 云豆
            if ("1".equals(App.getAppType())) {
                WebViewActivity.launch(activity, getString(R.string.minetab_yundou_recharge),
                        WebViewActivity.appendEventParams(getString(R.string.minetab_yundou_recharge),
                                "18",
                                "73", AppConstants.RECHARGE_RESTRUCTION_URL_ALT));
            } else if ("2".equals(App.getAppType())) {
                // The dialog is created on the first click and reused afterwards, so it stays tied
                // to this activity's context.
                if (rechargeDialog == null) {
                    rechargeDialog = new ChargeTipDialog(getContext());
                }
                rechargeDialog.show();
            }
        });
    }

    @OnClick({R.id.tv_crystal_charge})
    public void crystalCharge() {
        trackWalletClick("5");
        // This handler has no login check. The head info from SocialBridge is concatenated
        // directly onto CRYSTAL_RECHARGE_URL.
        WebViewActivity.launch(activity, getString(R.string.crystal_recharge),
                AppConstants.CRYSTAL_RECHARGE_URL + SocialBridge.getInstance().getRechargeHeadInfo());
    }

    @OnClick({R.id.siv_gift})
    public void enterGiftAct() {
        trackWalletClick("6");
        startActivity(new Intent(this, GiftWallActivity.class));
    }

    @OnClick({R.id.iv_arrow_cloud_bean})
    public void toggleCloudBeanLayout() {
        // The returned value is the arrow's new selected state. It serves as both the layout's
        // visibility and the saved flag, which keeps the arrow, the layout and the preference in
        // step.
        boolean cloudBeanLayoutVisible = rotateArrow(mIvArrowCloudBean);
        ViewUtils.setViewsVisible(cloudBeanLayoutVisible, mLlCloudBean);
        // 保存展开状态
        SpUtils.putValue("wallet_cloud_bean_toggle", cloudBeanLayoutVisible);
    }

    @OnClick({R.id.tv_withdrawal})
    public void withdrawDeposit() {
        // Opens the revenue screen directly, with no tracking and no login check.
        VoiceRevenueActivity.start(activity);
    }

    // 将点击类型交给 MineTracker
    private void trackWalletClick(String type) {
        MineTracker.trackMineWallet(type);
    }

    @Override
    protected void initEvent() {
        // 标题栏右侧按钮打开资产说明
        mTitleBar.getmTvRight().setOnClickListener(view -> AssetDescriptionActivity.start(activity));
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Requests the data again each time the activity comes back from being stopped, for
        // example after a web page or the gift wall started here is closed.
        initRequest();
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, WalletActivity.class));
    }

    @Override
    public void showWalletInfo(WalletInfoBean bean) {
        // The indicator is closed before the null check, so a null result still ends the
        // pull-to-refresh.
        mRefreshLayout.finishRefresh();
        if (bean == null) return;
        // 云豆
        mTvCloudBeanNum.setText(String.valueOf(bean.getBean()));
        // 充值云豆数量
        mTvChargeCloudBeanNum.setText(String.valueOf(bean.getRecharge_bean()));
        // 测试云豆
        mTvTestControlerNum.setText(String.valueOf(bean.getTest_bean()));
        // 赠送云豆
        mTvPresentCloudBeanNum.setText(String.valueOf(bean.getGive_bean()));
        // 优惠券
        mSivCoupon.setTip(String.valueOf(bean.getCoupon_nums()));
        // 积分
        mSivIntegral.setTip(String.valueOf(bean.getIntegral()));
        // 时长
        if (bean.getTotal_duration() == 0) {
            // A total of zero shows as "00 时 00 分".
            mTvDurationTime.setText(formatDuration("00 ", " 00 "));
        } else if (bean.getTotal_duration() / 60 >= 1) {
            // For totals of at least 60, the quotient and remainder by 60 are each padded to two
            // digits. For example, 125 gives "02 " and " 05 ", shown as "02 时 05 分". A quotient of
            // 100 or more prints all its digits.
            int hourBy60 = bean.getTotal_duration() / 60;
            int minuteOfHour = bean.getTotal_duration() % 60;
            String hour = hourBy60 < 10 ? "0" + hourBy60 + " " : String.valueOf(hourBy60) + " ";
            String min = minuteOfHour < 10 ? " 0" + minuteOfHour + " " : " " + String.valueOf(minuteOfHour) + " ";
            mTvDurationTime.setText(formatDuration(hour, min));
        } else {
            // Totals from 1 to 59 keep the hour as "00 ", so 7 gives " 07 ". Negative totals also
            // land here, because their quotient is below 1.
            int minuteOfHour = bean.getTotal_duration() % 60;
            String minFormat = minuteOfHour < 10 ? " 0" + minuteOfHour + " " : " " + String.valueOf(minuteOfHour) + " ";
            mTvDurationTime.setText(formatDuration("00 ", minFormat));
        }
    }

    @Override
    public void showCrystal(CrystalModel model) {
        mTvCrystalNum.setText(String.valueOf(model.getCrystal()));
        // "%1.2f" rounds income to two decimals using the default locale, so 3.456 becomes "3.46".
        mTvLiveEarning.setText(String.format("%1.2f", model.getIncome()));
    }

    // 格式化时长
    private SpannableString formatDuration(String hour, String minute) {
        // The method builds hour + "时" + minute + "分" and styles it by offsets, so each unit must
        // be exactly one character. With hour "02 " (length 3) and minute " 05 " (length 4), the
        // numbers at 0–3 and 4–8 get #333333, 28dp and bold, while "时" at 3–4 and "分" at 8–9 get
        // #666666 and 13dp.
        SpannableString spannableString = new SpannableString(hour + "时" + minute + "分");
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
                0, hour.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#666666")), hour.length(),
                hour.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
                hour.length() + 1, hour.length() + 1 + minute.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(
                new ForegroundColorSpan(Color.parseColor("#666666")),
                hour.length() + 1 + minute.length(), hour.length() + 1 + minute.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new AbsoluteSizeSpan(28, true), 0,
                hour.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(13, true),
                hour.length(), hour.length() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(28, true),
                hour.length() + 1, hour.length() + 1 + minute.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(13, true),
                hour.length() + 1 + minute.length(), hour.length() + 1 + minute.length() + 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0,
                hour.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new StyleSpan(Typeface.BOLD),
                hour.length() + 1, hour.length() + 1 + minute.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    // 切换箭头图标，返回是否展开
    private boolean rotateArrow(ImageView imageView) {
        // The selected state is flipped first, and the icon follows the new state: selected shows
        // ic_arrow_down and unselected shows ic_arrow_up.
        imageView.setSelected(!imageView.isSelected());
        imageView.setImageResource(imageView.isSelected() ? R.mipmap.ic_arrow_down : R.mipmap.ic_arrow_up);
        return imageView.isSelected();
    }

}
