/*
 * Lists report reasons as single-choice rows. The row whose position equals selectedPosition is
 * drawn in the highlight colour with a check icon at its right end, and all other rows are plain.
 * Callers move the highlight through setSelectedPosition.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;

public class ReportTypeAdapter extends BaseAdapter<String> {

    /**
     * Starts at 0, so the first row appears selected before any choice is made.
     */
    private int selectedPosition = 0;

    public ReportTypeAdapter() {
        super(R.layout.item_report_type);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, String item, int position) {
        super.bindItem(helper, item, position);
        TextView tv_type = helper.getView(R.id.tv_type);
        tv_type.setText(item);
        if (selectedPosition == position) {
            tv_type.setTextColor(context.getResources().getColor(R.color.cl_3781ff));
            tv_type.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.report_icon_xuan, 0);
        } else {
            tv_type.setTextColor(context.getResources().getColor(R.color.cl_66));
            tv_type.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        // Choosing the already selected row does nothing; otherwise the whole list is redrawn so
        // that both the old row and the new row repaint.
        if (selectedPosition != this.selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

}
