/*
 * Moves one content view up and down with pull gestures and shows a header above it or a footer
 * below it in the space that opens. onInterceptTouchEvent decides the drag direction, onTouchEvent
 * turns finger travel into an offset, and setOffset applies that offset to the content's
 * translation and to the heights of the two containers; animateTo drives the same setOffset to
 * settle. The refreshing and loadingMore flags are shared state: while either is set, drags are
 * ignored, and finishRefreshing or finishLoadmore must be called to clear it and close. Header,
 * footer and listener are each optional and are null-checked before use.
 */
package com.lcodecore.tkrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

/**
 * Pull-to-refresh / pull-up-to-load-more layout around one content view (its first child from the
 * layout file). Pulling the content down while it is at its top opens the header; releasing past
 * the header height refreshes (listener onRefresh) until finishRefreshing. Pulling up while the
 * content is at its bottom does the same for load more (onLoadMore until finishLoadmore).
 */
public class TwinklingRefreshLayout extends RelativeLayout {
    /**
     * Duration in milliseconds of every settle animation that animateTo runs.
     */
    private static final int ANIM_DURATION = 250;
    /** Share of the finger movement that moves the content. */
    private static final float DRAG_RATE = 0.5f;

    /**
     * Holds the header view; its height follows the pulled-down offset and is 0 when closed.
     */
    private final FrameLayout headerContainer;
    /**
     * Holds the footer view; its height follows the pulled-up offset and is 0 when closed.
     */
    private final FrameLayout bottomContainer;
    private IHeaderView headerView;
    private IBottomView bottomView;
    /**
     * The content that moves, found in onFinishInflate or set by setTargetView; while it is null,
     * no drag starts and no translation is applied.
     */
    private View targetView;
    private PullListenerAdapter listener;

    /**
     * Offsets in pixels: releasing at or past headHeight refreshes and the header then rests at
     * that height, while maxHeadHeight caps how far a pull opens it. The bottom pair plays the
     * same roles for load more.
     */
    private float headHeight;
    private float maxHeadHeight;
    private float bottomHeight;
    private float maxBottomHeight;

    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean overScrollBottomShow = true;
    private boolean autoLoadMore = false;

    /**
     * Set by beginRefresh or beginLoadMore and cleared by the finish methods; while either is
     * true, touch handling falls through to RelativeLayout.
     */
    private boolean refreshing;
    private boolean loadingMore;

    /**
     * Minimum finger travel in pixels before a move counts as a drag.
     */
    private final int touchSlop;
    /**
     * The Y from which the drag is measured; it is reset when a drag is claimed, so the offset
     * starts at 0 instead of jumping by the slop.
     */
    private float downY;
    /**
     * The offset last applied by setOffset, positive for the header and negative for the footer;
     * every animation starts from it.
     */
    private float lastOffset;
    /** 1 while pulling down, -1 while pulling up, 0 otherwise. */
    private int dragDirection;
    /**
     * The current settle animation, kept so that the next animateTo can cancel it.
     */
    private ValueAnimator animator;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Default sizes in dp are converted to pixels; at density 2, for example, the header opens
        // to 160 px and can be pulled to 240 px.
        float density = getResources().getDisplayMetrics().density;
        headHeight = 80 * density;
        maxHeadHeight = 120 * density;
        bottomHeight = 60 * density;
        maxBottomHeight = 120 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

        // Both containers start at height 0 and are grown by setOffset. They are added here,
        // before any children from the layout file.
        headerContainer = new FrameLayout(context);
        LayoutParams headerParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        headerParams.addRule(ALIGN_PARENT_TOP);
        addView(headerContainer, headerParams);

        bottomContainer = new FrameLayout(context);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, 0);
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomContainer, bottomParams);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child that is neither container becomes the content; any later children are
        // left alone.
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerContainer && child != bottomContainer) {
                targetView = child;
                break;
            }
        }
        // Raised above the content so that the opened header and footer draw over it.
        headerContainer.bringToFront();
        bottomContainer.bringToFront();
    }

    public void setOnRefreshListener(PullListenerAdapter refreshListener) {
        listener = refreshListener;
    }

    public void setHeaderView(IHeaderView header) {
        // A null header is ignored and the old one is kept; otherwise the old view is removed, so
        // the container holds only one.
        if (header == null) return;
        headerContainer.removeAllViews();
        headerView = header;
        headerContainer.addView(header.getView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setBottomView(IBottomView bottom) {
        if (bottom == null) return;
        bottomContainer.removeAllViews();
        bottomView = bottom;
        bottomContainer.addView(bottom.getView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** Whether the footer area is shown while the content is pulled up. */
    public void setOverScrollBottomShow(boolean show) {
        overScrollBottomShow = show;
    }

    /** With auto load more, reaching the bottom and pulling up loads at once, without releasing. */
    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    public void setHeaderHeight(float height) {
        headHeight = height;
    }

    public void setMaxHeadHeight(float height) {
        maxHeadHeight = height;
    }

    public void setBottomHeight(float height) {
        bottomHeight = height;
    }

    public void setTargetView(View view) {
        if (view != null) targetView = view;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Opens the header and refreshes, as if the user had pulled. */
    public void startRefresh() {
        // Runs later on the UI thread, so the checks use the state at that time; a call made while
        // busy, or with refresh disabled, does nothing.
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshing || loadingMore || !enableRefresh) return;
                dragDirection = 1;
                animateTo(headHeight, null);
                beginRefresh();
            }
        });
    }

    /** Opens the footer and loads more, as if the user had pulled up. */
    public void startLoadMore() {
        post(new Runnable() {
            @Override
            public void run() {
                if (refreshing || loadingMore || !enableLoadmore) return;
                dragDirection = -1;
                // The footer rests at minus bottomHeight, with the content shifted up by that
                // much.
                animateTo(-bottomHeight, null);
                beginLoadMore();
            }
        });
    }

    /** Ends a refresh: the header plays its end and the layout closes. */
    public void finishRefreshing() {
        // When no refresh is running, only a header left open outside a drag is closed; for
        // example, offset 50 with no finger down animates back to 0.
        if (!refreshing) {
            if (lastOffset > 0 && dragDirection == 0) animateTo(0, null);
            return;
        }
        // Cleared first, so a repeated call takes the branch above.
        refreshing = false;
        // Order: the header plays its end, then the layout animates to 0, and only once it is
        // closed is the header reset and onRefreshFinished sent to the listener.
        Runnable close = new Runnable() {
            @Override
            public void run() {
                animateTo(0, new Runnable() {
                    @Override
                    public void run() {
                        if (headerView != null) headerView.reset();
                        onFinishRefresh();
                    }
                });
            }
        };
        if (headerView != null) {
            headerView.onFinish(new OnAnimEndListener() {
                @Override
                public void onAnimEnd() {
                    close.run();
                }
            });
        } else {
            close.run();
        }
    }

    /** Ends a load more and closes the footer. */
    public void finishLoadmore() {
        if (!loadingMore) {
            if (lastOffset < 0 && dragDirection == 0) animateTo(0, null);
            return;
        }
        // The footer's onFinish takes no callback, so the close animation starts right away.
        loadingMore = false;
        if (bottomView != null) bottomView.onFinish();
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                if (bottomView != null) bottomView.reset();
                onFinishLoadMore();
            }
        });
    }

    /**
     * These public entry points forward to the listener; each does nothing while no listener is
     * set.
     */
    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        if (listener != null) listener.onRefreshStarted(refreshLayout);
    }

    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
        if (listener != null) listener.onLoadMoreStarted(refreshLayout);
    }

    public void onFinishRefresh() {
        if (listener != null) listener.onRefreshFinished();
    }

    public void onFinishLoadMore() {
        if (listener != null) listener.onLoadMoreFinished();
    }

    private void beginRefresh() {
        // Set before the listener runs, so a listener that calls finishRefreshing at once finds a
        // refresh to end.
        refreshing = true;
        if (headerView != null) headerView.startAnim(maxHeadHeight, headHeight);
        onRefresh(this);
    }

    private void beginLoadMore() {
        loadingMore = true;
        if (bottomView != null) bottomView.startAnim(maxBottomHeight, bottomHeight);
        onLoadMore(this);
    }

    private boolean canChildScrollUp() {
        // canScrollVertically(-1) is true while the content can still scroll toward its top;
        // pulling down is allowed only when it cannot. Without content, both checks report false.
        return targetView != null && targetView.canScrollVertically(-1);
    }

    private boolean canChildScrollDown() {
        return targetView != null && targetView.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While busy or without content, the children get every event and no drag begins.
        if (refreshing || loadingMore || targetView == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // A new gesture clears the direction left by the previous one.
                dragDirection = 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // Pull-down is tested first: a downward move of more than the slop while the
                // content is at its top is claimed, and the rest of the gesture goes to
                // onTouchEvent.
                if (dy > touchSlop && enableRefresh && !canChildScrollUp()) {
                    dragDirection = 1;
                    downY = ev.getY();
                    return true;
                }
                if (dy < -touchSlop && enableLoadmore && !canChildScrollDown()) {
                    dragDirection = -1;
                    downY = ev.getY();
                    // With auto load more, the gesture is not claimed: loading starts at once, the
                    // content keeps the touch, and no offset is applied.
                    if (autoLoadMore) {
                        beginLoadMore();
                        return false;
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only a gesture claimed in onInterceptTouchEvent moves the layout, and none does while
        // busy.
        if (dragDirection == 0 || refreshing || loadingMore) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE: {
                // Half the finger travel moves the content. Example at density 2: a finger 400 px
                // down gives dy 200, which is under the 240 cap, so fraction is 200 / 160 = 1.25.
                float dy = (ev.getY() - downY) * DRAG_RATE;
                if (dragDirection > 0) {
                    float offset = Math.max(0, Math.min(dy, maxHeadHeight));
                    setOffset(offset);
                    float fraction = offset / headHeight;
                    if (headerView != null) headerView.onPullingDown(fraction, maxHeadHeight, headHeight);
                    if (listener != null) listener.onPullingDown(this, fraction);
                } else {
                    // Clamped between minus maxBottomHeight and 0; for example, a finger 300 px up
                    // gives offset -150 and fraction 150 / 120 = 1.25 at density 2.
                    float offset = Math.max(-maxBottomHeight, Math.min(dy, 0));
                    // With overScrollBottomShow off, the content stays put, but the pull is still
                    // measured.
                    setOffset(overScrollBottomShow ? offset : 0);
                    float fraction = -offset / bottomHeight;
                    if (bottomView != null) bottomView.onPullingUp(fraction, maxBottomHeight, bottomHeight);
                    if (listener != null) listener.onPullingUp(this, fraction);
                    // Kept apart from lastOffset, which stays 0 when the footer is hidden, so the
                    // release can still judge how far the pull went.
                    lastPullUp = -offset;
                }
                return true;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                // The direction is cleared before any callback, so a finish call made from a
                // callback sees no drag in progress.
                int direction = dragDirection;
                dragDirection = 0;
                if (direction > 0) {
                    float fraction = lastOffset / headHeight;
                    if (headerView != null) headerView.onPullReleasing(fraction, maxHeadHeight, headHeight);
                    if (listener != null) listener.onPullDownReleasing(this, fraction);
                    // Only a real lift past the header height refreshes, and a cancel always
                    // closes. Example: lastOffset 200 is at least 160, so it refreshes and settles
                    // at 160; lastOffset 100 animates back to 0 and reports a cancel.
                    if (lastOffset >= headHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        animateTo(headHeight, null);
                        beginRefresh();
                    } else {
                        animateTo(0, new Runnable() {
                            @Override
                            public void run() {
                                if (headerView != null) headerView.reset();
                            }
                        });
                        if (listener != null) listener.onRefreshCanceled();
                    }
                } else {
                    float pulled = lastPullUp;
                    lastPullUp = 0;
                    float fraction = pulled / bottomHeight;
                    if (bottomView != null) bottomView.onPullReleasing(fraction, maxBottomHeight, bottomHeight);
                    if (listener != null) listener.onPullUpReleasing(this, fraction);
                    // The same rule applies to load more, judged on lastPullUp; the footer stays
                    // open only when it is shown.
                    if (pulled >= bottomHeight && ev.getActionMasked() == MotionEvent.ACTION_UP) {
                        animateTo(overScrollBottomShow ? -bottomHeight : 0, null);
                        beginLoadMore();
                    } else {
                        animateTo(0, new Runnable() {
                            @Override
                            public void run() {
                                if (bottomView != null) bottomView.reset();
                            }
                        });
                        if (listener != null) listener.onLoadMoreCanceled();
                    }
                }
                return true;
            }
            default:
                // Other actions within a claimed gesture are consumed, so the drag keeps receiving
                // events.
                return true;
        }
    }

    /** How far the last pull-up went, whether or not the footer was shown. */
    private float lastPullUp;

    /**
     * Moves the content by offset and sizes the containers to match: a positive offset grows the
     * header, a negative one the footer, and 0 closes both. Heights are cut to whole pixels, so
     * 150.7 becomes 150.
     */
    private void setOffset(float offset) {
        lastOffset = offset;
        if (targetView != null) targetView.setTranslationY(offset);
        LayoutParams headerParams = (LayoutParams) headerContainer.getLayoutParams();
        headerParams.height = (int) Math.max(0, offset);
        headerContainer.setLayoutParams(headerParams);
        LayoutParams bottomParams = (LayoutParams) bottomContainer.getLayoutParams();
        bottomParams.height = (int) Math.max(0, -offset);
        bottomContainer.setLayoutParams(bottomParams);
    }

    private void animateTo(float offset, final Runnable end) {
        // Cancelling also fires the old animator's end listener, so its end action still runs.
        if (animator != null) animator.cancel();
        // Starts from the current offset, so an interrupted settle continues from where it
        // stopped.
        animator = ValueAnimator.ofFloat(lastOffset, offset);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        if (end != null) {
            animator.addListener(new android.animation.AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(android.animation.Animator animation) {
                    end.run();
                }
            });
        }
        animator.start();
    }
}
