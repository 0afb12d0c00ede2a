/*
 * Builds the voice-room home screen: a tab strip over a paging view whose tabs come from the
 * presenter, a top bar with search and a room button, and a youth-mode panel. onResume asks the
 * presenter for tabs until getTab receives a non-empty list, and that list runs initTabs once.
 * initTabs builds the pager adapter, links it to the TabLayout and gives each tab a TextView whose
 * size and weight follow selection. setUserVisibleHint switches between the normal content and the
 * youth-mode layout, and requests the daily recommendation at most once. setRecommend shows that
 * recommendation as a dialog whose callback marks the current category's exposure helper visible,
 * and the room button offers either room creation or a dialog to enter or rebuild the user's room.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelia.dlbaselib.immersionbar.ImmersionBar;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseFragment;
import com.lanvivia.voicemodel.base.ImmersionFragment;
import com.lanvivia.voicemodel.contract.VoiceTab2Contract;
import com.lanvivia.voicemodel.statistics.ExposureHelper;
import com.lanvivia.voicemodel.statistics.StatisticsManager;
import com.lanvivia.voicemodel.model.ChatroomInfos;
import com.lanvivia.voicemodel.model.EntertainModel;
import com.lanvivia.voicemodel.model.RoomTab;
import com.lanvivia.voicemodel.net.api.ApiUrls;
import com.lanvivia.voicemodel.presenter.Tab2Presenter;
import com.lanvivia.voicemodel.ui.activity.VoiceSearchActivity;
import com.lanvivia.voicemodel.ui.fragment.Voice.Entertain.VoiceEntertainFragment;
import com.lanvivia.voicemodel.ui.fragment.Voice.Game.VoiceGameFragment;
import com.lanvivia.voicemodel.ui.fragment.Voice.GroupPet.VoiceGroupPetFragment;
import com.lanvivia.voicemodel.utils.ActUtils;
import com.lanvivia.voicemodel.utils.DialogUtils;
import com.lanvivia.voicemodel.utils.ImKit;
import com.lanvivia.voicemodel.utils.ListUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.OnLayUtils;
import com.lanvivia.voicemodel.utils.PopUtils;
import com.lanvivia.voicemodel.utils.RoomUtil;
import com.lanvivia.voicemodel.utils.SPUtils;
import com.lanvivia.voicemodel.utils.SocialBridge;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.VoiceViewPager;
import com.lanvivia.voicemodel.widget.dialog.AlertDialog;
import com.lanvivia.voicemodel.widget.dialog.callback.DoubleButtonListener;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VoiceCategoryPagerFragment extends ImmersionFragment<Tab2Presenter> implements VoiceTab2Contract.View {

    @BindView(R.id.voice_tab)
    TabLayout mTabLayout;
    @BindView(R.id.iv_fun)
    ImageView ivFun;
    @BindView(R.id.view_pager)
    VoiceViewPager mViewPager;
    @BindView(R.id.layout_younth)
    View mYouthLayout;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    /**
     * Guards the one-time recommendation request in setUserVisibleHint.
     */
    private boolean visibleLoaded = false;
    /**
     * Set by the first initTabs run. While it is false, each onResume reloads tabs, so an empty
     * tab response leads to another request on the next resume.
     */
    private boolean tabsInitialized = false;
    /**
     * Null until getTab receives a non-empty list. The adapter and the offscreen limit both read
     * it, so the pager must not be set up before then.
     */
    private List<RoomTab> tabList;
    private String category = "yule";

    /**
     * Exposure helpers keyed by category. initViewAndData registers one under category, and
     * getCurrentModel reads it back with the same map and key.
     */
    private Map<String, ExposureHelper> roomCache = new HashMap<>();

    private ExposureHelper getCurrentModel() {
        return ExposureHelper.get(roomCache, category);
    }

    private void setupViewPager() {
        setupTabListener();
        // FragmentStatePagerAdapter creates a fresh child fragment through getItem and may destroy
        // and recreate pages that go off screen, so this adapter keeps no page state of its own.
        mViewPager.setAdapter(new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return tabList.size();
            }

            @Override
            public Fragment getItem(int position) {
                // The tab's sign picks the page type: "game" and "group_entertainment" map to
                // their own fragments, and any other sign, including null, falls through to the
                // entertainment page.
                String sign = tabList.get(position).getSign();
                if ("game".equals(sign)) {
                    return new VoiceGameFragment();
                }
                if ("group_entertainment".equals(sign)) {
                    return new VoiceGroupPetFragment();
                }
                return new VoiceEntertainFragment();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return tabList.get(position).getName();
            }
        });
        // setupWithViewPager rebuilds the tab strip from the adapter's page titles, which is why
        // setupTabView runs over the tabs after this call rather than before it.
        mTabLayout.setupWithViewPager(mViewPager);
        // Keeps every page except the current one alive, so with 3 tabs the limit is 2. With a
        // single tab the value is 0, which ViewPager raises to its minimum of 1.
        mViewPager.setOffscreenPageLimit(tabList.size() - 1);
    }

    private void setupTabListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Drives the pager from the tab and restyles it. onTabReselected is empty, so
                // tapping the current tab changes nothing.
                mViewPager.setCurrentItem(tab.getPosition());
                updateTabStyle(tab, true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                updateTabStyle(tab, false);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    private void initTabs() {
        // Runs only once per fragment instance, so a later getTab call replaces tabList but does
        // not rebuild the tabs.
        if (!tabsInitialized) {
            tabsInitialized = true;
            for (int i = 0; i < tabList.size(); i++) {
                mTabLayout.addTab(mTabLayout.newTab().setText(tabList.get(i).getName()));
            }
            setupViewPager();
            for (int i = 0; i < mTabLayout.getTabCount(); i++) {
                setupTabView(i);
            }
        }
    }

    private void setupTabView(int position) {
        TabLayout.Tab tab = mTabLayout.getTabAt(position);
        // Replaces the default tab label with a plain centred TextView so updateTabStyle can set
        // its size and weight. Tab 0 is styled as selected here because any selection callback
        // before this point found no custom view and skipped it.
        TextView mTabView = new TextView(mContext);
        mTabView.setText(tab.getText().toString());
        mTabView.setGravity(Gravity.CENTER);
        tab.setCustomView(mTabView);
        if (position == 0) {
            updateTabStyle(tab, true);
        } else {
            updateTabStyle(tab, false);
        }
    }


    @OnClick({R.id.ll_unt
            , R.id.iv_fun
            , R.id.btn_close
            , R.id.btn_forget
    })
    public void onClick(View view) {
        // One handler serves all four bound views: the search bar, the room button, and the two
        // youth-mode buttons, which open the same youth-model web page with different query
        // parameters.
        int id = view.getId();
        if (id == R.id.ll_unt) {
            search();
        } else if (id == R.id.iv_fun) {
            handleFunClick(view);
        } else if (id == R.id.btn_close) {
            // The page address is URL-encoded so that its own query string survives as one
            // parameter value inside the routing string. The youth_model string resource is used
            // as the page title.
            ActUtils.startActivity(getContext(), String.format("dalong://webview?webViewActUrl=%1$s&webViewActTitle=%2$s&webViewEncoder=url",
                    URLEncoder.encode(ApiUrls.getYunUrl() + "youthModel/InputPassword?type=bind_youth_model&state=0"),
                    getString(R.string.youth_model)));
        } else if (id == R.id.btn_forget) {
            ActUtils.startActivity(getContext(), String.format("dalong://webview?webViewActUrl=%1$s&webViewActTitle=%2$s&webViewEncoder=url",
                    URLEncoder.encode(ApiUrls.getYunUrl() + "youthModel/supervisor?type=pwd_youth_model&state=1"),
                    getString(R.string.youth_model)));
        }
    }

    private void openMessageCenter() {
        String act = String.format("dalong://message_center");
        ActUtils.startActivity(mContext, act);
    }

    private long roomId;

    private void handleFunClick(View view) {
        // Both the field and the session's room id must be 0 for the build popup to show and for
        // isFirstBuild to be stored as false. Otherwise the owner dialog offers to enter the
        // existing room or build a new one.
        if (roomId == 0 && ImKit.getInstance().getRoomId() == 0) {
            PopUtils.showNewBuildPop(mContext, view);
            //上报
            OnLayUtils.onLayRoomHomePage(1);
            SPUtils.put("isFirstBuild", false);
        }else {
            showRoomOwnerDialog(view);
        }
    }


    /**
     * The arguments Bundle is empty, and nothing in this class reads from it.
     */
    public static VoiceCategoryPagerFragment newInstance() {
        Bundle args = new Bundle();

        VoiceCategoryPagerFragment fragment = new VoiceCategoryPagerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void search() {
        VoiceSearchActivity.start(mContext);
        OnLayUtils.onLayRoomHomePage(15);
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_voice_tab2;
    }

    @Override
    public void getTab(List<RoomTab> list) {
        // Progress is stopped before the empty check. A list that ListUtil treats as empty
        // therefore still clears the progress indicator, and it leaves tabsInitialized false so
        // the next onResume retries.
        stopProgress();
        if (ListUtil.isEmpty(list)) {
            return;
        }
        tabList = list;
        initTabs();
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Makes the status bar transparent with light icons and turns fitsSystemWindows off, so
        // the layout draws under the status bar. initViewAndData offsets the top bar to match.
        ImmersionBar.with(this).fitsSystemWindows(false)
                .statusBarDarkFont(false)
                .statusBarColor(R.color.transparent).init();
    }

    @Override
    protected void initViewAndData() {
        // Pushes the top bar down by the status bar height so it is not covered. For example, a 24
        // px status bar gives a top margin of 24 px.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(mActivity);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlTop.getLayoutParams();
        layoutParams.setMargins(0, statusBarHeight, 0, 0);
        rlTop.setLayoutParams(layoutParams);
        // Registers the exposure helper for the default category in roomCache. getCurrentModel
        // depends on this having run first.
        ExposureHelper.create(roomCache, category);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops any progress indicator that is still showing when the fragment leaves the
        // foreground.
        stopProgress();
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.e("ase=======onResume==");
        if (!tabsInitialized) {
            mPresenter.loadTabs();
        }
    }

    @Override
    public void setRecommend(EntertainModel.Room category) {
        // The parameter hides the category field. A null room or youth mode shows and reports
        // nothing. Otherwise a dialog opens, and a statistics event of type 5 carries the room as
        // JSON.
        if (category != null) {
            if (SocialBridge.getInstance().isYouthMode()) return;
            DialogUtils.showVoiceTipDialog(mContext, category, () -> getCurrentModel().setVisible(true));
            StatisticsManager.getInstance().report(5, JsonUtils.toJson(category), "今日主播推荐", "今日主播推荐");
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.e("ase=======isVisibleToUser==" + isVisibleToUser);
        if (isVisibleToUser) {
            // The two setGone calls take opposite flags, so the youth layout and the normal
            // content (top bar, pager, room button) are always switched as a pair on each visible
            // call.
            boolean isYouth = SocialBridge.getInstance().isYouthMode();
            ViewUtil.setGone(!isYouth, mYouthLayout);
            ViewUtil.setGone(isYouth, rlTop, mViewPager, ivFun);
            // The recommendation request is sent at most once, and not at all if the first visible
            // call happens in youth mode.
            if (!visibleLoaded) {
                // The flag is set before the presenter check. A first visible call made while
                // mPresenter is null therefore also uses up the single request.
                visibleLoaded = true;
                if (!isYouth) {
                    if (mPresenter != null) {
                        mPresenter.loadTodayRecommend();
                    }
                }
            }
        }
    }

    private void showRoomOwnerDialog(View view) {
        // roomInfo is read once, when the dialog opens. The left button falls back to the session
        // room id when this snapshot's id is 0.
        ChatroomInfos.ChatRoomInfo roomInfo = ImKit.getInstance().getRoomInfo();
        //show dialog
        AlertDialog alertDialog = Utils.showIsRoomOwnerDialog(mActivity, null);
        // The left button enters the room using the snapshot. The right button quits the current
        // session room, opens the build popup anchored to the clicked view, and dismisses the
        // dialog.
        alertDialog.setClickListener(new DoubleButtonListener() {
            @Override
            public void onLeftClickListener(View v) {
                //enter my room
                RoomUtil.enterRoomWithId(roomInfo.getRoomId() ==0?ImKit.getInstance().getRoomId():roomInfo.getRoomId(), false);
            }

            @Override
            public void onRightClickListener(View v) {
                //create room
                RoomUtil.checkAgoraState();
                ImKit.getInstance().quitRoom();
                PopUtils.showNewBuildPop(mContext, view);

                //上报
                OnLayUtils.onLayRoomHomePage(1);
                alertDialog.dismiss();
            }
        });
    }

    private void updateTabStyle(TabLayout.Tab tab, boolean isSelected) {
        // Returns quietly for tabs without a custom view, which is the case until setupTabView has
        // run for that tab.
        TextView customView = (TextView) tab.getCustomView();
        if (customView == null) {
            return;
        }
        // Text is re-read from the tab on every call so the custom view follows title changes.
        // Colour is the same in both states, and only weight and size mark selection: 20sp bold
        // for selected, 14sp normal otherwise.
        customView.setText(tab.getText().toString());
        customView.setTextColor(ContextCompat.getColor(mContext, R.color.cl_33));
        if (isSelected) {
            customView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            customView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        } else {
            customView.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            customView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        }
    }
}
