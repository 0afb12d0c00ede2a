/*
 * Single-selection category list built on GameCategoryBean, with its data given up front in the
 * constructor. convert paints the selected row white with its index marker visible and the rest
 * grey. A click moves the selection, refreshes both affected rows and passes the new position to
 * the listener.
 */
package com.lornelia.cloud.app.home.gametab.adapter;

import android.view.View;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.GameCategoryBean;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

import java.util.List;

public class GameCategoryLeftAdapter extends BaseQuickAdapter<GameCategoryBean, BaseViewHolder> {
    private PositionListener positionListener;
    /**
     * Starts at 0, so the first category is highlighted before any click. setSelectedPosition
     * changes it without a redraw.
     */
    private int selectedPosition = 0;

    public GameCategoryLeftAdapter(List<GameCategoryBean> data) {
        super(R.layout.item_game_category_left, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, GameCategoryBean item) {
        helper.setText(R.id.tv, item.getTag());
        helper.setVisible(R.id.index, selectedPosition == helper.getAdapterPosition());
        if(selectedPosition == helper.getAdapterPosition()){
            helper.setBackgroundColor(R.id.rl_root,mContext.getResources().getColor(R.color.white));
        }else {
            helper.setBackgroundColor(R.id.rl_root,mContext.getResources().getColor(R.color.cl_f4f6f8));
        }
        helper.setOnClickListener(R.id.rl_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click on the row that is already selected returns early, and the listener is
                // not called.
                if (selectedPosition == helper.getAdapterPosition()) return;
                // The old row is notified before selectedPosition changes and the new row after,
                // so only these two rows are asked to rebind and their highlight swaps.
                notifyItemChanged(selectedPosition);
                selectedPosition = helper.getAdapterPosition();
                notifyItemChanged(selectedPosition);
                if (positionListener != null) {
                    positionListener.onPositionSelected(selectedPosition);
                }
            }
        });
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
    }

    public void setPositionListener(PositionListener listener) {
        this.positionListener = listener;
    }

    public interface PositionListener {
        void onPositionSelected(int position);
    }
}
