/*
 * Backs a pager with one TestServerFragment per ListResponse, caching fragment holders by resid
 * string so that getItem and updateIdc reach the same fragment. setData replaces the list, and
 * returning POSITION_NONE makes every page re-bind after a change. updateIdc copies a speed result
 * into the stored item and asks the owning fragment to refresh that row.
 */
package com.lornelia.cloud.app.testserver.widget;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lornelia.cloud.app.testserver.fragment.TestServerFragment;
import com.lornelia.cloud.core.base.BaseFragment;
import com.lornelia.cloud.core.base.FragmentHolderImpl;
import com.lornelia.cloud.data.io.connection.SpeedListRes;
import com.lornelia.cloud.fragment.holder.FragmentHolder2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TestServerVPAdapter extends FragmentStatePagerAdapter {
    private final List<SpeedListRes.ListResponse> dataList;
    /**
     * Keyed by resid as a string, and entries stay across setData calls.
     */
    private final Map<String, FragmentHolder2> fragmentCache;


    public TestServerVPAdapter(FragmentManager fm) {
        super(fm);
        dataList = new ArrayList<>();
        fragmentCache = new HashMap<>();
    }

    /**
     * Creates and stores a holder the first time a resid is asked for.
     */
    private FragmentHolder2 getHolder(String resId) {
        if (fragmentCache.containsKey(resId)) {
            return fragmentCache.get(resId);
        } else {
            FragmentHolder2 holder = createHolder(resId);
            fragmentCache.put(resId, holder);
            return holder;
        }
    }

    public void updateIdc(SpeedListRes.IdcListResponse idcListResponse) {
        if (null == idcListResponse) return;
        // The labelled break stops after the first item whose resid and idc_id both match.
        OUT:for (SpeedListRes.ListResponse listResponse : dataList) {
            if (String.valueOf(listResponse.getResid()).equals(idcListResponse.getResId())) {
                if ((null != listResponse.getIdc_list())) {
                    for (SpeedListRes.IdcListResponse object : listResponse.getIdc_list()) {
                        // Ids are compared as strings, so an int id on one side still matches its
                        // string form on the other.
                        if (String.valueOf(object.getIdc_id()).equals(String.valueOf(idcListResponse.getIdc_id()))) {
                            object.setDelay(idcListResponse.getDelay());
                            object.setNetFluctuate(idcListResponse.getNetFluctuate());
                            // Stamps the owning tab's resid onto the stored item.
                            object.setResId(String.valueOf(listResponse.getResid()));
                            FragmentHolder2 holder = getHolder(String.valueOf(listResponse.getResid()));
                            if (holder != null) {
                                // createHolder stores only TestServerFragments, so the cast holds
                                // for cached holders.
                                TestServerFragment fragment = (TestServerFragment) holder.getFragment();
                                fragment.updateIdcItem(object);
                            }
                            break OUT;
                        }
                    }
                }
            }
        }
    }


    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Reuses the cached fragment for this resid. A fresh one is made here only if the holder
        // has none, and that one is not put in the cache.
        FragmentHolder2 fragmentHolder = getHolder(String.valueOf(dataList.get(position).getResid()));
        TestServerFragment fragment = null;
        if (null != fragmentHolder) {
            fragment = (TestServerFragment) fragmentHolder.getFragment();
        }
        if (fragment == null) {
            fragment = TestServerFragment.newInstance(String.valueOf(dataList.get(position).getResid()));
        }
        // Hands over the current data on every call, so pages rebuilt after setData get the new
        // list.
        fragment.setListResponse(dataList.get(position));
        return fragment;
    }

    public void setData(List<SpeedListRes.ListResponse> data) {
        // A null list is ignored and the current data is kept.
        if (data == null) return;
        dataList.clear();
        dataList.addAll(data);
        notifyDataSetChanged();
    }

    private FragmentHolder2 createHolder(String resId) {
        FragmentHolder2<BaseFragment> fragmentHolder = new FragmentHolderImpl();
        fragmentHolder.setFragment(TestServerFragment.newInstance(resId));
        return fragmentHolder;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Marks every page as changed, so notifyDataSetChanged rebuilds all of them through
        // getItem.
        return POSITION_NONE;
    }
}
