/*
 * Holds a single BaseFragment for the FragmentHolder2 interface: setFragment replaces it, and
 * getFragment returns it, which is null until set.
 */
package com.lornelia.cloud.fragment.holder;

import com.dalong.matisse.base.BaseFragment;

public class FragmentHolder implements FragmentHolder2<BaseFragment>{

    private BaseFragment fragment;

    @Override
    public void setFragment(BaseFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public BaseFragment getFragment() {
        return fragment;
    }
}
