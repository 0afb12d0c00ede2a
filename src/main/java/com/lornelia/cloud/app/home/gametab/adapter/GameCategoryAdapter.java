/*
 * Left-hand category list with a single selection. The selected row shows its index marker and a
 * white background, and the others are grey. Clicking another row redraws the old and new rows and
 * reports the new position to the listener. setSelectedPosition only stores the value, so the
 * caller must refresh the list itself.
 */
package com.lornelia.cloud.app.home.gametab.adapter;

import android.view.View;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.GameCategoryBeanNew;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

public class GameCategoryAdapter extends BaseQuickAdapter<GameCategoryBeanNew, BaseViewHolder> {
    private PositionListener positionListener;
    /**
     * Adapter position of the highlighted row; the first row starts selected.
     */
    private int selectedPosition = 0;

    public GameCategoryAdapter() {
        super(R.layout.item_game_category_left);
    }

    @Override
    protected void convert(final BaseViewHolder helper, GameCategoryBeanNew item) {
        helper.setText(R.id.tv, item.getTag_name());
        helper.setVisible(R.id.index, selectedPosition == helper.getAdapterPosition());
        if (selectedPosition == helper.getAdapterPosition()) {
            helper.setBackgroundColor(R.id.rl_root, mContext.getResources().getColor(R.color.white));
        } else {
            helper.setBackgroundColor(R.id.rl_root, mContext.getResources().getColor(R.color.cl_f4f6f8));
        }
        helper.setOnClickListener(R.id.rl_root, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicking the row that is already selected does nothing, so repeated clicks on it
                // do not notify the listener.
                if (selectedPosition == helper.getAdapterPosition()) return;
                // The old position is notified before it is overwritten, which is what lets the
                // previously selected row lose its highlight.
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
