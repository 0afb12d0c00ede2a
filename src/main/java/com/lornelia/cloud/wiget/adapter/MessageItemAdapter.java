/*
 * Shows message entries in a RecyclerView as two-line rows and forwards taps and long presses,
 * each with the adapter position and the map of inserted messages. setData replaces the list and
 * empties the map. addData inserts one message, shifts the map's later keys so each key still
 * matches its entry's position, and notifies the insertion. The listeners receive the adapter's
 * own map, not a copy.
 */
package com.lornelia.cloud.wiget.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lornelia.cloud.bean.MessageBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Message list of the message tabs: each row shows the message title and content. Messages that
 * arrive while the list is open are inserted with addData and also kept, by position, in a map
 * that the click callbacks receive.
 */
public class MessageItemAdapter extends RecyclerView.Adapter<MessageItemAdapter.Holder> {

    public interface OnItemClickListener {
        void onItemClick(View view, int position, HashMap<Integer, MessageBean.DataBeanX> messageMap);
    }

    public interface OnItemLongClickListener {
        void showRemoveDialog(View view, int position, HashMap<Integer, MessageBean.DataBeanX> messageMap);
    }

    private final List<MessageBean.DataBeanX> data = new ArrayList<>();
    /** Messages inserted with addData, by their current position. */
    private final HashMap<Integer, MessageBean.DataBeanX> messageMap = new HashMap<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    /**
     * Clears the map as well, since its keys only match positions created by addData.
     */
    public void setData(List<MessageBean.DataBeanX> messages) {
        data.clear();
        messageMap.clear();
        if (messages != null) {
            data.addAll(messages);
        }
    }

    /**
     * Example: with the map {0: A, 2: B}, addData(1, C) moves 2 to 3, keeps 0, then adds 1 for C,
     * giving {0: A, 1: C, 3: B}. Shifting into a separate map first stops a moved key from
     * overwriting one not yet moved. position must lie in 0..size, as List.add requires.
     */
    public void addData(int position, MessageBean.DataBeanX message) {
        HashMap<Integer, MessageBean.DataBeanX> shifted = new HashMap<>();
        for (Integer key : messageMap.keySet()) {
            shifted.put(key >= position ? key + 1 : key, messageMap.get(key));
        }
        messageMap.clear();
        messageMap.putAll(shifted);
        data.add(position, message);
        messageMap.put(position, message);
        notifyItemInserted(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Sets the same field as setOnItemClickListener, so whichever of the two is called last is the
     * one used.
     */
    public void setOnItemClickListener2(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(android.R.layout.simple_list_item_2, parent, false);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        MessageBean.DataBeanX item = data.get(position);
        MessageBean.DataBean content = item.getData();
        // A message without a DataBean shows an empty title and empty content.
        holder.title.setText(content != null ? content.getTitle() : "");
        holder.content.setText(content != null ? content.getContent() : "");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is read at tap time rather than taken from the bind, so it
                    // stays right after later insertions; it is RecyclerView.NO_POSITION if the
                    // row is no longer in the adapter.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), messageMap);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false without a listener leaves the long press unconsumed.
                if (onItemLongClickListener == null) return false;
                onItemLongClickListener.showRemoveDialog(v, holder.getAdapterPosition(), messageMap);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView content;

        Holder(View itemView) {
            super(itemView);
            title = itemView.findViewById(android.R.id.text1);
            content = itemView.findViewById(android.R.id.text2);
        }
    }
}
