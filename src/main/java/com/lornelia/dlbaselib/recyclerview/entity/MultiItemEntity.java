package com.lornelia.dlbaselib.recyclerview.entity;

/** An item that names its own view type. */
public interface MultiItemEntity {
    int getItemType();
}
