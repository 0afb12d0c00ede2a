/*
 * Binds each owned-goods entry to one item_expand_my_list row: convert fills the icon, goods name,
 * purchase time and a type label, and formatDate reduces the entry's created_at timestamp to its
 * date part.
 */
package com.lornelia.cloud.app.expandmall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.ExpandMyGoodBean;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ExpandMyGoodsAdapter extends BaseRecyclerAdapter<ExpandMyGoodBean.ListBean, BaseRecyclerViewHolder> {

    public ExpandMyGoodsAdapter() {
        super(R.layout.item_expand_my_list);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, ExpandMyGoodBean.ListBean item) {
        View itemView = helper.itemView;

        ImageView ivExpand = itemView.findViewById(R.id.iv_expand);
        GlideImageLoader.loadObjectWithPlaceholder(mContext, item.getGoods_icon(), ivExpand, R.mipmap.voice_default_1);

        TextView tvExpandName = itemView.findViewById(R.id.tv_expand_name);
        tvExpandName.setText(item.getGoods_name());

        TextView tvBuyTime = itemView.findViewById(R.id.tv_buy_time);
        String buy_time = formatDate(item.getCreated_at());
        tvBuyTime.setText(buy_time);


        TextView tvTypeName = itemView.findViewById(R.id.tv_type_name);
        // As in the goods list, only codes 1 to 4 write a label; any other code leaves the
        // existing text in place.
        switch (item.getType()) {
            case 4:tvTypeName.setText("存档");
                break;
            case 3: tvTypeName.setText("DLC");
                break;
            case 2:tvTypeName.setText("工具");
                break;
            case 1:tvTypeName.setText("模组");
                break;
        }

    }

    /**
     * Parses created_at as yyyy-MM-dd HH:mm:ss and reformats it as yyyy-MM-dd, dropping the time
     * of day; both formatters use the default time zone, so the calendar day is not shifted by the
     * conversion.
     */
    private String formatDate(String created_at) {
        String timeStamp;
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // The ParsePosition overload starts at index 0, ignores any trailing text and signals
        // failure by returning null rather than throwing ParseException, which is why there is no
        // try/catch.
        Date date = sdr.parse(created_at,new ParsePosition(0));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        timeStamp = sdf.format(date);
        return timeStamp;
    }
}
