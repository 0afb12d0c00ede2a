package com.lornelia.gamestream.core.widget.marquee;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Observable;

/**
 * Makes one item view per data item for a MarqueeView. setData rebuilds the views and tells the
 * MarqueeView that shows them.
 */
public abstract class MarqueeFactory<T extends View, E> extends Observable {

    static final String COMMAND_UPDATE_DATA = "UPDATE_DATA";

    protected Context mContext;
    protected List<T> mViews = new ArrayList<>();
    protected List<E> datas = new ArrayList<>();

    public MarqueeFactory(Context mContext) {
        this.mContext = mContext;
    }

    protected abstract T generateMarqueeItemView(E data);

    /**
     * A null list clears the marquee.
     */
    public void setData(List<E> datas) {
        this.datas = datas == null ? new ArrayList<E>() : new ArrayList<>(datas);
        mViews = new ArrayList<>();
        for (E data : this.datas) {
            mViews.add(generateMarqueeItemView(data));
        }
        setChanged();
        notifyObservers(COMMAND_UPDATE_DATA);
    }

    public List<T> getMarqueeViews() {
        return Collections.unmodifiableList(mViews);
    }

    public List<E> getData() {
        return Collections.unmodifiableList(datas);
    }

    void attachedToMarqueeView(MarqueeView marqueeView) {
        deleteObservers();
        addObserver(marqueeView);
    }
}
