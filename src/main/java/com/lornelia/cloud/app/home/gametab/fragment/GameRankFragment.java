/*
 * Shows ranking categories as a row of tab titles above a ViewPager, with one GameRankListFragment
 * page per category. The categories and the tab index arrive through the arguments that
 * newInstance writes. initViewAndData reads them, then builds the title row and the pager in that
 * order. Clicking a title moves the pager, and ViewPagerHelper keeps the title row in step with
 * swipes. When a swipe settles on one of the first pages, a Counter event is posted.
 */
package com.lornelia.cloud.app.home.gametab.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.event.Counter;
import com.lornelia.cloud.bean.RankCategory;
import com.lornelia.cloud.core.base.BaseFragmentAdapter;
import com.lornelia.cloud.core.base.RootFragment;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

public class GameRankFragment extends RootFragment {

    @BindView(R.id.tab_layout)
    MagicIndicator mTabLayout;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    /**
     * Bundle key shared by newInstance and initViewAndData for the category list.
     */
    private static final String RANK_CATEGORIES_KEY = "list_rank_category";
    /**
     * Starts empty, so the title count is 0 until the arguments are read; each page and each title
     * take their data from this list by position.
     */
    private List<RankCategory> rankCategories = new ArrayList<>();
    /**
     * Tab index forwarded to every GameRankListFragment page.
     */
    private int tabIndex;


    /**
     * Builds the title row: one custom title view per category, no sliding indicator, and colours
     * that switch when a title is selected.
     */
    private void setupIndicator() {
        mTabLayout.setBackgroundColor(Color.WHITE);
        CommonNavigator navigator = new CommonNavigator(mActivity);
        navigator.setFollowTouch(false);
        navigator.setReselectWhenLayout(false);

        navigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // Guards against a null list, which the arguments can give when the key is
                // missing.
                return rankCategories == null ? 0 : rankCategories.size();
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Returning null means no indicator is drawn under the titles; selection is shown
                // only by each title's colours and background.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                commonPagerTitleView.setContentView(R.layout.layout_tab_rank_game); //自定义title layout
                final TextView tv = commonPagerTitleView.findViewById(R.id.tv);
                tv.setText(rankCategories.get(index).getRank_name());
                // Selected titles get white text on the selected background, and the others get
                // blue text on the unselected one.
                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        tv.setTextColor(getResources().getColor(R.color.cl_3781FF));
                        tv.setBackgroundResource(R.drawable.shape_rank_tab_unselected);
                    }

                    @Override
                    public void onSelected(int index, int totalCount) {
                        tv.setTextColor(getResources().getColor(R.color.white));
                        tv.setBackgroundResource(R.drawable.shape_rank_tab_selected);

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
                    }
                });
                // Clicking a title moves the pager to it, and ViewPagerHelper then passes the page
                // change back to the title row.
                commonPagerTitleView.setOnClickListener(v -> mViewPager.setCurrentItem(index));
                return commonPagerTitleView;
            }
        });
        mTabLayout.setNavigator(navigator);
        ViewPagerHelper.bind(mTabLayout, mViewPager);
    }

    /**
     * Builds the pager from the same list, so page n and title n always refer to the same
     * category.
     */
    private void setupViewPager() {
        List<String> tabNames = new ArrayList<>();
        for (RankCategory rankCategory : rankCategories) {
            tabNames.add(rankCategory.getRank_name());
        }

        // The adapter creates each page from a factory that passes in the category id, its rank
        // name and this fragment's tab index.
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getChildFragmentManager(), tabNames,
                index -> GameRankListFragment.newInstance(rankCategories.get(index).getId(), rankCategories.get(index).getRank_name(), tabIndex));
        mViewPager.setAdapter(adapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Only the first three pages send a Counter; later pages send nothing.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    // Reads the page only once scrolling has stopped, so each swipe posts at most
                    // one Counter.
                    switch (mViewPager.getCurrentItem()) {
                        case 0:
                            org.greenrobot.eventbus.EventBus.getDefault().post(new Counter(50));
                            break;
                        case 1:
                            org.greenrobot.eventbus.EventBus.getDefault().post(new Counter(51));
                            break;
                        case 2:
                            org.greenrobot.eventbus.EventBus.getDefault().post(new Counter(52));
                            break;
                    }
                }
            }
        });
    }

    @Override
    protected void initViewAndData() {
        // Without arguments, neither the titles nor the pager are built, and the screen stays
        // empty.
        if (getArguments() != null) {
            rankCategories = getArguments().getParcelableArrayList(RANK_CATEGORIES_KEY);
            tabIndex = getArguments().getInt("index");

            setupIndicator();
            setupViewPager();
        }
    }

    @Override
    public int getLayoutById() {
        return R.layout.fragment_game_rank;
    }

    public static GameRankFragment newInstance(List<RankCategory> rankCategories, int index) {
        GameRankFragment fragment = new GameRankFragment();
        Bundle args = new Bundle();
        // The cast requires the caller's list to be an ArrayList; any other List type throws
        // ClassCastException.
        args.putParcelableArrayList(RANK_CATEGORIES_KEY, (ArrayList<? extends Parcelable>) rankCategories);
        args.putInt("index", index);
        fragment.setArguments(args);
        return fragment;
    }
}
