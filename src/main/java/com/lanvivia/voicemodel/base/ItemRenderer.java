/*
 * Contract for drawing one list item of type T into a BaseViewHolder, plus its layout.
 */
package com.lanvivia.voicemodel.base;

import android.content.Context;

import com.chad.library.adapter.base.BaseViewHolder;

public interface ItemRenderer<T> {
    void convert(Context mContext, BaseViewHolder holder, final T single, int pos);

    int getItemLayoutId();
}
