/*
 * Supplies one ServiceListFragment per service type to a fragment pager. Fragment holders are
 * cached by service code, so a code keeps its fragment across list replacements. setServices swaps
 * in a new type list and rebuilds the pages. Because getItemPosition always answers POSITION_NONE,
 * every page is fetched again through getItem.
 */
package com.lornelia.cloud.wiget.adapter;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.dalong.matisse.base.BaseFragment;
import com.lornelia.cloud.bean.ServiceType;
import com.lornelia.cloud.fragment.ServiceListFragment;
import com.lornelia.cloud.fragment.holder.BaseFragmentHolder;
import com.lornelia.cloud.fragment.holder.FragmentHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceListViewPageAdapter extends FragmentStatePagerAdapter {
    /**
     * Keyed by service code. Entries are never removed, so codes dropped from the list keep their
     * holders.
     */
    private final Map<String, BaseFragmentHolder> fragmentCache = new HashMap<>();
    private final List<ServiceType> serviceTypes = new ArrayList<>();

    public ServiceListViewPageAdapter(FragmentManager fm) {
        super(fm);
    }

    /**
     * Returns the cached holder for the code at this position, or creates one and stores it.
     */
    private BaseFragmentHolder getFragmentAt(int position) {
        BaseFragmentHolder holder = null;
        String serviceCode = getServiceCode(position);

        if (fragmentCache.containsKey(serviceCode)) {
            holder = fragmentCache.get(serviceCode);
        } else {
            holder = createCachedFragment(serviceCode);
            fragmentCache.put(serviceCode, holder);
        }
        return holder;
    }

    private Fragment createFragment(String serviceCode) {
        return new ServiceListFragment().withServiceCode(serviceCode);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragmentHolder fragmentHolder = getFragmentAt(position);

        Fragment fragment = null;
        if (fragmentHolder != null) {
            fragment = (Fragment) fragmentHolder.getFragment();
        }

        // Falls back to a new, uncached fragment when the holder has none.
        return fragment == null ? createFragment(serviceTypes.get(position).getService_code()) : fragment;
    }

    @Override
    public int getCount() {
        return serviceTypes.size();
    }

    private String getServiceCode(int position) {
        return serviceTypes.get(position).getService_code();
    }

    private BaseFragmentHolder createCachedFragment(String serviceCode) {
        BaseFragmentHolder<BaseFragment> holder = new FragmentHolder();
        holder.setFragment(new ServiceListFragment().withServiceCode(serviceCode));
        return holder;
    }

    public void setServices(List<ServiceType> serviceTypesList, int index) {
        if (serviceTypesList == null) return;
        // Checked against the old list before it is replaced: the cached fragment at index is
        // asked to reload its services, once the pages are rebuilt (a page removed by the rebuild
        // drops what it was loading).
        BaseFragmentHolder holder = null;
        // The index is checked against the cache's size as well as the list's, so an index at or
        // past the number of cached codes requests no reload.
        if (serviceTypes.size() > index && fragmentCache.size() > index && fragmentCache.get(getServiceCode(index)) != null) {
            holder = fragmentCache.get(getServiceCode(index));
        }
        serviceTypes.clear();
        serviceTypes.addAll(serviceTypesList);
        notifyDataSetChanged();
        if (holder != null && holder.getFragment() != null) {
            ((ServiceListFragment) holder.getFragment()).requestServices();
        }
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // POSITION_NONE makes FragmentStatePagerAdapter drop each current page on
        // notifyDataSetChanged and ask getItem again.
        return POSITION_NONE;
    }
}
