package com.fennevia.view.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerAdapter with one row layout, for the adapters that fill rows through a
 * RecyclerViewHolder (a view of the row's ViewHolder) and read the list as getData/getDataList.
 */
public abstract class CommonRecyclerAdapter<T> extends RecyclerAdapter<T> {

    public CommonRecyclerAdapter(RecyclerView recyclerView, int layoutId) {
        super(recyclerView, layoutId);
    }

    public java.util.ArrayList<T> getData() {
        return getDatas();
    }

    public java.util.ArrayList<T> getDataList() {
        return getDatas();
    }

    public T getItem(int position) {
        return getDatas().get(position);
    }

    @Override
    public void convert(ViewHolder holder, T itemData, int position) {
        convert(new RecyclerViewHolder(holder), itemData, position);
    }

    /** Fills one row; subclasses override this or the ViewHolder form. */
    public void convert(RecyclerViewHolder holder, T itemData, int position) {
    }

    /** The row's views, looked up (and cached) through its ViewHolder. */
    public static class RecyclerViewHolder {
        private final ViewHolder holder;

        public RecyclerViewHolder(ViewHolder holder) {
            this.holder = holder;
        }

        public ViewHolder getHolder() {
            return holder;
        }

        public View getItemView() {
            return holder.getItemView();
        }

        public View getConvertView() {
            return holder.getItemView();
        }

        public <U extends View> U getView(int viewId) {
            return holder.getView(viewId);
        }

        public TextView getTextView(int viewId) {
            return holder.getTextView(viewId);
        }

        public ImageView getImageView(int viewId) {
            return holder.getImageView(viewId);
        }

        public Button getButton(int viewId) {
            return holder.getButton(viewId);
        }
    }
}
