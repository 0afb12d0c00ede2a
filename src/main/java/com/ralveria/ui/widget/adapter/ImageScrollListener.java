/*
 * A scroll listener whose two overrides only pass the calls on to the RecyclerView base callbacks,
 * so attaching it adds no behaviour of its own.
 */
package com.ralveria.ui.widget.adapter;

import android.support.v7.widget.RecyclerView;

public class ImageScrollListener extends RecyclerView.OnScrollListener {
    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }
}
