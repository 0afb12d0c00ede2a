/*
 * Supplies the home screen's tab fragments to a ViewPager, one per HomeTabItem. A tab with a
 * TabMenuBean gets its fragment from click_type and jump_link through createFragment, which also
 * records that tab's position in static index fields. A tab without one gets a default fragment
 * chosen by comparing its position with those static positions. The static getters return -1 for
 * voice, web and mine, and the fallback game index, when AppSwitchUtil.isMultiTabEnabled is false.
 * setTabs swaps the list and removes the old tagged fragments. POSITION_NONE then makes the pager
 * rebuild every page.
 */
package com.lornelia.cloud.app.home;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import android.text.TextUtils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.home.fragment.EmptyFragment;
import com.lornelia.cloud.app.home.fragment.HomeTabFragmentNew;
import com.lornelia.cloud.app.home.fragment.MineTabFragment;
import com.lornelia.cloud.app.home.gametab.fragment.GameTabFragmentNew;
import com.lornelia.cloud.app.webview.WebViewFragment;
import com.lornelia.cloud.util.AppSwitchUtil;
import com.lanvivia.voicemodel.ui.fragment.Voice.VoiceCategoryPagerFragment;
import com.lanvivia.voicemodel.utils.SocialBridge;

import java.util.ArrayList;
import java.util.List;

public class HomeViewPagerAdapter extends FragmentPagerAdapter {

    private static final String TAG = "HomeViewPagerAdapter";
    private final FragmentManager fragmentManager;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<HomeTabItem> tabs;
    private int currentPosition;
    /**
     * Starts at 0 and is overwritten whenever createFragment builds the tab_home fragment.
     */
    public static int homeIndex ;
    public static int  gameIndex = 1;
    /**
     * Evaluated once, when the class loads: voice and mine take positions 2 and 3, swapped
     * depending on isShowLiveInfo.
     */
    public static int voiceIndex = SocialBridge.getInstance().isShowLiveInfo() ? 2 : 3;
    public static int mineIndex = SocialBridge.getInstance().isShowLiveInfo() ? 3 : 2;
    public static int webIndex = 4;
    public static int fallbackGameIndex = 1;

    public HomeViewPagerAdapter(FragmentManager fm, List<HomeTabItem> list) {
        super(fm);
        this.fragmentManager = fm;
        fragments.clear();
        // The caller's list is kept, not copied; setTabs later clears and refills this same list
        // object.
        this.tabs = list;
        for (int i = 0, size = tabs.size(); i < size; i++) {
            if(tabs.get(i).getMenu()!=null) {
                // Adding at index i keeps fragments aligned with tabs, so fragments.get(i) belongs
                // to tabs.get(i).
                fragments.add(i, createFragment(i,tabs.get(i).getMenu().getClick_type(),tabs.get(i).getMenu().getJump_link()));
            }else{
                fragments.add(i, createDefaultFragment(i));
            }
        }

    }

    public void setTabs(List<HomeTabItem> list) {
        try {
            // One transaction collects the removals from the loop and commits them together after
            // it.
            FragmentTransaction ft = fragmentManager.beginTransaction();
            this.fragments.clear();
            this.tabs.clear();
            String countMessage = "swapData: " + fragmentManager.getFragments().size();
            this.tabs.addAll(list);
            for (int i = 0; i < list.size(); i++) {//移除之前的fragment
                Fragment newFragment;
                // Every new tab is expected to carry a menu; a null menu throws here, and the
                // catch below ends the method.
                newFragment = createFragment(i, list.get(i).getMenu().getClick_type(), list.get(i).getMenu().getJump_link());
                if (newFragment != null && !newFragment.isAdded()) {
                    this.fragments.add(i, newFragment);
                }
                // FragmentPagerAdapter tags its fragments as "android:switcher:<viewId>:<id>", so
                // this finds the fragment it placed at position i earlier.
                Fragment oldFragment = fragmentManager.findFragmentByTag(makeFragmentName(R.id.homeact_viewPager, i));
                if (oldFragment != null) {
                    ft.remove(oldFragment);
                }
            }
            ft.commitAllowingStateLoss();
            // Runs the removals at once, so the pager cannot find an old fragment under its tag
            // and reuse it when notifyDataSetChanged rebuilds pages.
            fragmentManager.executePendingTransactions();
            List<Fragment> managerFragments = fragmentManager.getFragments();
            for (Fragment fragment : managerFragments) {
                String logMessage = "swapData: " + fragment;
            }
            notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public static int getGameTabPosition() {
        // When multi-tab is off, the game tab falls back to position 1 whatever gameIndex holds.
        return AppSwitchUtil.isMultiTabEnabled() ? gameIndex : fallbackGameIndex;
    }
    protected Fragment createDefaultFragment(int position){
        // Home is checked first, then voice, game and mine. With multi-tab off, voice and mine
        // return -1 and never match, so positions other than home and game get EmptyFragment. With
        // it on and isShowLiveInfo true, position 2 yields VoiceCategoryPagerFragment.
        if (getHomeIndex()==position) {
            return HomeTabFragmentNew.getInstance();
        }else if (getVoiceTabPosition() == position) {
            return VoiceCategoryPagerFragment.newInstance();
        }else if (getGameTabPosition() == position) {
            return GameTabFragmentNew.create();
        } else if (getMineTabPosition() == position) {
            return MineTabFragment.newInstance();
        } else {
            return EmptyFragment.newInstance();
        }
    }

    public static int getVoiceTabPosition() {
        return AppSwitchUtil.isMultiTabEnabled() ? voiceIndex : -1;
    }

    public static int getWebTabPosition() {
        return AppSwitchUtil.isMultiTabEnabled() ? webIndex : -1;
    }

    public static int getMineTabPosition() {
        return AppSwitchUtil.isMultiTabEnabled() ? mineIndex : -1;
    }

    /**
     * For viewId V and id 2 this gives "android:switcher:V:2".
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment item ;
        // Tabs with a menu get a new fragment on every call, which replaces the cached entry; tabs
        // without one reuse the fragment built in the constructor.
        if(tabs.get(position).getMenu()!=null) {
            item = createFragment(position,tabs.get(position).getMenu().getClick_type(), tabs.get(position).getMenu().getJump_link());
            fragments.set(position, item);
        }else{
            item = fragments.get(position);
        }
        String s = "====================" + position + "---" + item;

        return item;
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return tabs.get(position).getTitle();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Treating every page as changed makes notifyDataSetChanged drop and recreate all pages
        // through getItem.
        return POSITION_NONE;
    }

    /**
     * Returns this so calls can be chained; the value is only stored and read back by
     * getCurrentPosition.
     */
    public HomeViewPagerAdapter setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        return this;
    }

    public static int getHomeIndex() {
        return homeIndex;
    }


    /**
     * Type 1 with one of the four known link names builds a built-in tab and records its position
     * in the shared static index. Type 2 opens linkUrl in a web view. Anything else, including
     * type 1 with an unknown name, gives EmptyFragment. The static indexes are shared, so the last
     * tab created for a name sets its index.
     */
    private Fragment createFragment(int position, int type, String linkUrl) {
        Fragment fragment;
        if (1 == type) {
            if (TextUtils.equals("tab_home", linkUrl)) {
                homeIndex = position;
                fragment = HomeTabFragmentNew.getInstance();
                return fragment;
            } else if (TextUtils.equals("tab_game", linkUrl)  ) {
                gameIndex = position;
                fragment = GameTabFragmentNew.create();
                return fragment;
            } else if (TextUtils.equals("tab_voice", linkUrl)){
                voiceIndex = position;
                fragment =  VoiceCategoryPagerFragment.newInstance();
                return fragment;
            } else if (TextUtils.equals("tab_mine", linkUrl) ){
                mineIndex = position;
                fragment = MineTabFragment.newInstance();
                return fragment;
            }
        } else if (2 == type) {
            webIndex = position;
            fragment = WebViewFragment.newInstance(linkUrl);
            return fragment;
        }
        return  EmptyFragment.newInstance();
    }

    public Fragment getFragment(int index) {
        // An index past the end returns null.
        if (index >= fragments.size()) {
            return null;
        }
        return fragments.get(index);
    }

    public int getCurrentPosition() {
        return currentPosition;
    }
}
