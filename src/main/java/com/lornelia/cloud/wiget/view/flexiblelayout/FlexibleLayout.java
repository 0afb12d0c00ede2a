package com.lornelia.cloud.wiget.view.flexiblelayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * Pull-to-refresh container whose header view (a background picture) stretches while the user
 * pulls down at the top of the content. Letting go after a pull longer than the threshold starts
 * a refresh; the owner ends it with finishRefresh().
 */
public class FlexibleLayout extends FrameLayout {

    /** Tells whether the content is at its top, so that a downward pull belongs to this layout. */
    public interface OnReadyPullListener {
        boolean isReady();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /** Largest extra scale of the header, reached at the maximum pull. */
    private static final float MAX_EXTRA_SCALE = 0.5f;
    /** Drag distance damping: the header follows half the finger movement. */
    private static final float DAMPING = 0.5f;

    private View header;
    private OnReadyPullListener readyListener;
    private OnRefreshListener refreshListener;
    private boolean refreshable = true;
    private boolean refreshing;
    private boolean pulling;
    private float downY;
    private float pullDistance;
    private final int touchSlop;

    public FlexibleLayout(Context context) {
        this(context, null);
    }

    public FlexibleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlexibleLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setHeader(View header) {
        this.header = header;
    }

    public void setHeaderView(View header) {
        setHeader(header);
    }

    public void setReadyListener(OnReadyPullListener listener) {
        this.readyListener = listener;
    }

    public void setReadyChecker(OnReadyPullListener checker) {
        setReadyListener(checker);
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Ends a refresh and lets the header spring back. */
    public void finishRefresh() {
        refreshing = false;
        springBack();
    }

    public void finishRefreshing() {
        finishRefresh();
    }

    private boolean isReady() {
        return readyListener == null || readyListener.isReady();
    }

    /** Pull length that starts a refresh: a fifth of the header height, at least 60dp. */
    private float refreshThreshold() {
        float min = 60 * getResources().getDisplayMetrics().density;
        return header == null ? min : Math.max(min, header.getHeight() / 5f);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (header != null && isReady() && ev.getY() - downY > touchSlop) {
                    pulling = true;
                    downY = ev.getY();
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
        if (!pulling) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                pullDistance = Math.max(0, (ev.getY() - downY) * DAMPING);
                applyPull(pullDistance);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                if (refreshable && !refreshing && pullDistance >= refreshThreshold()) {
                    refreshing = true;
                    if (refreshListener != null) {
                        refreshListener.onRefresh();
                    }
                }
                springBack();
                return true;
            default:
                return true;
        }
    }

    private void applyPull(float distance) {
        if (header == null) {
            return;
        }
        int height = Math.max(1, header.getHeight());
        float scale = 1 + Math.min(MAX_EXTRA_SCALE, distance / height);
        header.setPivotY(0);
        header.setScaleX(scale);
        header.setScaleY(scale);
    }

    private void springBack() {
        pullDistance = 0;
        if (header != null) {
            header.animate().scaleX(1f).scaleY(1f).setDuration(200).start();
        }
    }
}
