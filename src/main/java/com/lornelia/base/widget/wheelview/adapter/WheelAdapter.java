package com.lornelia.base.widget.wheelview.adapter;

/** Items shown by a WheelView. */
public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);

    int indexOf(T o);
}
