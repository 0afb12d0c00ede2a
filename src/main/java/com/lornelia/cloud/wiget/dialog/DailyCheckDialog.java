/*
 * Runs a daily check-in popup built from one DailyCheckBean: a three-column grid of the week's
 * entries, a separate tile for the seventh day, and a check-in button in a VIP or non-VIP form
 * chosen by UserPrefs.hasAuthority(). show() refuses to open unless the bean holds exactly seven
 * entries. onCreate binds the views, then setupDays fills them, then applyVipStyle restyles them.
 * While the dialog is open, the shared preference "OTHER_DIALOG_IS_SHOWING" is true; dismiss sets
 * it back to false. A successful check-in request closes this dialog and opens
 * DailyCheckAwardDialog with the result, and the close, rule and charge taps each report an
 * "activityStatistics" event.
 */
package com.lornelia.cloud.wiget.dialog;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.analysys.AnalysysAgent;
import com.dalong.matisse.util.DateUtils;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.R;
import com.lornelia.cloud.app.webview.WebViewActivity;
import com.lornelia.cloud.bean.DailyCheckAwardBean;
import com.lornelia.cloud.bean.DailyCheckBean;
import com.lornelia.cloud.bean.DailyCheckRuleBean;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.event.AwardDismissedEvent;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.util.ActionThrottle;
import com.lornelia.cloud.util.ApiProvider;
import com.lornelia.cloud.util.AppConstants;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.wiget.adapter.DailyCheckAdapter;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.annotations.NonNull;

@SuppressLint("NonConstantResourceId")
public class DailyCheckDialog extends AlertDialog {
    @BindView(R.id.rv_days)
    RecyclerView mRvDays;
    @BindView(R.id.rl_day_7)
    RelativeLayout mRlDay7;
    @BindView(R.id.tv_day_7_award)
    TextView mTvDay7Award;
    @BindView(R.id.iv_day_7_award)
    ImageView mIvDay7Award;
    @BindView(R.id.iv_check_no_vip)
    ImageView mIvCheckNoVip;
    @BindView(R.id.ll_btn_no_vip)
    RelativeLayout mLlBtnNoVip;
    @BindView(R.id.ll_btn_vip)
    RelativeLayout mLlBtnVip;

    /**
     * Kept so the award dialog, rule dialog and web page opened from this dialog share the
     * caller's context.
     */
    private final Context context;
    /**
     * Read by show, setupDays and checkIn; its list must hold exactly seven entries for anything
     * to be drawn.
     */
    private final DailyCheckBean dailyCheckBean;

    public DailyCheckDialog(Context context, DailyCheckBean dailyCheckBean) {
        // Uses the same transparent theme as DailyCheckRuleDialog.
        super(context, R.style.loading_dialog);
        this.context = context;
        this.dailyCheckBean = dailyCheckBean;
    }

    @BindView(R.id.iv_check_vip)
    ImageView mIvCheckVip;
    @BindView(R.id.iv_bg)
    ImageView mIvBg;

    /**
     * Dismissing first clears the "OTHER_DIALOG_IS_SHOWING" flag before AwardDismissedEvent is
     * posted, so subscribers to the event already see the flag as false.
     */
    @OnClick(R.id.iv_close)
    public void closeDialog() {
        dismiss();
        RxEventBus.getInstance().post(new AwardDismissedEvent());
        Map<String, Object> map = new HashMap<>();
        map.put("page_name",AppInfo.getContext().getString(R.string.sign_every_day));
        map.put("page_sign", "activitySign");
        map.put("type", "X关闭");
        AnalysysAgent.track(AppInfo.getContext(), "activityStatistics", map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_daily_check);
        ButterKnife.bind(this);
        // With both calls, the back key and taps outside do nothing, so the dialog closes only
        // through the close icon or a successful check-in.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        getWindow().setBackgroundDrawableResource(R.color.transparent);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // setupDays must run before applyVipStyle: for users with authority, applyVipStyle then
        // overwrites the day-7 background, including the "today" background setupDays may have
        // set.
        setupDays();
        applyVipStyle();
    }

    @Override
    public void show() {
        // Without a full week of seven entries the dialog is not shown at all.
        if (dailyCheckBean == null || dailyCheckBean.getList() == null || dailyCheckBean.getList().size() != 7) {
            return;
        }
        super.show();
        // Set only after super.show, so a bean rejected above leaves the flag untouched.
        SpUtils.putValue("OTHER_DIALOG_IS_SHOWING", true);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        SpUtils.putValue("OTHER_DIALOG_IS_SHOWING", false);
    }

    @OnClick({R.id.iv_check_no_vip, R.id.iv_check_vip})
    public void doCheckClick() {
        // Applies on top of the debounce in the view binding; a rapid second tap returns before
        // anything is stored or sent.
        if (ActionThrottle.isRapidClick()) return;
        // The date is saved before the request is sent, so it is recorded whether or not the
        // check-in succeeds.
        SpUtils.putValue("key_daily_check_dialog_showed_time", DateUtils.getCurrentDate());
        checkIn();
    }

    private void checkIn() {
        Map<String, String> map = new HashMap<>(1);
        // The only request parameter is the group id from the bean, sent as its decimal string.
        map.put("group_id", String.valueOf(dailyCheckBean.getGroup_id()));
        RxResponseUtil.subscribeResponse(ApiProvider.INSTANCE.getBusinessCenterApi().doDailyCheck(map), new CommonSubscriber<ApiResult<DailyCheckAwardBean>>() {
            @Override
            public void onNext(@NonNull ApiResult<DailyCheckAwardBean> result) {
                // On success this dialog closes first, which clears the shared flag, and then the
                // award dialog opens with the returned value.
                DailyCheckDialog.this.dismiss();
                new DailyCheckAwardDialog(context,result.requireValue()).show();

            }
        });
    }

    private void showRule() {
        // The rule dialog opens only when the response arrives, while the analytics event below is
        // sent at once, before any response.
        RxResponseUtil.subscribeResponse(ApiProvider.INSTANCE.getBusinessCenterApi().getDailyCheckRule(), new CommonSubscriber<ApiResult<DailyCheckRuleBean>>() {
            @Override
            public void onNext(@NonNull ApiResult<DailyCheckRuleBean> result) {
                new DailyCheckRuleDialog(context,result.requireValue().getRule()).show();
            }
        });
        Map<String, Object> map = new HashMap<>();
        map.put("page_name",AppInfo.getContext().getString(R.string.sign_every_day));
        map.put("page_sign", "activitySign");
        map.put("type", AppInfo.getContext().getString(R.string.check_rule));
        AnalysysAgent.track(AppInfo.getContext(), "activityStatistics", map);
    }

    @OnClick(R.id.iv_rule)
    public void rule() {
        if (ActionThrottle.isRapidClick()) return;
        showRule();
    }

    @OnClick(R.id.iv_jump)
    public void jumpClick() {
        if (ActionThrottle.isRapidClick()) return;
        // The dialog stays open behind the charge page; the page title and the URL's event
        // parameters both come from the R.string.charge text.
        WebViewActivity.launch(context, ResourceUtils.getStringRes(R.string.charge),
                WebViewActivity.appendEventParams(ResourceUtils.getStringRes(R.string.charge),
                        "13", "73", AppConstants.CHARGE_URL));
        Map<String, Object> map = new HashMap<>();
        map.put("page_name",AppInfo.getContext().getString(R.string.sign_every_day));
        map.put("page_sign", "activitySign");
        map.put("type", "会员签到");
        AnalysysAgent.track(AppInfo.getContext(), "activityStatistics", map);
    }

    private void setupDays() {
        // a full week of seven entries is required, otherwise the dialog closes
        if (dailyCheckBean == null || dailyCheckBean.getList() == null || dailyCheckBean.getList().size() != 7) {
            dismiss();
            return;
        }
        // Three columns per row, so seven entries fill two full rows and one cell of a third.
        GridLayoutManager manager = new GridLayoutManager(context, 3);
        mRvDays.setLayoutManager(manager);
        DailyCheckAdapter adapter = new DailyCheckAdapter(dailyCheckBean.getList());
        mRvDays.setAdapter(adapter);

        // Index 6 is the seventh entry; besides going to the adapter with the rest of the list, it
        // fills the separate day-7 tile.
        if (dailyCheckBean.getList().get(6) != null) {
            DailyCheckBean.CheckInBean data = dailyCheckBean.getList().get(6);
            GlideImageLoader.loadDrawableFromContext(context, mIvDay7Award, data.getIcon());
            // A value of 1 marks the seventh day as today and gives its tile the "today"
            // background.
            if (1 == data.getToday_checkin_position()) {
                mRlDay7.setBackgroundResource(R.mipmap.bg_day_7_today);
            }
            // Users with authority see the member reward on the tile; all others see the normal
            // reward.
            if (UserPrefs.hasAuthority()) {
                mTvDay7Award.setText(StringUtils.formatCount(data.getReward_member()));
            } else {
                mTvDay7Award.setText(StringUtils.formatCount(data.getReward_normal()));
            }
        }

        // When today is already checked in, only the button for the user's tier shows the checked
        // image and is disabled, so doCheckClick cannot fire from it again.
        if (1 == dailyCheckBean.getToday_is_checkin()) {
            if (UserPrefs.hasAuthority()) {
                mIvCheckVip.setImageResource(R.mipmap.ic_checked_vip);
                mIvCheckVip.setEnabled(false);
            } else {
                mIvCheckNoVip.setImageResource(R.mipmap.ic_checked_no_vip);
                mIvCheckNoVip.setEnabled(false);
            }
        }
    }

    /**
     * For users without authority nothing changes, and the non-VIP layout from the XML stays in
     * place.
     */
    private void applyVipStyle() {
        if (UserPrefs.hasAuthority()) {
            mLlBtnNoVip.setVisibility(View.GONE);
            mLlBtnVip.setVisibility(View.VISIBLE);
            mRlDay7.setBackgroundResource(R.mipmap.bg_day_7_vip);
            mIvBg.setImageResource(R.mipmap.bg_daily_check_vip_top);
        }
    }
}
