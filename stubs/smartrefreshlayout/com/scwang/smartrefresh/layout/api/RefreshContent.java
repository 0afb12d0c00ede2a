// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served): the content view that a refresh layout wraps.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

public interface RefreshContent {
    View getView();

    View getScrollableView();

    boolean canRefresh();

    boolean canLoadMore();

    void moveSpinner(int spinner);
}
