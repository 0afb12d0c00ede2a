package com.lcodecore.tkrefreshlayout;

/**
 * The listener TwinklingRefreshLayout.setOnRefreshListener takes, under the names screens
 * override: onRefresh / onLoadMore when the user pulls past the header or footer, onFinishRefresh /
 * onFinishLoadMore once the layout has closed again. The PullListener callbacks onRefreshStarted,
 * onLoadMoreStarted, onRefreshFinished and onLoadMoreFinished forward to them.
 */
public abstract class RefreshListenerAdapter extends PullListenerAdapter {

    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
    }

    public void onFinishRefresh() {
    }

    public void onFinishLoadMore() {
    }

    @Override
    public void onRefreshStarted(TwinklingRefreshLayout refreshLayout) {
        onRefresh(refreshLayout);
    }

    @Override
    public void onLoadMoreStarted(TwinklingRefreshLayout refreshLayout) {
        onLoadMore(refreshLayout);
    }

    @Override
    public void onRefreshFinished() {
        onFinishRefresh();
    }

    @Override
    public void onLoadMoreFinished() {
        onFinishLoadMore();
    }
}
