package com.lornelia.dlbaselib.adapter.entity;

/** An item that names its own view type. */
public interface MultiTypeItem {
    int getItemType();
}
