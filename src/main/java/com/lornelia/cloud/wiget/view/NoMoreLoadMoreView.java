/*
 * Load-more footer for the base adapter that maps the loading, failed and end states onto views in
 * one layout and shows an end-of-list hint. The hint defaults to a string resource, can be passed
 * in or changed later, and is written into the end view each time the footer is bound.
 */
package com.lornelia.cloud.wiget.view;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.lornelia.dlbaselib.adapter.loadmore.LoadMoreView;

/**
 * @describe loadmore尾部加载更多
 */

public class NoMoreLoadMoreView extends LoadMoreView {

    public static final int  LAYOUT_RES = R.layout.base_loading_more;
    private String noMoreHint = ResourceUtils.getStringRes(R.string.no_more_hint);


    public NoMoreLoadMoreView(){
    }

    public NoMoreLoadMoreView(String noMoreHint){
        this.noMoreHint = noMoreHint;
    }

    public void setNoMoreHint(String noMoreHint){
        this.noMoreHint = noMoreHint;
    }

    @Override
    public int getLayoutId() {
        return LAYOUT_RES;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loading_more_container;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.load_more_failed;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.no_more;
    }


    @Override
    public void convert(BaseRecyclerViewHolder holder) {
        super.convert(holder);
        // After the base class has set each state view, the progress bar is gone only while the
        // status equals 2.
        holder.setText(R.id.no_more, noMoreHint)
                .setGone(R.id.pb_loading,getLoadMoreStatus()==2);
    }
}
