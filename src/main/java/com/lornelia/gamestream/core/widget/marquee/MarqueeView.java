/*
 * The factory builds one view per data item, and this flipper adds those views as its children in
 * the same order. It observes the factory, so each setData call rebuilds the children. A tap
 * anywhere on the flipper is turned into the displayed child's index and then into the data item
 * at that index.
 */
package com.lornelia.gamestream.core.widget.marquee;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 跑马灯: flips through the item views of its MarqueeFactory, one at a time, with the in and out
 * animations set by setInAndOutAnimation.
 */
public class MarqueeView extends ViewFlipper implements Observer {

    /**
     * Milliseconds between flips, once the flipper is flipping.
     */
    private static final int DEFAULT_FLIP_INTERVAL = 3000;

    /**
     * Stored with erased type arguments, so any factory or listener fits after an unchecked cast.
     */
    private MarqueeFactory<View, Object> factory;
    private OnItemClickListener<View, Object> onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(DEFAULT_FLIP_INTERVAL);
        // One listener for the whole flipper; performItemClick works out which item was tapped.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                performItemClick();
            }
        });
    }

    public void setInAndOutAnimation(int inAnimResId, int outAnimResId) {
        setInAnimation(AnimationUtils.loadAnimation(getContext(), inAnimResId));
        setOutAnimation(AnimationUtils.loadAnimation(getContext(), outAnimResId));
    }

    @SuppressWarnings("unchecked")
    public void setMarqueeFactory(MarqueeFactory<? extends View, ?> factory) {
        this.factory = (MarqueeFactory<View, Object>) factory;
        // Attaching clears the factory's other observers, so only the most recently attached
        // MarqueeView hears its updates.
        this.factory.attachedToMarqueeView(this);
        // Builds the children at once, because the factory may already hold data from before it
        // was attached.
        refreshChildViews();
    }

    @SuppressWarnings("unchecked")
    public void setOnItemClickListener(OnItemClickListener<? extends View, ?> listener) {
        this.onItemClickListener = (OnItemClickListener<View, Object>) listener;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (MarqueeFactory.COMMAND_UPDATE_DATA.equals(arg)) {
            refreshChildViews();
        }
    }

    private void refreshChildViews() {
        // The old children are cleared first, and a null factory leaves the flipper empty.
        removeAllViews();
        if (factory == null) {
            return;
        }
        for (View view : factory.getMarqueeViews()) {
            addView(view);
        }
    }

    private void performItemClick() {
        if (onItemClickListener == null || factory == null) {
            return;
        }
        // The child index equals the data index because the views were made one per item, in data
        // order.
        int position = getDisplayedChild();
        List<Object> data = factory.getData();
        // Guards against no data or a stale index; with an empty list, child 0 is not below size
        // 0, so the method returns.
        if (position < 0 || position >= data.size()) {
            return;
        }
        onItemClickListener.onItemClickListener(getCurrentView(), data.get(position), position);
    }
}
