/*
 * Binds each expansion goods entry the user owns to a row showing its icon, goods name, purchase
 * date and type label. formatDate cuts the creation timestamp down to its date part before
 * display. The type label uses the same 1 to 4 mapping as FilterExpandAdapter.
 */
package com.lornelia.cloud.app.expandmall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.ExpandMyGoodBean;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class MyExpandAdapter extends BaseQuickAdapter<ExpandMyGoodBean.ListBean, BaseViewHolder> {

    public MyExpandAdapter() {
        super(R.layout.item_expand_my_list);
    }


    /**
     * Parses time with the pattern yyyy-MM-dd HH:mm:ss, starting at index 0, then formats the
     * result with yyyy-MM-dd, so the time of day is dropped. Both formatters are created on each
     * call and use the default locale.
     */
    private String formatDate(String time){
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        ParsePosition pos = new ParsePosition(0);
        Date date = formatter.parse(time, pos);
        SimpleDateFormat currentFormatter = new SimpleDateFormat("yyyy-MM-dd");
        String currentTime = currentFormatter.format(date);
        return currentTime;
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpandMyGoodBean.ListBean item) {
        View view = helper.itemView;
        ImageView iv_expand = view.findViewById(R.id.iv_expand);
        ImageLoader.loadImageWithPlaceholder(mContext,item.getGoods_icon(),iv_expand,R.mipmap.voice_default_1);
        TextView tv_expand_name = view.findViewById(R.id.tv_expand_name);
        tv_expand_name.setText(item.getGoods_name());
        TextView tv_buy_time = view.findViewById(R.id.tv_buy_time);
        tv_buy_time.setText(formatDate(item.getCreated_at()));
        TextView tv_type_name = view.findViewById(R.id.tv_type_name);
        // Any type outside 1 to 4 leaves the label's text as it was before this bind.
        switch (item.getType()){
            case 1:
                tv_type_name.setText("模组");
                break;
            case 2:
                tv_type_name.setText("工具");
                break;
            case 3:
                tv_type_name.setText("DLC");
                break;
            case 4:
                tv_type_name.setText("存档");
                break;
        }
    }
}
