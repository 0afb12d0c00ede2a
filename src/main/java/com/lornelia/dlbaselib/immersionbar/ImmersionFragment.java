/*
 * Fragment base class that forwards its lifecycle and visibility callbacks to one
 * ImmersionDelegate, which it creates with itself as owner. Each forwarding override runs the
 * Fragment superclass method first and only then the delegate's matching method, so the delegate
 * always acts after the fragment's own state has been updated. Subclasses get true from
 * immersionBarEnabled and empty lazy-load and visibility hooks, and override only the ones they
 * need.
 */
package com.lornelia.dlbaselib.immersionbar;

import android.content.res.Configuration;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * 带有ImmersionOwner接口的fragment
 *
 */
public abstract class ImmersionFragment extends Fragment implements ImmersionOwner {
    /**
     * Created during construction, before any lifecycle callback can run, so every forwarding
     * method below can call it without a null check.
     */
    private ImmersionDelegate immersionDelegate = new ImmersionDelegate(this);

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        immersionDelegate.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        immersionDelegate.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        immersionDelegate.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        immersionDelegate.onDestroy();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        immersionDelegate.onHiddenChanged(hidden);
    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        immersionDelegate.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        immersionDelegate.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        immersionDelegate.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Empty ImmersionOwner hooks; nothing runs unless a subclass overrides them.
     */
    @Override
    public void onLazyBeforeView() {

    }

    @Override
    public void onLazyAfterView() {

    }

    @Override
    public void onVisible() {

    }

    @Override
    public void onInvisible() {

    }

}
