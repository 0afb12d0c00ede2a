/*
 * Holds one BaseFragment reference: bindFragment replaces it, and getFragment returns the latest
 * bound one, or null before any bind.
 */
package com.lornelia.cloud.core.base;

import com.lornelia.cloud.fragment.Manager.IFragmentContainer;

public class FragmentContainer implements IFragmentContainer<BaseFragment> {

    private BaseFragment baseFragment;

    @Override
    public void bindFragment(BaseFragment baseFragment) {
        this.baseFragment = baseFragment;
    }

    @Override
    public BaseFragment getFragment() {
        return baseFragment;
    }
}
