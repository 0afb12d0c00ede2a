package com.lcodecore.tkrefreshlayout;

/**
 * PullListenerAdapter gives every method here an empty body, so implementers can extend
 * PullListenerAdapter instead of writing all ten.
 */
public interface PullListener {
    void onRefreshFinished();

    void onRefreshStarted(TwinklingRefreshLayout refreshLayout);

    void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction);

    void onLoadMoreFinished();

    void onLoadMoreStarted(TwinklingRefreshLayout refreshLayout);

    void onPullingUp(TwinklingRefreshLayout refreshLayout, float fraction);

    void onRefreshCanceled();

    void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction);

    void onLoadMoreCanceled();

    void onPullUpReleasing(TwinklingRefreshLayout refreshLayout, float fraction);
}
