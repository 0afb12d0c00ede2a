/*
 * Two-tab message screen whose pages come from the presenter. onCreate binds the views, registers
 * for the message-received broadcast and asks the presenter for titles and messages. The view
 * callback onAdapterReady installs the pager adapter and links the tab bar to the pager. Taps and
 * swipes both report the chosen tab to the presenter, and each broadcast makes the presenter
 * refresh. onDestroy releases the presenter and unregisters the receiver.
 */
package com.lornelia.cloud.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lornelia.cloud.R;
import com.lornelia.cloud.contract.HomeContract;
import com.lornelia.cloud.presenter.MessageEventBus;
import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;

public class NewMessagesActivity extends BActivity<HomeContract.MessagesView, MessageEventBus> implements ViewPager.OnPageChangeListener, HomeContract.MessagesView, OnTabSelectListener {

    @BindView(R.id.message_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.message_tab)
    public SlidingTabLayout mTabLayout;
    /**
     * Labels are matched to pages by index, so titles[0] labels page 0.
     */
    public String[] titles = {"活动", "通知"};
    private BroadcastReceiver messageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 接收到有效的推送消息，更新列表
            if (intent.getAction().equals("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION")) {
                presenter.refresh();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages_new);
        ButterKnife.bind(this);
        registerReceiver(messageReceiver, new IntentFilter("com.lornelia.cloud.MESSAGE_RECEIVED_ACTION"));
        loadData();
        mTabLayout.setCurrentTab(0);
        mTabLayout.setOnTabSelectListener(this);
    }

    private void loadData(){
        presenter.fetchTitles();
        presenter.fetchMessages();
    }

    @Override
    public void onAdapterReady(PagerAdapter adapter) {
        // A null adapter is ignored, which leaves the pager and the tab bar unchanged.
        if(adapter != null) {
            mViewPager.setAdapter(adapter);
            mViewPager.addOnPageChangeListener(this);
            // SlidingTabLayout needs a pager that already has an adapter, so this call follows
            // setAdapter; titles supplies the tab labels.
            mTabLayout.setViewPager(mViewPager, titles);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is released and the receiver removed, so later broadcasts no longer reach
        // the presenter.
        presenter.release();
        unregisterReceiver(messageReceiver);
    }

    @Override
    public void onTabSelect(int position) {
        // Tab taps and page swipes share this handling: position 1 calls showDot(1) before the presenter
        // is told.
        if(position == 1){
            mTabLayout.showDot(1);
        }
        presenter.selectTab(position);
    }

    @Override
    public void onTabReselect(int position) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        if(position == 1){
            // Same steps as onTabSelect, so swiping and tapping end in the same state.
            mTabLayout.showDot(1);
        }
        presenter.selectTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
