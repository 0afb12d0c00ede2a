package com.lanvivia.voicemodel.statistics;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Watches a RecyclerView and tells its listener which items came into view: when the list stops
 * scrolling, and on checkExposure/refresh. An item counts when it is shown below the top offset
 * (the part of the screen a search or title bar covers). Each item is reported as first exposure
 * once until refresh(true). Ignored positions (footers, headers) are never reported.
 */
public class ExposureHelper {
    private final String name;
    private int topOffset;
    private int bottomLimit = Integer.MAX_VALUE;
    private RecyclerView recyclerView;
    private ExposureListener listener;
    private final Set<Integer> exposed = new HashSet<>();
    private final List<Integer> ignorePositions = new ArrayList<>();
    private boolean enabled = true;
    private boolean visible = true;

    public ExposureHelper(String name, int topOffset) {
        this.name = name;
        this.topOffset = topOffset;
    }

    public static ExposureHelper create(String name, int topOffset) {
        return new ExposureHelper(name, topOffset);
    }

    /**
     * One helper per key in the cache; an existing one is kept.
     */
    public static ExposureHelper create(Map<String, ExposureHelper> cache, String key) {
        ExposureHelper helper = cache.get(key);
        if (helper == null) {
            helper = new ExposureHelper(key, 0);
            cache.put(key, helper);
        }
        return helper;
    }

    public static ExposureHelper get(Map<String, ExposureHelper> cache, String key) {
        return cache.get(key);
    }

    public String getName() {
        return name;
    }

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                checkExposure(false);
            }
        }
    };

    public void bind(RecyclerView rv, ExposureListener exposureListener) {
        if (recyclerView != null) {
            recyclerView.removeOnScrollListener(scrollListener);
        }
        recyclerView = rv;
        listener = exposureListener;
        if (rv != null) {
            rv.addOnScrollListener(scrollListener);
        }
    }

    public void attach(RecyclerView rv, ExposureListener exposureListener) {
        bind(rv, exposureListener);
    }

    public void bindRecyclerView(RecyclerView rv, ExposureListener exposureListener) {
        bind(rv, exposureListener);
    }

    public void attachExposureListener(RecyclerView rv, ExposureListener exposureListener) {
        bind(rv, exposureListener);
    }

    public void bindExposure(RecyclerView rv, ExposureListener exposureListener) {
        bind(rv, exposureListener);
    }

    public void setListener(RecyclerView rv, ExposureListener exposureListener) {
        bind(rv, exposureListener);
    }

    public void attach(RecyclerView rv, final ItemVisibilityListener itemListener) {
        bind(rv, itemListener::onItemViewVisible);
    }

    public void attachToRecyclerView(RecyclerView rv, ExposureListener exposureListener) {
        bind(rv, exposureListener);
    }

    /**
     * Items below this screen y (e.g. behind a bottom bar) do not count.
     */
    public void setVisibleBottom(int bottom) {
        bottomLimit = bottom;
    }

    public void setBottomOffset(int bottom) {
        setVisibleBottom(bottom);
    }

    public void setEnable(boolean enabled) {
        setEnabled(enabled);
    }

    public void updateHeight(int topOffset) {
        this.topOffset = topOffset;
    }

    public void setIgnorePositions(List<Integer> positions) {
        ignorePositions.clear();
        if (positions != null) ignorePositions.addAll(positions);
    }

    public void setHeaderPositions(List<Integer> positions) {
        setIgnorePositions(positions);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * enabled switches reporting; reset clears what was reported.
     */
    public void setExposeState(boolean enabled, boolean reset) {
        this.enabled = enabled;
        if (reset) exposed.clear();
    }

    /**
     * The list was shown or hidden (e.g. its section appeared); when it shows, its items are
     * checked, as new ones if reset.
     */
    public void onVisibleChanged(boolean visible, boolean reset) {
        this.visible = visible;
        if (reset) exposed.clear();
        if (visible) checkExposure(false);
    }

    /**
     * The list was shown or hidden; items already reported stay reported.
     */
    public void setVisible(boolean visible) {
        onVisibleChanged(visible, false);
    }

    public void refresh() {
        refresh(true);
    }

    /**
     * reset: items count as new again (e.g. after the list was reloaded).
     */
    public void refresh(boolean reset) {
        if (reset) exposed.clear();
        checkExposure(false);
    }

    public void checkVisibleItems(boolean force) {
        checkExposure(force);
    }

    public void checkExposure(boolean force, boolean reset) {
        if (reset) exposed.clear();
        checkExposure(force);
    }

    /**
     * Reports the items in view; force reports again the ones already reported (not as first).
     */
    public void checkExposure(boolean force) {
        if (!enabled || !visible || recyclerView == null || listener == null) {
            return;
        }
        int[] range = visibleRange(recyclerView.getLayoutManager());
        if (range == null) return;
        for (int position = range[0]; position <= range[1]; position++) {
            if (ignorePositions.contains(position)) continue;
            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
            if (holder == null) continue;
            int shown = shownPart(holder.itemView);
            if (shown <= 0) continue;
            boolean first = exposed.add(position);
            if (first || force) {
                listener.onItemViewVisible(position, name, shown >= holder.itemView.getHeight(), first);
            }
        }
    }

    /**
     * Pixels of the view's height that are on screen below the top offset.
     */
    private int shownPart(View view) {
        Rect rect = new Rect();
        if (!view.getGlobalVisibleRect(rect)) return 0;
        int top = Math.max(rect.top, topOffset);
        int bottom = Math.min(rect.bottom, bottomLimit);
        return bottom - top;
    }

    private static int[] visibleRange(RecyclerView.LayoutManager lm) {
        if (lm instanceof LinearLayoutManager) {
            LinearLayoutManager llm = (LinearLayoutManager) lm;
            int first = llm.findFirstVisibleItemPosition();
            int last = llm.findLastVisibleItemPosition();
            return first < 0 ? null : new int[]{first, last};
        }
        if (lm instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager sg = (StaggeredGridLayoutManager) lm;
            int[] firsts = sg.findFirstVisibleItemPositions(null);
            int[] lasts = sg.findLastVisibleItemPositions(null);
            int first = Integer.MAX_VALUE, last = -1;
            for (int position : firsts) first = Math.min(first, position);
            for (int position : lasts) last = Math.max(last, position);
            return last < 0 ? null : new int[]{Math.max(first, 0), last};
        }
        return null;
    }
}
