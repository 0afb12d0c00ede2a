/*
 * RecyclerView for the relay queue, with a fixed view id. createQueueView gives it a
 * FixLinearManager and binds a new RelayQueueAdapter to it. The adapter field and the background
 * are set only once the view is attached to a window, so getQueueAdapter returns null before then.
 */
package com.lanvivia.voicemodel.widget.gamerelay;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.ui.activity.room.gamerelay.adapter.RelayQueueAdapter;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.layoutmannage.FixLinearManager;
import com.lanvivia.voicemodel.widget.layoutmannage.FixRecyclerView;

public class RelayQueueView extends FixRecyclerView {
    private RelayQueueAdapter adapter;
    private Context context;

    /**
     * Binding the adapter here matters, because initView later casts whatever adapter is set to
     * RelayQueueAdapter.
     */
    public static RecyclerView createQueueView(Context context) {
        RelayQueueView queueView = new RelayQueueView(context);
        queueView.setLayoutManager(new FixLinearManager(context));
        new RelayQueueAdapter().bindToRecyclerView(queueView);
        return queueView;
    }

    public RelayQueueView(@NonNull Context context) {
        super(context);
        setId(R.id.rv_relay_queue);
        this.context = context;
    }

    private void initView() {
        setBackgroundColor(Utils.getColor(R.color.cl37373a));
        setVerticalScrollBarEnabled(true);
        Adapter<?> adapter = getAdapter();
        this.adapter = (RelayQueueAdapter) adapter;
    }

    /**
     * Null until onAttachedToWindow has run.
     */
    public RelayQueueAdapter getQueueAdapter() {
        return adapter;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initView();
    }
}
