package com.lornelia.gamestream.core.widget.marquee;

import android.view.View;

/**
 * Click on the item a MarqueeView shows: its view, its data and its position in the factory's data.
 */
public interface OnItemClickListener<V extends View, E> {
    void onItemClickListener(V mView, E data, int position);
}
