/*
 * Fragment base that turns immersion-bar handling on: it reports itself as enabled, and its
 * initImmersionBar sets up ImmersionBar with the status bar enabled. A single ImmersionDelegate is
 * created with this fragment as its ImmersionOwner and receives the lifecycle and visibility
 * callbacks.
 */
package com.lornelia.cloud.core.base;

import com.lornelia.cloud.mvp.view.BaseView;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.lornelia.dlbaselib.immersionbar.ImmersionBar;
import com.lornelia.dlbaselib.immersionbar.ImmersionDelegate;
import com.lornelia.dlbaselib.immersionbar.ImmersionOwner;

/**
 * Forwards lifecycle and visibility callbacks to ImmersionDelegate. Each override calls super
 * first, so the lazy-load state in BaseLazyLoadFragment is updated before the delegate runs.
 */
public abstract class BaseImmersionFragment extends BaseFragment implements ImmersionOwner, BaseView {
    private final ImmersionDelegate delegate = new ImmersionDelegate(this);


    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void initImmersionBar() {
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
