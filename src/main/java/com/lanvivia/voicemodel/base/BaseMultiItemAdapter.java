/*
 * Multi-type list adapter base on BaseMultiItemQuickAdapter, in which each item reports its own
 * type through MultiItemEntity. The constructor also copies the initial data into the separate
 * items list, which this class fills only there, and convert is an empty default.
 */
package com.lanvivia.voicemodel.base;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lanvivia.voicemodel.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiItemAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter<T, BaseViewHolder> {
    protected List<T> items = new ArrayList<>();

    public BaseMultiItemAdapter(List<T> data) {
        super(data);
        items.clear();
        if (!ListUtil.isEmpty(data)) {
            items.addAll(data);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, T item) {

    }
}
