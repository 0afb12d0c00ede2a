/*
 * Supplies a fixed list of RootFragment pages to a FragmentPagerAdapter. The page count and page
 * order come straight from the list.
 */
package com.lornelia.cloud.app.cancellationaccount.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lornelia.cloud.core.base.RootFragment;

import java.util.List;

public class CancellationPrepareVpAdapter extends FragmentPagerAdapter {

    /**
     * The list is used as given. If its size changes, the adapter must be told before the pager
     * reads it again.
     */
    private final List<RootFragment> fragments;

    public CancellationPrepareVpAdapter(List<RootFragment> fragments, FragmentManager fm) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

}
