package com.lornelia.cloud.core.base;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lornelia.dlbaselib.immersionbar.ImmersionBar;
import com.lornelia.dlbaselib.immersionbar.ImmersionBarDelegate;
import com.lornelia.dlbaselib.immersionbar.ImmersionBarProvider;

/**
 * Forwards lifecycle and visibility callbacks to ImmersionBarDelegate. Each override calls super
 * first, so the lazy-load state in BaseLazyLoadFragment is updated before the delegate runs.
 */
public abstract class BaseImmersionFragment extends BaseFragment implements ImmersionBarProvider, o2.LoadingView {
    private final ImmersionBarDelegate delegate = new ImmersionBarDelegate(this);


    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        // Default style only enables the status bar. Override to change it.
        ImmersionBar.with(this)
                .statusBarEnabled(true)
                .init();
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        delegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        delegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        delegate.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        delegate.onHiddenChanged(hidden);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        delegate.setUserVisibleHint(isVisibleToUser);
    }
}
