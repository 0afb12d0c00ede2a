/*
 * Shows revenue figures, namely a withdrawable money balance, a starlight total and the report
 * rows of one month, with buttons leading to conversion screens. Each resume calls requestData,
 * which asks the presenter for the balance and for the selected month's report. The two replies
 * arrive in crystalResult and getConvertReportResult in either order, and the dataLoaded flag lets
 * only the later one hide the progress. The month picker replaces month and reloads only the
 * report, while crystalMoney from the last balance reply is what the money, crystal and yundou
 * buttons pass on.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.TimePickerView;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.contract.VoiceRevenueContract;
import com.lanvivia.voicemodel.presenter.RevenuePresenter;
import com.lanvivia.voicemodel.model.ConvertReportModel;
import com.lanvivia.voicemodel.model.CrystalModel;
import com.lanvivia.voicemodel.model.UserInfo;
import com.lanvivia.voicemodel.ui.adapter.ReportMoneyAdapter;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.TimeUtils;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.dialog.NoBindWechatDialog;
import com.lanvivia.voicemodel.widget.dialog.RevenueTipDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class VoiceRevenueActivity extends BaseActivity<RevenuePresenter> implements VoiceRevenueContract.View {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right_click)
    TextView tv_right_click;
    @BindView(R.id.rc_revenue)
    RecyclerView mRevenueView;
    @BindView(R.id.empty_status)
    View empty_status;
    @BindView(R.id.tv_money)
    TextView tv_money;
    @BindView(R.id.tv_star)
    TextView tv_star;
    @BindView(R.id.tv_selection)
    TextView tv_selection;
    @BindView(R.id.refresh)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Whole starlight total from the last balance reply, shown as plain text.
     */
    private int starlight;
    private List<ConvertReportModel> revenueList;
    private ReportMoneyAdapter adapter;
    /**
     * Month key sent to getRevenueReport; empty until the first requestData fills it with the
     * current month, then kept across resumes once the picker changes it.
     */
    private String month;
    /**
     * Withdrawable amount from the last balance reply; it stays 0.0 until crystalResult runs, so a
     * tap before that passes zero onward.
     */
    private double crystalMoney;


    private void initView() {
        iv_back.setOnClickListener(view -> finish());
        tv_title.setText(R.string.voice_text_live_revenue);
    }

    private void initAdapter() {
        adapter = new ReportMoneyAdapter();
        mRevenueView.setLayoutManager(new LinearLayoutManager(this));
        mRevenueView.setAdapter(adapter);
        // Only pull-to-refresh is on; the refresh passes false because the refresh header already
        // shows activity, and finishRefresh in refreshEmptyState closes it.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                requestData(false);
            }
        });

    }

    // set once the first of the two requests has answered; the second one hides the progress
    private boolean dataLoaded;

    private void requestData(boolean isShowLoading) {
        // Must be reset here: if left true from an earlier load, the first reply of this round
        // would stop the progress while the other request is still pending.
        dataLoaded = false;
        if (isShowLoading) {
            showProgress();
        }
        // Only the first load falls back to the current month; a month chosen in the picker
        // survives later resumes.
        if (TextUtils.isEmpty(month))
            month = TimeUtils.getNowMouth();
        presenter.getCrystal();
        presenter.getRevenueReport(month);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_revenue;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initView();
        initAdapter();
    }

    public void refreshEmptyState() {
        if (isEmptyState()) {
            mRevenueView.setVisibility(View.GONE);
            empty_status.setVisibility(View.VISIBLE);
        } else {
            mRevenueView.setVisibility(View.VISIBLE);
            empty_status.setVisibility(View.GONE);
        }
        // This runs only after the report reply, so a pull-to-refresh ends when the list arrives,
        // whatever the balance reply does.
        mRefreshLayout.finishRefresh();
    }

    @Override
    public void bindUser(UserInfo info) {
        stopProgress();
        // Only a wx_bind of exactly 1 opens ConvertMoneyActivity with the current balance; 0 or
        // any other value shows NoBindWechatDialog instead.
        if (info.getWx_bind() == 1) {
            ConvertMoneyActivity.start(VoiceRevenueActivity.this, crystalMoney);
        } else {
            NoBindWechatDialog dialog = new NoBindWechatDialog(this);
            dialog.show();
        }
    }

    @Override
    public void crystalResult(CrystalModel model) {
        if (dataLoaded) {
            stopProgress();
        } else {
            dataLoaded = true;
        }
        this.crystalMoney = model.getWithdrawAble();
        this.starlight = model.getStarlightTotal();
        // Two decimals, rounded: 12.5 becomes "12.50" and 3.456 becomes "3.46".
        tv_money.setText(String.format("%1$1.2f", crystalMoney));
        tv_star.setText(starlight + "");
    }

    @Override
    public void getConvertReportResult(List<ConvertReportModel> reportModels) {
        if (dataLoaded) {
            stopProgress();
        } else {
            dataLoaded = true;
        }
        // The same list object is reused across replies; a null reply leaves it empty, which then
        // shows the empty view.
        if (revenueList == null)
            revenueList = new ArrayList<>();
        else
            revenueList.clear();
        if (reportModels != null)
            revenueList.addAll(reportModels);
        adapter.setNewData(revenueList);
        refreshEmptyState();
    }

    @Override
    public boolean isEmptyState() {
        // Besides answering, this also sets the list and empty-view visibility, so calling it
        // alone already updates the screen.
        boolean isEmpty = ListUtil.isEmpty(revenueList);
        if (isEmpty) {
            empty_status.setVisibility(View.VISIBLE);
            mRevenueView.setVisibility(View.GONE);
        } else {
            empty_status.setVisibility(View.GONE);
            mRevenueView.setVisibility(View.VISIBLE);
        }
        return isEmpty;
    }

    @OnClick(R.id.btn_money)
    public void money() {
        // The progress stays up until bindUser hides it.
        showProgress();
        presenter.getIsWechat();
    }

    @OnClick(R.id.tv_crystal)
    public void onCrystal() {
        ExchangeCrystalActivity.start(this, crystalMoney);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the foreground, including after the conversion screens opened
        // from here, so the figures are fetched again each time.
        requestData(true);
    }

    @OnClick(R.id.tv_selection)
    public void selectMonth() {
        Calendar calendar = Calendar.getInstance();
        Calendar clickTime = Calendar.getInstance();
        clickTime.setTimeInMillis(System.currentTimeMillis());
        // The picker opens on the currently selected month, turned back into a date from the month
        // key.
        calendar.setTime(TimeUtils.StampTodate(month));
        // The type flags enable only the year and month columns, the range runs from 1970 up to
        // today, and the unit labels are left blank.
        TimePickerView pvTime = new TimePickerView.Builder(this, new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                month = TimeUtils.dateToStamp(date);
                // The label shows the current-month text when the pick is this month, otherwise
                // the month key itself.
                tv_selection.setText(TimeUtils.isNowMonth(date) ? Utils.getString(R.string.voice_text_current_month) : month);
                tv_selection.setCompoundDrawablePadding(ScreenUtil.dp2px(4.0F));
                // After the last full load both replies have set dataLoaded, so this single report
                // reply is what stops the progress.
                showProgress();
                presenter.getRevenueReport(month);
            }
        })
                .setRangDate(TimeUtils.get1970Calendar(), TimeUtils.getNowCalendar())
                .setType(new boolean[]{true, true, false, false, false, false})
                .setLabel("", "", "", "", "", "")
                .isCenterLabel(true)
                .setTextColorCenter(0xFF444444)
                .setContentSize(21)
                .setDate(calendar)
                .setDecorView((ViewGroup) null)
                .build();
        pvTime.show();
    }

    @OnClick(R.id.iv_tip)
    public void tip() {
        RevenueTipDialog dialog = new RevenueTipDialog(this);
        dialog.show();
    }

    @OnClick(R.id.btn_yundou)
    public void yundou() {
        ConvertYundouActivity.start(this, crystalMoney);
    }

    /**
     * Needs no extras; the screen loads everything itself on resume.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, VoiceRevenueActivity.class);
        context.startActivity(intent);
    }
}
