/*
 * Screen that loads the user's phone-replacement record and then shows one of three fragments: the
 * complaint form, the replacement-fill form or the review result. initData keeps the saved state
 * and asks the presenter for the record. showRecord builds the fragments and a FragmentSwitcher
 * over them, jumps to the result page when the status is 1, and hands a non-zero record id to the
 * fill fragment. Clicking tv_refresh repeats the request.
 */
package com.lornelia.cloud.app.bindphone;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.bindphone.bean.ReplacePhoneRecord;
import com.lornelia.cloud.app.bindphone.contract.ReplacePhoneContract;
import com.lornelia.cloud.app.bindphone.presenter.ReplacePhonePresenterImpl;
import com.lornelia.cloud.app.bindphone.fragment.ComplaintFragment;
import com.lornelia.cloud.app.bindphone.fragment.ReplacementFillFragment;
import com.lornelia.cloud.app.bindphone.fragment.ReplacementResultFragment;
import com.lornelia.cloud.components.FragmentSwitcher;
import com.lornelia.cloud.core.base.BaseAcitivity;
import com.lornelia.cloud.core.common.component.titlebar.DLTitleBar;

/**
 * 申诉 / 换绑
 */
public class ComplaintActivity extends BaseAcitivity<ReplacePhonePresenterImpl> implements ReplacePhoneContract.ReplacePhoneView {

    @BindView(R.id.title_bar)
    DLTitleBar titleBar;
    @BindView(R.id.tv_refresh)
    TextView tvRefresh;
    @BindView(R.id.ll_refresh)
    LinearLayout llRefresh;

    private FragmentSwitcher fragmentSwitcher;

    private ComplaintFragment complaintFragment;
    private ReplacementFillFragment replacementFillFragment;
    private ReplacementResultFragment replacementResultFragment;
    /**
     * Kept from initData because the fragments are only built later, when the record arrives, and
     * the switcher needs the saved instance state at that point.
     */
    private Bundle savedState;


    @Override
    public void showRecord(ReplacePhoneRecord recordBean) {
        // A record arriving ends the need for the retry row.
        if (llRefresh.getVisibility() == View.VISIBLE) {
            llRefresh.setVisibility(View.GONE);
        }
        // A record without info is taken as none: status 0 and id 0.
        ReplacePhoneRecord.InfoBean info = recordBean.getInfo();
        int status = info == null ? 0 : info.getStatus();
        int id = info == null ? 0 : info.getId();
        // Each call creates new fragment instances and a new switcher, so a refresh rebuilds the
        // whole set.
        initFragments(savedState);
        // Status 1 jumps to index 2, the result fragment; any other status leaves the switcher
        // where it starts.
        if(status==1){
            fragmentSwitcher.switchTo(2);
        }
        if (id != 0) replacementFillFragment.setRecordId(id);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_replace;
    }

    @Override
    protected void initData(@Nullable Bundle savedInstanceState) {
        savedState = savedInstanceState;
        presenter.initRequest();
    }

    private void initFragments(Bundle savedInstanceState) {
        complaintFragment = new ComplaintFragment();
        replacementFillFragment = new ReplacementFillFragment();
        replacementResultFragment = new ReplacementResultFragment();
        fragmentSwitcher = new FragmentSwitcher(savedInstanceState,
                getSupportFragmentManager(), R.id.fl_container,
                new FragmentSwitcher.RootFragmentProvider() {
                    @Override
                    public Fragment getRootFragment(int index) {
                        // Titles are set only when the switcher asks for index 1 or 2. Index 0
                        // keeps the layout's title, and unknown indexes yield null.
                        switch (index) {
                            case 0:
                                return complaintFragment;
                            case 1:
                                titleBar.setTitle("换绑申请");
                                return replacementFillFragment;
                            case 2:
                                titleBar.setTitle("正在审核");
                                return replacementResultFragment;
                            default:
                                return null;
                        }
                    }
                }, 3, 0);
        // The complaint and fill fragments get the switcher as their navigator; the result
        // fragment is not given one.
        complaintFragment.setNavigator(fragmentSwitcher);
        replacementFillFragment.setNavigator(fragmentSwitcher);
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, ComplaintActivity.class);
        context.startActivity(intent);
    }

    @OnClick(R.id.tv_refresh)
    public void onViewClicked() {
        // Shows the loading state, then repeats the request that initData made.
        showLoading("");
        presenter.initRequest();
    }

    /**
     * Reveals the retry row; showRecord hides it again once a record arrives.
     */
    public void showRefreshRow() {
        llRefresh.setVisibility(View.VISIBLE);
    }
}
