package com.lornelia.gamestream.core.ui.selecthunguptime;

import android.support.v7.widget.RecyclerView;

import com.lornelia.base.LoadingView;

/**
 * Implemented by SelectHungUpTimeActivity; the presenter calls both methods during initialize.
 */
public interface SelectHungUpTimeView extends LoadingView {

    /**
     * Setup ActionBar {@link android.app.ActionBar}
     * 设置ActionBar
     */
    void setupToolbar();

    /**
     * 获取 Recyclerview
     * @return Recyclerview
     */
    RecyclerView getRecyclerView();
}
