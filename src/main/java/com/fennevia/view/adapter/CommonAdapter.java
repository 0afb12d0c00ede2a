package com.fennevia.view.adapter;

import android.content.Context;

import java.util.List;

/**
 * The ListView adapter of CommonListAdapter under its older name, with the data accessors that
 * name's callers use (setDatas/getDatas).
 */
public abstract class CommonAdapter<T> extends CommonListAdapter<T> {

    public CommonAdapter(Context context, int layoutId) {
        super(context, layoutId);
    }

    public void setDatas(List<T> datas) {
        setItems(datas);
    }

    public List<T> getDatas() {
        return getItems();
    }
}
