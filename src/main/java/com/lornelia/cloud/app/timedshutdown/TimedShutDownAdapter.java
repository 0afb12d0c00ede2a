/*
 * Binds each HangUpBean row of the hang-up list. The name always shows, and the first row gets a
 * note from a string resource. A selected row shows its check image, and if it is one of the last
 * two rows it also gets a fixed note or an hours label.
 */
package com.lornelia.cloud.app.timedshutdown;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.HangUpBean;
import com.lornelia.cloud.core.base.BaseAdapter;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

/**
 * Description : 定时返回适配器
 */
public class TimedShutDownAdapter extends BaseAdapter<HangUpBean> {

    public TimedShutDownAdapter() {
        super(R.layout.item_hang_up);
    }

    @Override
    protected void convert(BaseViewHolder helper, HangUpBean item) {
        super.convert(helper, item);
        int adapterPosition = helper.getLayoutPosition();
        TextView tvName = helper.getView(R.id.tvName);
        TextView tvDes = helper.getView(R.id.tv_des);
        ImageView imgSelect = helper.getView(R.id.img_select);
        helper.addOnClickListener(R.id.item_view);
        tvName.setText(item.getName());
        // The note starts hidden on every bind so a recycled holder does not keep text from
        // another row; only the branches below show it again.
        tvDes.setVisibility(View.GONE);
        if (adapterPosition == 0) {
            tvDes.setVisibility(View.VISIBLE);
            tvDes.setText(mContext.getString(R.string.game_0));
        }
        if (item.isSelect()) {
            imgSelect.setVisibility(View.VISIBLE);
            int itemCount = getData().size();
            //最后两个条目展示额外说明。
            if (adapterPosition == itemCount - 1) {
                tvDes.setVisibility(View.VISIBLE);
                tvDes.setText("(不会自动注销机器)");
            } else if (adapterPosition == itemCount - 2) {
                // Uses item.getDes() with "60" as the fallback, so a des of "24" shows (24小时).
                String des = StringUtils.getOrDefault(item.getDes(), "60", 0);
                tvDes.setText("(" + des + "小时)");
                tvDes.setVisibility(View.VISIBLE);
            }
        } else {
            imgSelect.setVisibility(View.GONE);
        }
    }
}
