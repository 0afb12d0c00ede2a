/*
 * Gives empty bodies to the ten PullListener callbacks it overrides, so a subclass overrides only
 * the ones it needs. Being abstract, it cannot be instantiated directly.
 */
package com.lcodecore.tkrefreshlayout;

public abstract class PullListenerAdapter implements PullListener{
    @Override
    public void onRefreshFinished() {
    }

    @Override
    public void onLoadMoreFinished() {
    }

    /**
     * Empty here; an override receives the layout and a float fraction for the pull-down.
     */
    @Override
    public void onPullingDown(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    @Override
    public void onPullingUp(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    @Override
    public void onRefreshCanceled() {
    }

    @Override
    public void onLoadMoreCanceled() {
    }

    @Override
    public void onPullDownReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    @Override
    public void onPullUpReleasing(TwinklingRefreshLayout refreshLayout, float fraction) {
    }

    @Override
    public void onRefreshStarted(TwinklingRefreshLayout refreshLayout) {

    }

    @Override
    public void onLoadMoreStarted(TwinklingRefreshLayout refreshLayout) {
    }

}
