// Stand-in for the ShowAPI SDK (not served by any registry): its pull-to-refresh list, with the
// members FindingsActivity calls. Pulling down at the top asks the listener (g) to refresh and
// scrolling to the last row asks it for more; a() and b() end the refresh and the loading.
package com.show.api;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.AbsListView;
import android.widget.ListView;

public class RefreshListView extends ListView implements AbsListView.OnScrollListener {
    private g listener;
    private boolean refreshing;
    private boolean loading;
    private float downY = -1;

    public RefreshListView(Context context) {
        this(context, null);
    }

    public RefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnRefreshListener(g listener) {
        this.listener = listener;
    }

    /** The refresh is over. */
    public void a() {
        refreshing = false;
    }

    /** The loading of more rows is over. */
    public void b() {
        loading = false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
        } else if (ev.getAction() == MotionEvent.ACTION_UP && downY >= 0) {
            if (ev.getY() - downY > getResources().getDisplayMetrics().density * 80 && !refreshing && listener != null) {
                refreshing = true;
                listener.onDownPullRefresh();
            }
            downY = -1;
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int first, int visible, int total) {
        if (total > 0 && first + visible >= total && !loading && !refreshing && listener != null
                && getChildCount() > 0 && getChildAt(getChildCount() - 1).getBottom() <= getHeight()
                && first > 0) {
            loading = true;
            listener.onLoadingMore();
        }
    }
}
