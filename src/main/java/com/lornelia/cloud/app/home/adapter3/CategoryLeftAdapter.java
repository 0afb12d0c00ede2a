/*
 * Binds the left category column, showing each category's tag text and marking one row as selected
 * with a white background and the index view, while the other rows get a grey background. The
 * selected index lives in a single field read by both convert and the click handler. A tap moves
 * that index, rebinds the old and new rows, then reports the new index to the registered listener.
 */
package com.lornelia.cloud.app.home.adapter3;

import android.view.View;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.GameCategoryBean;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

import java.util.List;

/**
 * @描述 分类左侧列表
 */
public class CategoryLeftAdapter extends BaseRecyclerAdapter<GameCategoryBean, BaseRecyclerViewHolder> {
    private int selectedPosition = 0;

    private OnTabSelectListener tabListener;

    public CategoryLeftAdapter(List<GameCategoryBean> data) {
        super(R.layout.item_game_category_left, data);
    }

    /**
     * Only stores the index. Rows that are already bound keep their old highlight until the list
     * rebinds them.
     */
    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder holder, GameCategoryBean gcb) {
        holder.setText(R.id.tv, gcb.getTag());
        holder.setGone(R.id.index, selectedPosition == holder.getAdapterPosition());
        if (selectedPosition == holder.getAdapterPosition()) {
            holder.setBackgroundColor(R.id.rl_root, mContext.getResources().getColor(R.color.white));
        } else {
            holder.setBackgroundColor(R.id.rl_root, mContext.getResources().getColor(R.color.cl_f4f6f8));
        }

        holder.setOnClickListener(R.id.rl_root, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the row that is already selected does nothing, so the listener fires
                // only on a real change.
                if (selectedPosition == holder.getAdapterPosition()) {
                    return;
                }
                // The old row is rebound before the field changes, so it redraws grey. Example:
                // with row 0 selected, tapping row 3 rebinds rows 0 and 3, then passes 3 to the
                // listener.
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
