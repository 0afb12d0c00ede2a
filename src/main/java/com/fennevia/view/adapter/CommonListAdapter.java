/*
 * A ListView adapter that holds a list of T and inflates every row from one layout. getView makes
 * a ListViewHolder once for each new row view and keeps it in the view's tag. On every call it
 * updates the holder's position and then runs convert, which by default hands the row to the
 * ViewHolder form. The holder caches child views by id. Its click setters wrap the caller's
 * listener so that each click reports the position the holder has at that moment.
 * setItems/setData, addData and clear all change the one list that getItems and getData return.
 */
package com.fennevia.view.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of T with one row layout. Each row gets a holder that caches its
 * child views; subclasses fill the row in convert. Click listeners set through the holder are told
 * the row's position.
 */
public abstract class CommonListAdapter<T> extends BaseAdapter {

    private final Context context;
    private final LayoutInflater inflater;
    private final int layoutId;
    /**
     * Never null, because setItems swaps a null argument for an empty list, so getCount and
     * addData need no null check.
     */
    private List<T> items = new ArrayList<>();

    public CommonListAdapter(Context context, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.layoutId = layoutId;
    }

    public Context getContext() {
        return context;
    }

    public String getString(int resId) {
        return context.getString(resId);
    }

    public int getColor(int resId) {
        return context.getResources().getColor(resId);
    }

    /** Replaces the items (a null list empties it) and refreshes. */
    public void setItems(List<T> items) {
        // The caller's list object is kept, not copied, so changes the caller makes later appear
        // on the next refresh.
        this.items = items == null ? new ArrayList<T>() : items;
        notifyDataSetChanged();
    }

    public void setData(List<T> data) {
        setItems(data);
    }

    public void addData(List<T> data) {
        if (data != null) {
            items.addAll(data);
        }
        // A null argument leaves the items as they are but still refreshes the list.
        notifyDataSetChanged();
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public List<T> getItems() {
        return items;
    }

    public List<T> getData() {
        return items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        // Positions outside 0..getCount()-1 throw, as List.get does.
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes when rows are inserted or removed
        // before it.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ListViewHolder holder;
        // A row view is inflated only when ListView has no recycled one; attachToRoot is false
        // because ListView adds the row itself. A recycled view's tag is the holder stored here.
        if (convertView == null) {
            convertView = inflater.inflate(layoutId, parent, false);
            holder = new ListViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ListViewHolder) convertView.getTag();
        }
        // Set on every call, new or recycled, before convert runs, because the click wrappers read
        // it at click time. For example, a view first used for row 2 and then reused for row 9
        // reports 9.
        holder.position = position;
        convert(holder, getItem(position), position);
        return convertView;
    }

    /** Fills one row. By default hands the row to {@link #convert(ViewHolder, Object, int)}. */
    public void convert(ListViewHolder holder, T item, int position) {
        // The cast selects the ViewHolder overload; without it this method would call itself.
        convert((ViewHolder) holder, item, position);
    }

    /** Fills one row; subclasses override this or the ListViewHolder form. */
    public void convert(ViewHolder holder, T item, int position) {
    }

    /** Told which view of which row was clicked. */
    public interface OnItemViewClickListener {
        void onItemViewClick(View v, int position);
    }

    /** Same as OnItemViewClickListener, under the names the older adapters use. */
    public interface OnViewClickListener {
        void onViewClick(View v, int position);
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position);
    }

    public interface OnClickListener {
        void onClick(View v, int position);
    }

    public static class ViewHolder {
        private final View itemView;
        private final SparseArray<View> views = new SparseArray<>();
        int position;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        public View getItemView() {
            return itemView;
        }

        public int getPosition() {
            return position;
        }

        @SuppressWarnings("unchecked")
        public <V extends View> V getView(int id) {
            // A failed lookup stores null, and get returns null for it too, so findViewById runs
            // again on every later call for that id.
            View v = views.get(id);
            if (v == null) {
                v = itemView.findViewById(id);
                views.put(id, v);
            }
            // The cast is not checked here; asking for the wrong view type fails with
            // ClassCastException where the result is assigned.
            return (V) v;
        }

        public TextView getTextView(int id) {
            return getView(id);
        }

        public ImageView getImageView(int id) {
            return getView(id);
        }

        public Button getButton(int id) {
            return getView(id);
        }

        public void setOnItemViewClickListener(int id, final OnItemViewClickListener listener) {
            // A null listener removes the row view's click handler. A non-null one is wrapped so
            // that it receives this holder's current position.
            getView(id).setOnClickListener(listener == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemViewClick(v, position);
                }
            });
        }

        public void setClickListener(int id, final OnItemClickListener listener) {
            getView(id).setOnClickListener(listener == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onItemClick(v, position);
                }
            });
        }

        public void setOnClickListener(int id, final OnClickListener listener) {
            getView(id).setOnClickListener(listener == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(v, position);
                }
            });
        }

        public void setOnClickListener(int id, OnViewClickListener listener) {
            setClickListener(id, listener);
        }

        public void setClickListener(int id, final OnViewClickListener listener) {
            getView(id).setOnClickListener(listener == null ? null : new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onViewClick(v, position);
                }
            });
        }
    }

    /** The holder each row gets. */
    public static class ListViewHolder extends ViewHolder {
        public ListViewHolder(View itemView) {
            super(itemView);
        }
    }
}
