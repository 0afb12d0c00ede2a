/*
 * Hosts the cancellation application flow as three fragment pages inside fl_container: agreement
 * (0), fill-in (1) and process (2). On start, and on each refresh tap, it shows loading and asks
 * the presenter for the user's cancellation record. showApplication then builds the fragments and
 * picks a page from the record status. The presenter calls showRefreshRow when the request fails.
 */
package com.lornelia.cloud.app.cancellationaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.cancellationaccount.contract.ApplicationContract;
import com.lornelia.cloud.app.cancellationaccount.presenter.ApplicationPresenter;
import com.lornelia.cloud.app.cancellationaccount.bean.CancellationApplicationBean;
import com.lornelia.cloud.app.cancellationaccount.fragment.CancellationAgreementFragment;
import com.lornelia.cloud.app.cancellationaccount.fragment.CancellationFillInFragment;
import com.lornelia.cloud.app.cancellationaccount.fragment.CancellationProcessFragment;
import com.lornelia.cloud.components.FragmentSwitcher;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

/**
 * 注销账户申请
 *
 */
public class CancellationApplicationActivity extends BaseAcitivity<ApplicationPresenter> implements ApplicationContract.View {

    /**
     * Kept from initData because the fragments are only created later, when showApplication builds
     * them with this state.
     */
    private Bundle savedState;
    /** 协议 */
    public static final int STEP_AGREEMENT = 0;
    /** 填写 */
    public static final int STEP_FILL_IN = 1;
    private FragmentSwitcher fragmentNavigator;
    public static final int STEP_DEFAULT_FILL_IN = 1;

    @BindView(R.id.title_bar)
    DLTitleBar titleBar;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.ll_refresh)
    LinearLayout llRefresh;
    private CancellationAgreementFragment agreementFragment;
    private CancellationFillInFragment fillInFragment;
    private CancellationProcessFragment processFragment;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_cancellation_agreement;
    }

    /**
     * Called by ApplicationPresenter after a failed load, so the user can retry.
     */
    public void showRefreshRow() {
        llRefresh.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.tv_refresh)
    public void onViewClicked() {
        // Retry path: clears the loading text and repeats the request that initData made.
        setLoadingText("");
        presenter.initRequest();
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        setLoadingText("");
        presenter.initRequest();
        this.savedState = savedInstanceState;
    }

    @Override
    public void showApplication(CancellationApplicationBean bean) {
        // Hides a refresh row left visible by an earlier failure, now that the load has succeeded.
        if (llRefresh.getVisibility() == View.VISIBLE) {
            llRefresh.setVisibility(View.GONE);
        }
        // Runs on every successful response, so each refresh makes new fragments and a new
        // switcher.
        initFragments(savedState);

        if (bean.getInfo() != null) {
            fillInFragment.setApplicationInfo(bean);
        }

        // Example: status 1 shows page 2 titled "正在审核", and status 3 shows page 2 titled "注销结果".
        // Status 0 or 4, or a null info, shows the agreement page.
        if (bean.getInfo() != null && (bean.getInfo().getStatus() != 4 && bean.getInfo().getStatus() != 0)) {
            if (bean.getInfo().getStatus() == 1) {
                titleBar.setTitle("正在审核");
            } else {
                titleBar.setTitle("注销结果");
            }
            // Index 2 is the process page, matching case 2 in the provider below.
            fragmentNavigator.showPage(2);
            processFragment.showStatus(bean);
        } else {
            fragmentNavigator.showPage(STEP_AGREEMENT);
        }

    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, CancellationApplicationActivity.class));
    }

    private void initFragments(Bundle savedInstanceState) {
        agreementFragment = new CancellationAgreementFragment();
        fillInFragment = new CancellationFillInFragment();
        processFragment = new CancellationProcessFragment();
        // The switcher holds 3 pages and starts on STEP_AGREEMENT. The provider maps each index to
        // a fragment and returns null for any other index. The fill-in title is set inside the
        // provider, so it changes whenever the switcher asks for index 1.
        fragmentNavigator = new FragmentSwitcher(savedInstanceState, getSupportFragmentManager(), R.id.fl_container, new FragmentSwitcher.RootFragmentProvider() {
            @Override
            public Fragment getRootFragment(int index) {
                switch (index) {
                    case STEP_AGREEMENT:
                        return agreementFragment;
                    case STEP_FILL_IN:
                        titleBar.setTitle("填写申请");
                        return fillInFragment;
                    case 2:
                        return processFragment;
                    default: {
                        break;
                    }
                }
                return null;
            }
        }, 3, STEP_AGREEMENT);
        // Each fragment receives the switcher so it can move the flow to another page.
        agreementFragment.setHost(fragmentNavigator);
        fillInFragment.setHost(fragmentNavigator);
        processFragment.setListener(fragmentNavigator);
    }
}
