/*
 * Shows a RecyclerView list of options, each row with content, tip text and a selection icon, and
 * tracks one selected position. setItems takes the list, sets mSelectedPosition to the last item
 * whose isSelected is true (or 0 if none is) and redraws everything. Clicking a row clears the old
 * selection in both its view and its bean, moves mSelectedPosition to the clicked row and passes
 * that position to the OnItemClickListener.
 */
package com.lornelia.gamestream.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.io.selecthunguptime.SelectHungUpTimeBean;

import java.util.List;

/**
 * 选择挂机时长
 */
public class SelectHungUpTimeAdapter extends RecyclerView.Adapter<SelectHungUpTimeAdapter.ItemViewHolder> {

    private List<SelectHungUpTimeBean> items;
    private LayoutInflater inflater;
    /**
     * Used only in click handling, to look up the holder that currently shows mSelectedPosition.
     */
    private RecyclerView recyclerView;
    private int mSelectedPosition = 0;
    private OnItemClickListener itemClickListener;

    public SelectHungUpTimeAdapter(Context mContext, RecyclerView recyclerView,OnItemClickListener itemClickListener) {
        this.inflater = LayoutInflater.from(mContext);
        this.recyclerView=recyclerView;
        this.itemClickListener=itemClickListener;
    }

    //设置数据源
    public void setItems(List<SelectHungUpTimeBean> itemList) {
        this.items = itemList;
        int itemCount = items.size();
        // Reset before the scan so that a list with nothing selected falls back to 0; the loop
        // keeps the last match, so flags false, true, true give 2.
        mSelectedPosition = 0;
        for (int i = 0; i < itemCount; i++) {
            boolean isSelected = items.get(i).isSelected();
            if (isSelected) {
                mSelectedPosition = i;
            }
        }
        notifyDataSetChanged();
    }

    //更新数据源
    public synchronized void updateItem(int position, SelectHungUpTimeBean info) {
        // Replaces the bean at position in place, so position must already be inside items; only
        // that row is redrawn.
        items.remove(position);
        items.add(position, info);
        notifyItemChanged(position);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, final int position) {
        holder.selectIcon.setSelected(items.get(position).isSelected());
        holder.contentView.setText(items.get(position).getContent());
        holder.tipView.setText(items.get(position).getTip());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //之前是选中了。则取消选中并刷新
                ItemViewHolder viewHolder = (ItemViewHolder) recyclerView.findViewHolderForAdapterPosition(mSelectedPosition);
                if (viewHolder != null) {
                    viewHolder.selectIcon.setSelected(false);
                } else {
                    notifyItemChanged(mSelectedPosition);
                }
                items.get(mSelectedPosition).setSelected(false);

                // getAdapterPosition is read at click time instead of the bound position, which
                // can be stale after inserts or removals.
                mSelectedPosition = holder.getAdapterPosition();
                holder.selectIcon.setSelected(true);
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(holder.getAdapterPosition());
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }


    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        return new SelectHungUpTimeAdapter.ItemViewHolder(inflater.inflate(R.layout.dl_item_select_hung_up_time, parent, false));
    }

    static class ItemViewHolder extends RecyclerView.ViewHolder {
        private TextView contentView;
        private TextView tipView;
        private ImageView selectIcon;

        ItemViewHolder(View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.tv_select_content);
            tipView = itemView.findViewById(R.id.tv_select_tip);
            selectIcon = itemView.findViewById(R.id.iv_select);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
