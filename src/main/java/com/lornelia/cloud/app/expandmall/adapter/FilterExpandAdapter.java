/*
 * Binds each expansion goods entry of a filtered list to a row showing its icon, goods name, game
 * name, total heat and a type label. ImageLoader loads the icon with the voice_default_1 mipmap as
 * its placeholder, and the heat count is shown as plain decimal text.
 */
package com.lornelia.cloud.app.expandmall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.ExpandGoodsBean;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

public class FilterExpandAdapter extends BaseQuickAdapter<ExpandGoodsBean.ListBean, BaseViewHolder> {

    public FilterExpandAdapter() {
        super(R.layout.item_expand_filter_list);
    }

    @Override
    protected void convert(BaseViewHolder helper, ExpandGoodsBean.ListBean item) {
        View view = helper.itemView;
        ImageView iv_expand = view.findViewById(R.id.iv_expand);
        ImageLoader.loadImageWithPlaceholder(mContext,item.getGoods_icon(),iv_expand,R.mipmap.voice_default_1);
        TextView tv_expand_name = view.findViewById(R.id.tv_expand_name);
        tv_expand_name.setText(item.getGoods_name());
        TextView tv_game_name = view.findViewById(R.id.tv_game_name);
        tv_game_name.setText(item.getGame_name());
        TextView tv_expand_fire = view.findViewById(R.id.tv_expand_fire);
        tv_expand_fire.setText(String.valueOf(item.getTotal_heat()));
        TextView tv_type_name = view.findViewById(R.id.tv_type_name);
        // Maps the numeric type to a label: 1 is mod, 2 is tool, 3 is DLC and 4 is save. Any other
        // value leaves the label's text as it was before this bind.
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
