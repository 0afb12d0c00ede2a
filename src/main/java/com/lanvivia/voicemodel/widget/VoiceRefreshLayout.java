/*
 * TwinklingRefreshLayout that installs a ProgressLayout header and remembers which action, refresh
 * or load-more, was last started, so that a single finish call can end whichever one is running.
 * Both the manual start methods and the library callbacks record the action after calling the
 * superclass. finishPendingAction then calls the matching finish method and clears the record.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;

public class VoiceRefreshLayout extends TwinklingRefreshLayout {
    public static final int ACTION_NONE = 0;
    public static final int ACTION_REFRESH = 1;
    public static final int ACTION_LOAD_MORE = 2;
    /**
     * Holds one of the ACTION_ constants and starts as ACTION_NONE.
     */
    private int pendingAction = 0;

    public VoiceRefreshLayout(Context context) {
        this(context, null);
    }

    public VoiceRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain here, so every instance gets the ProgressLayout header.
     */
    public VoiceRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeader();
    }

    private void initHeader() {
        ProgressLayout header = new ProgressLayout(getContext());
        setHeaderView(header);
    }

    /**
     * 手动触发加载更多动作
     */
    @Override
    public void startLoadMore() {
        super.startLoadMore();
        pendingAction = ACTION_LOAD_MORE;
    }

    /**
     * 手动触发刷新动作
     */
    @Override
    public void startRefresh() {
        super.startRefresh();
        pendingAction = ACTION_REFRESH;
    }

    /**
     * 结束刷新或者加载
     */
    public void finishPendingAction() {
        // After startRefresh, this calls finishRefreshing and resets to ACTION_NONE. A second
        // call, or a call with nothing pending, only resets the field. A later start overwrites an
        // earlier one, so only the last recorded action is finished.
        if (pendingAction == ACTION_REFRESH) {
            finishRefreshing();
        } else if (pendingAction == ACTION_LOAD_MORE) {
            finishLoadmore();
        }
        pendingAction = ACTION_NONE;
    }

    @Override
    public void onLoadMore(TwinklingRefreshLayout layout) {
        super.onLoadMore(layout);
        pendingAction = ACTION_LOAD_MORE;
    }

    @Override
    public void onRefresh(TwinklingRefreshLayout layout) {
        super.onRefresh(layout);
        pendingAction = ACTION_REFRESH;
    }
}
