/*
 * Message-center screen with two tabs, each backed by its own MsgFragment in a ViewPager.
 * initViews builds the title list first because the tab adapter, the fragments and the pager all
 * follow its order: tab i and page i share titles[i]. Tapping a tab calls selectTab, which moves
 * the pager, and ViewPagerHelper carries pager scrolling back to the indicator.
 */
package com.lornelia.cloud.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.fragment.MsgFragment;
import com.lornelia.cloud.presenter.MsgCenterPresenter;
import com.lornelia.cloud.wiget.adapter.ServiceCommendTabAdapter;
import com.lornelia.cloud.wiget.adapter.MsgCenterViewPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MsgCenterActivity extends BActivity<HomeContract.MsgCenterView, MsgCenterPresenter> implements HomeContract.MsgCenterView {


    @BindView(R.id.msgCenterAct_MagicIndicator)
    MagicIndicator mMagicIndicator;
    @BindView(R.id.msgCenterAct_ViewPager)
    ViewPager mViewPager;
    private MsgCenterViewPagerAdapter pagerAdapter;
    private ServiceCommendTabAdapter tabAdapter;
    private List<String> titles;
    private ArrayList<MsgFragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messagecenter);
        initViews();
    }

    private void initViews() {
        titles = new ArrayList<>();
        titles.add("活动");
        titles.add("通知");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        tabAdapter = new ServiceCommendTabAdapter(this, titles, this::selectTab);
        commonNavigator.setAdapter(tabAdapter);
        // Adjust mode makes the tabs share the navigator's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        mMagicIndicator.setNavigator(commonNavigator);

        tabAdapter.setTitles(titles);
        for (String title : titles) {
            // Each fragment receives its tab title as its argument, one fragment per title, in the
            // same order.
            fragments.add(MsgFragment.newInstance().withArgument(title));
        }

        pagerAdapter = new MsgCenterViewPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);

        // Links the indicator to the pager so that swipes also move the highlighted tab.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);

    }

    @Override
    public void selectTab(int pos) {
        mViewPager.setCurrentItem(pos);
    }

}
