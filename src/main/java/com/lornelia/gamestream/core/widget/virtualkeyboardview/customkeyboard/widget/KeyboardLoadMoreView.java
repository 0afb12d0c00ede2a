/*
 * A load-more footer for the keyboard list that tells the LoadMoreView base which layout to
 * inflate. It also gives the ids of the child views for the loading, failed and end states.
 * Whether an end view is reported is fixed at construction and defaults to shown.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.customkeyboard.widget;

import com.lornelia.dlbaselib.adapter.loadmore.LoadMoreView;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.bean.INoProguard;

public class KeyboardLoadMoreView extends LoadMoreView implements INoProguard {

    private boolean isShowLoadMoreEnd;

    public KeyboardLoadMoreView(boolean isShowLoadMoreEnd) {
        this.isShowLoadMoreEnd = isShowLoadMoreEnd;
    }

    public KeyboardLoadMoreView() {
        this.isShowLoadMoreEnd = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dl_keyboard_loadmore;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.ll_load_more_loading_view;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.frame_load_more_failed;
    }

    @Override
    protected int getLoadEndViewId() {
        // When the end view is turned off, 0 is returned in place of a view id.
        return isShowLoadMoreEnd ? R.id.frame_load_more_end : 0;
    }
}
