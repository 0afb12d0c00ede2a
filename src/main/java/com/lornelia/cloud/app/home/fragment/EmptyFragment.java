/*
 * Placeholder fragment that inflates an empty layout, loads no data and only sets up the status
 * bar: transparent, dark icons, and with fitsSystemWindows off, so content is not inset below it.
 */
package com.lornelia.cloud.app.home.fragment;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.base.RootFragment;
import com.lornelia.dlbaselib.immersionbar.ImmersionBar;

/**
 * 空白占位Fragment
 */
public class EmptyFragment extends RootFragment {

    public static EmptyFragment newInstance() {
        EmptyFragment fragment = new EmptyFragment();
        return fragment;
    }
    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        // Transparent color together with fitsSystemWindows(false) lets the layout extend behind
        // the status bar instead of being padded under it.
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .statusBarColor(R.color.transparent)
                .init();
    }
    @Override
    public int getLayoutById() {
        return R.layout.fragment_empty;
    }

    @Override
    protected void initViewAndData() {

    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }

}
