/*
 * Builds the pager pages for the keyboard main view. setData replaces the title list and the
 * fragment list together, so getCount, getItem and getPageTitle all read the same index. Each
 * title gets a fresh ConfigListFragment created with the keyboard type for its tab position.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lornelia.gamestream.core.widget.virtualkeyboardview.main.ConfigListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Pages of the keyboard main view, one keyboard list per tab: the official list (type 6), the
 * collected (2), the user's own (3) and the recent keyboards (4). setData builds one list per title.
 */
public class VirtualKeyboardMainVPAdapter extends FragmentPagerAdapter {

    /**
     * Index i of setData's titles maps to TAB_TYPES[i]. A fifth or later title falls back to the
     * first entry.
     */
    private static final int[] TAB_TYPES = {6, 2, 3, 4};

    private final Context context;
    private final List<Fragment> fragments = new ArrayList<>();
    private final List<String> titles = new ArrayList<>();

    public VirtualKeyboardMainVPAdapter(Context context, FragmentManager fm) {
        super(fm);
        this.context = context;
    }

    public void setData(List<String> tabTitles) {
        titles.clear();
        fragments.clear();
        if (tabTitles != null) {
            titles.addAll(tabTitles);
            for (int i = 0; i < titles.size(); i++) {
                // With five titles the fragments get types 6, 2, 3, 4 and 6. New fragments are
                // created on every call, even when the titles are the same as before.
                fragments.add(ConfigListFragment.newInstance(i < TAB_TYPES.length ? TAB_TYPES[i] : TAB_TYPES[0]));
            }
        }
        // A null list leaves both lists empty, so the pager shows zero pages after this notify.
        notifyDataSetChanged();
    }

    public List<Fragment> getFragments() {
        // Returns the live list, so a caller that changes it also changes what getItem and
        // getCount report.
        return fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }
}
