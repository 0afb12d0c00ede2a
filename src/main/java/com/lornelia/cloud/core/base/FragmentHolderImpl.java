/*
 * Stores the one BaseFragment page given to setFragment and returns it from getFragment; it is
 * null until the first set, and each later set replaces it.
 */
package com.lornelia.cloud.core.base;

import com.lornelia.cloud.fragment.holder.FragmentHolder2;

/**
 * Holder of one {@link BaseFragment} page.
 */
public class FragmentHolderImpl implements FragmentHolder2<BaseFragment> {

    private BaseFragment fragment;

    @Override
    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public BaseFragment getFragment() {
        return fragment;
    }
}
