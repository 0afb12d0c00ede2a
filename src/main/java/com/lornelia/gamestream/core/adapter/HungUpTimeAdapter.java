/*
 * Shows a single-choice list of status entries in a recycler view and tracks which row is chosen.
 * setItems stores the list and takes the last enabled entry as the starting selection. A row click
 * clears the previous choice's icon and enabled flag, marks the clicked row's icon and reports its
 * position to the listener. The held recycler view reaches the previous row's holder directly
 * instead of rebinding it.
 */
package com.lornelia.gamestream.core.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.io.bean.StatusBean;

import java.util.List;

public class HungUpTimeAdapter extends RecyclerView.Adapter<HungUpTimeAdapter.HungUpTimeViewHolder> {
    private LayoutInflater inflater;
    private RecyclerView recyclerView;
    private OnTimeSelectedListener listener;
    private List<StatusBean> items;
    /**
     * Index of the chosen row, or -1 while none is; setItems leaves it unchanged when no entry is
     * enabled.
     */
    private int selectedPosition = -1;

    public HungUpTimeAdapter(Context context, RecyclerView recyclerView, OnTimeSelectedListener listener) {
        inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
        this.listener = listener;
    }

    public void setItems(List<StatusBean> items) {
        this.items = items;
        int len = items.size();
        for (int i = 0; i < len; i++) {
            // A later enabled entry overwrites an earlier one, so with entries 1 and 3 enabled the
            // selection starts at 3.
            if (items.get(i).isEnabled()) {
                selectedPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    public synchronized void updateItem(int position, StatusBean statusBean) {
        // Replacing in place keeps every other index, and selectedPosition, pointing at the same
        // entries; the position must already exist.
        items.remove(position);
        items.add(position, statusBean);
        notifyItemChanged(position);
    }

    @Override
    public HungUpTimeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new HungUpTimeViewHolder(inflater.inflate(R.layout.item_select_hung_up_time, parent, false));
    }

    @Override
    public void onBindViewHolder(final HungUpTimeViewHolder holder, int position) {
        holder.selectIcon.setSelected(items.get(position).isEnabled());
        holder.contentText.setText(items.get(position).getPrimary());
        holder.tipText.setText(items.get(position).getSecondary());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedPosition >= 0) {
                    // A holder is found only while that row is laid out; for an off-screen row the
                    // change notification makes it rebind later from the cleared flag.
                    HungUpTimeViewHolder vh = (HungUpTimeViewHolder) recyclerView.findViewHolderForAdapterPosition(selectedPosition);
                    if (vh != null) {
                        vh.selectIcon.setSelected(false);
                    } else {
                        notifyItemChanged(selectedPosition);
                    }
                    items.get(selectedPosition).setEnabled(false);
                }
                // Read at click time rather than captured at bind time, since the row's position
                // may have shifted since it was bound.
                selectedPosition = holder.getAdapterPosition();
                holder.selectIcon.setSelected(true);
                if (listener != null) {
                    listener.onTimeSelected(holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class HungUpTimeViewHolder extends RecyclerView.ViewHolder {
        private TextView contentText;
        private TextView tipText;
        private ImageView selectIcon;

        HungUpTimeViewHolder(View itemView) {
            super(itemView);
            contentText = (TextView) itemView.findViewById(R.id.tv_select_content);
            tipText = (TextView) itemView.findViewById(R.id.tv_select_tip);
            selectIcon = (ImageView) itemView.findViewById(R.id.iv_select);
        }
    }

    public interface OnTimeSelectedListener {
        void onTimeSelected(int position);
    }
}
