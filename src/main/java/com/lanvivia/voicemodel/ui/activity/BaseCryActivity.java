/*
 * Base screen for recharging crystals that shows the current crystal balance and reacts to youth
 * mode. On initData it sets up the title and back action, asks the presenter for the balance and
 * calls initYundou. The presenter answers through crystalResult, which stores the balance and
 * shows it. Each resume checks youth mode in SocialBridge again to show or hide the youth-mode
 * panel, whose two buttons open web pages through a webview deep link.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseActivity;
import com.lanvivia.voicemodel.contract.CrystalContract;
import com.lanvivia.voicemodel.presenter.CrystalPresenter;
import com.lanvivia.voicemodel.model.CrystalModel;
import com.lanvivia.voicemodel.model.OrderModel;
import com.lanvivia.voicemodel.net.api.ApiUrls;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;

import java.net.URLEncoder;

/**
 * des:充值水晶
 */
public abstract class BaseCryActivity extends BaseActivity<CrystalPresenter> implements CrystalContract.View {


    @BindView(R.id.ll_root)
    LinearLayout ll_root;
    @BindView(R.id.tv_crystal_balance)
    TextView tv_crystal_balance;
    @BindView(R.id.rc_recharge)
    RecyclerView rc_recharge;
    @BindView(R.id.rc_pay)
    RecyclerView rc_pay;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_right_click)
    TextView tv_right_click;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.layout_youth_model)
    View mYouthLayout;

    protected int pageIndex;
    protected OrderModel order;
    protected int payType;
    protected boolean youthModeOn;
    /**
     * Last balance received from the presenter; it stays 0 until crystalResult runs.
     */
    protected int crystalBalance;

    private void initTitleAndBack() {
        tv_title.setText(Utils.getString(R.string.voice_text_recharge_crystal));
        // This screen has no right-side action, so the shared title bar's button is hidden.
        tv_right_click.setVisibility(View.GONE);
        iv_back.setOnClickListener((v) -> finish());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_crystal;
    }

    /**
     * Protected so subclasses can ask for the balance again; the balance is shown only when the
     * presenter calls crystalResult.
     */
    protected void loadCrystal() {
        presenter.getCrystal();

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        initTitleAndBack();
        loadCrystal();
        presenter.initYundou();
    }


    @OnClick({R.id.btn_close, R.id.btn_forget})
    public void click(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                // The page URL is URL-encoded because it travels as a single query parameter of
                // the deep link. The two buttons differ in path, type and state, with 0 here and 1
                // for the forget button.
                ActUtils.startActivity(this,
                        String.format("dalong://webview?webViewActUrl=%1$s&webViewActTitle=%2$s&webViewEncoder=url",
                                URLEncoder.encode(ApiUrls.getYunUrl() + "youthModel/InputPassword?type=bind_youth_model&state=" + 0),
                                getString(R.string.youth_model)));
                break;
            case R.id.btn_forget:
                ActUtils.startActivity(this,
                        String.format("dalong://webview?webViewActUrl=%1$s&webViewActTitle=%2$s&webViewEncoder=url",
                                URLEncoder.encode(ApiUrls.getYunUrl() + "youthModel/supervisor?type=pwd_youth_model&state=" + 1),
                                getString(R.string.youth_model)));
                break;
        }
    }

    @Override
    public void crystalResult(CrystalModel crystalModel) {
        crystalBalance = crystalModel.getCrystal();
        // Concatenating with an empty string turns the int into text, because setText given an int
        // would treat it as a string resource id. A balance of 120 shows as "120".
        tv_crystal_balance.setText("" + crystalBalance);
    }




    /**
     * The View argument is unused; this only opens GiftReportActivity.
     */
    public void gift(View view) {
        startActivity(new Intent(this, GiftReportActivity.class));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs on every resume, not just once, so a change of youth mode made elsewhere, such
        // as on the pages opened above, shows when the user returns.
        ViewUtil.setGone(!SocialBridge.getInstance().isYouthMode(),mYouthLayout);
    }
    public void revenue(View view) {
        VoiceRevenueActivity.start(this);
    }
}
