/*
 * Drives the same single-selection category column as the list-taking adapter, but reads each
 * row's label from getTag_name and passes only the layout to the base constructor. One
 * selectedPosition field decides which row gets the white background and the index view, and every
 * other row gets grey. Clicks update that field, refresh the affected rows and then notify the
 * optional listener.
 */
package com.lornelia.cloud.app.home.adapter3;

import android.view.View;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.GameCategoryBeanNew;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

/**
 * @描述 分类左侧列表
 */
public class CategoryLeftNewAdapter extends BaseRecyclerAdapter<GameCategoryBeanNew, BaseRecyclerViewHolder> {
    private int selectedPosition = 0;

    private OnTabSelectListener tabListener;

    public CategoryLeftNewAdapter() {
        super(R.layout.item_game_category_left);
    }

    /**
     * Changes only the stored index, without any redraw. Visible rows show the new selection only
     * after they are bound again.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, GameCategoryBeanNew gcbn) {
        holder.setText(R.id.tv, gcbn.getTag_name());
        holder.setGone(R.id.index, selectedPosition == holder.getAdapterPosition());
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.setBackgroundColor(R.id.rl_root, mContext.getResources().getColor(R.color.white));
        } else {
            holder.setBackgroundColor(R.id.rl_root, mContext.getResources().getColor(R.color.cl_f4f6f8));
        }

        holder.setOnClickListener(R.id.rl_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time, not at bind time, so the value reflects
                // where the holder sits now.
                if (selectedPosition == holder.getAdapterPosition()) {
                    return;
                }
                // Both the previously selected row and the newly selected row are refreshed. For
                // example, moving from row 2 to row 5 rebinds rows 2 and 5 and reports 5.
                notifyItemChanged(selectedPosition);

                selectedPosition = holder.getAdapterPosition();

                notifyItemChanged(selectedPosition);

                if (tabListener != null) {
                    tabListener.onTabSelected(selectedPosition);
                }
            }
        });
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.tabListener = listener;
    }

    public interface OnTabSelectListener {
        void onTabSelected(int position);
    }
}
