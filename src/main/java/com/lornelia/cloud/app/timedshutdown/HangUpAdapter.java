/*
 * Binds each HangUpBean row: its name, a check image on the selected row, and an optional
 * description line. The description is hidden at the start of every bind because rows are
 * recycled. Row 0 then always shows a fixed string. The selected row shows a note if it is last,
 * or its des converted to hours if it is second-to-last.
 */
package com.lornelia.cloud.app.timedshutdown;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.HangUpBean;
import com.lornelia.cloud.core.base.MultiTypeAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.lanvivia.voicemodel.utils.BigDecimalTools;

public class HangUpAdapter extends MultiTypeAdapter<HangUpBean> {

    public HangUpAdapter() {
        super(R.layout.item_hang_up);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, HangUpBean item) {
        super.convert(helper, item);
        int position = helper.getLayoutPosition();
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvDes = helper.getView(R.id.tv_des);
        ImageView imgSelect = helper.getView(R.id.img_select);
        helper.addOnClickListener(R.id.item_view);

        tvName.setText(item.getName());
        tvDes.setVisibility(View.GONE);
        if (position == 0) {
            tvDes.setVisibility(View.VISIBLE);
            tvDes.setText(mContext.getString(R.string.game_0));
        }
        if (item.isSelect()) {
            imgSelect.setVisibility(View.VISIBLE);
            // Last and second-to-last are found from the list size, so with six rows they are
            // positions 5 and 4.
            int size = getData().size();
            if (position == size - 1) {
                // 永久
                tvDes.setVisibility(View.VISIBLE);
                tvDes.setText("(不会自动注销机器)");
            } else if (position == size - 2) {
                // des holds minutes, so "120" divided by "60" at scale 0 gives "2", shown as
                // "(2小时)".
                String hour = BigDecimalTools.divide(item.getDes(), "60", 0);
                tvDes.setText("(" + hour + "小时)");
                tvDes.setVisibility(View.VISIBLE);
            }
        } else {
            imgSelect.setVisibility(View.GONE);
        }
    }
}
