/*
 * Holds one BaseFragment reference: bindFragment replaces it, getFragment returns it, and the
 * result is null until the first bind.
 */
package com.lornelia.cloud.fragment.Manager;

import com.fennevia.basemvp.BaseFragment;

public class FragmentContainerImp implements IFragmentContainer<BaseFragment> {
    private BaseFragment mFragment;

    @Override
    public void bindFragment(BaseFragment fragment) {
        mFragment = fragment;
    }

    @Override
    public BaseFragment getFragment() {
        return mFragment;
    }
}
