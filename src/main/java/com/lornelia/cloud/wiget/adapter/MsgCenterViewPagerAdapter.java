/*
 * Shows a caller-supplied list of message fragments in a pager and lets the whole list be swapped
 * at runtime. setFragments removes the old fragments from the fragment manager before adopting the
 * new list. getItemPosition then makes every page rebuild on the following notifyDataSetChanged.
 */
package com.lornelia.cloud.wiget.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.FragmentTransaction;

import com.lornelia.cloud.fragment.MsgFragment;

import java.util.ArrayList;

public class MsgCenterViewPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentManager fragmentManager;
    private ArrayList<MsgFragment> fragments;


    public MsgCenterViewPagerAdapter(FragmentManager fm, ArrayList<MsgFragment> fragments) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = fragments;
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
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes the pager drop and re-request every page after a data change, so a
        // swapped list is not matched to stale pages.
        return POSITION_NONE;
    }

    public void setFragments(ArrayList<MsgFragment> fragments) {
        if (this.fragments != null){
            FragmentTransaction ft = fragmentManager.beginTransaction();
            for (Fragment f:this.fragments){
                ft.remove(f);
            }
            ft.commitAllowingStateLoss();
            // Runs the removals now, so the old fragments are gone before the pager asks for new
            // ones.
            fragmentManager.executePendingTransactions();
        }
        this.fragments = fragments;
        notifyDataSetChanged();
    }
}
