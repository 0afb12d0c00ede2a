/*
 * Supplies the pages of a tabbed ViewPager with one fragment per tab. A tab_cloud tab gets a
 * RemoteComputerFragment, a tab_gamelib tab gets a GameLibFragment and any other type gets an
 * EmptyFragment. setTabs rebuilds the tabs and fragments lists, removes fragments the
 * FragmentManager still holds under the pager's per-position tags, and then notifies the pager.
 * Because getItemPosition always returns POSITION_NONE, each notification makes the pager discard
 * its pages and call getItem again. getCount reads tabs, which stays empty until setTabs runs.
 */
package com.lornelia.cloud.app.home;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.fragment.EmptyFragment;
import com.lornelia.cloud.app.home.fragment.RemoteComputerFragment;
import com.lornelia.cloud.app.home.gamelib.GameLibFragment;
import com.lornelia.cloud.bean.MyCloudTabBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 头部 TAB Adapter
 */
public class CloudComputerViewPagerAdapter extends FragmentPagerAdapter {
    private static final String TAG = "CloudComputerViewPagerAdapter";

    private final FragmentManager fragmentManager;

    private final List<Fragment> fragments = new ArrayList<>();
    private final List<MyCloudTabBean> tabs = new ArrayList<>();

    private int currentPosition;

    public CloudComputerViewPagerAdapter(FragmentManager fm, List<MyCloudTabBean> tabs) {
        super(fm);
        this.fragmentManager = fm;
    }


    /**
     * Builds the tag that FragmentPagerAdapter gives a fragment it attaches, from the pager's view
     * id and the item id. setTabs uses it to find the old fragment for each position.
     */
    private static String makeFragmentName(int viewId, long index) {
        return "android:switcher:" + viewId + ":" + index;
    }

    private Fragment createFragment(String type) {
        if (type.equals("tab_cloud")) {
            return new RemoteComputerFragment();
        } else if (type.equals("tab_gamelib")) {
            return GameLibFragment.newInstance();

        } else {
            return EmptyFragment.newInstance();
        }
    }


    public List<MyCloudTabBean> getTabs() {
        return tabs;
    }

    public CloudComputerViewPagerAdapter setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    /**
     * Rebuilds all pages. Exceptions are printed and swallowed; tabs left without a page get an
     * EmptyFragment.
     */
    public void setTabs(List<MyCloudTabBean> tabs) {
        try {
            // Works on a copy, so clearing this.tabs below cannot empty the list being looped
            // over. That matters when the caller passes the list returned by getTabs.
            tabs = new ArrayList<>(tabs);
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            fragments.clear();
            this.tabs.clear();
            this.tabs.addAll(tabs);
            for (int i = 0; i < tabs.size(); i++) {
                Fragment fragment = createFragment(tabs.get(i).getType());
                if (fragment != null && !fragment.isAdded()) {
                    fragments.add(i, fragment);
                }
                String tag = makeFragmentName(R.id.view_pager, i);
                Fragment fragmentByTag = fragmentManager.findFragmentByTag(tag);
                if (fragmentByTag != null) {
                    transaction.remove(fragmentByTag);
                }

            }
            // Commits even if the host's state was already saved, then runs the removals at once,
            // so the old fragments are gone before the pager is notified and calls getItem again.
            transaction.commitAllowingStateLoss();
            fragmentManager.executePendingTransactions();
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            // After a failure, pads fragments with EmptyFragment pages until it is as long as
            // tabs, so getItem has a fragment for every position that getCount reports.
            while (fragments.size() < this.tabs.size()) {
                fragments.add(EmptyFragment.newInstance());
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }
}
