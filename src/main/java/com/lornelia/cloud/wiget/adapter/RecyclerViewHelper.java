/*
 * Sets up a horizontal RecyclerView whose rows each load one image URL, and drives auto scrolling
 * with a main-thread Handler that reposts the same Runnable. setImages resets to the first picture
 * and restarts the timer. setAutoScroll cancels any pending step before posting a new one, so only
 * one chain runs at a time. Nothing is scheduled until one of those two methods is called.
 */
package com.lornelia.cloud.wiget.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.fennevia.view.adapter.CommonRecyclerAdapter;
import com.lornelia.cloud.R;
import com.lornelia.cloud.util.ImageLoader;

import java.util.List;

/**
 * The older service detail's row of pictures: a horizontal list of image URLs that, with auto
 * scroll on, moves on by one picture every 3 seconds (back to the first after the last).
 */
public class RecyclerViewHelper {

    private static final long SCROLL_INTERVAL_MS = 3000;

    private final Context context;
    private final RecyclerView recyclerView;
    private final CommonRecyclerAdapter<String> adapter;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean autoScroll = true;
    private int position;

    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            // The chain stops here when auto scroll is off or there is at most one picture; a
            // later setImages or setAutoScroll(true) starts it again.
            if (!autoScroll || adapter.getDataCount() < 2) return;
            // Wraps back to the start: with 3 pictures, position 2 moves to (2 + 1) % 3 = 0.
            position = (position + 1) % adapter.getDataCount();
            recyclerView.smoothScrollToPosition(position);
            handler.postDelayed(this, SCROLL_INTERVAL_MS);
        }
    };

    public RecyclerViewHelper(Context context, RecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
        adapter = new CommonRecyclerAdapter<String>(recyclerView, R.layout.oc_item_serviceinfo_pic) {
            @Override
            public void convert(RecyclerViewHolder holder, String url, int position) {
                ImageLoader.load(RecyclerViewHelper.this.context, holder.getImageView(R.id.oc_serviceinfo_pic), url);
            }
        };
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(adapter);
    }

    public void setAutoScroll(boolean autoScroll) {
        this.autoScroll = autoScroll;
        handler.removeCallbacks(scrollStep);
        if (autoScroll) {
            handler.postDelayed(scrollStep, SCROLL_INTERVAL_MS);
        }
    }

    public void setImages(List<String> urls) {
        adapter.setDatas(urls);
        position = 0;
        setAutoScroll(autoScroll);
    }
}
