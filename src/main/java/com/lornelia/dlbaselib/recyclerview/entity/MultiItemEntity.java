package com.lornelia.dlbaselib.recyclerview.entity;

import com.lornelia.dlbaselib.adapter.entity.MultiTypeItem;

/** An item that names its own view type: MultiTypeItem under the recyclerview package's name. */
public interface MultiItemEntity extends MultiTypeItem {
}
