/*
 * Binds each expand-goods list entry to one item_expand_filter_list row in a RecyclerView adapter:
 * convert looks up the row's views and fills them with the icon, goods name, game name, heat and a
 * type label taken from the entry.
 */
package com.lornelia.cloud.app.expandmall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.ExpandGoodsBean;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

public class ExpandGoodsAdapter extends BaseRecyclerAdapter<ExpandGoodsBean.ListBean, BaseRecyclerViewHolder> {


    public ExpandGoodsAdapter() {
        super(R.layout.item_expand_filter_list);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, ExpandGoodsBean.ListBean item) {
        View itemView = helper.itemView;

        ImageView ivExpand = itemView.findViewById(R.id.iv_expand);
        // The icon is loaded through GlideImageLoader, with voice_default_1 passed as the
        // placeholder image.
        GlideImageLoader.loadObjectWithPlaceholder(mContext, item.getGoods_icon(), ivExpand, R.mipmap.voice_default_1);

        TextView tvExpandName = itemView.findViewById(R.id.tv_expand_name);
        tvExpandName.setText(item.getGoods_name());

        TextView tvGameName = itemView.findViewById(R.id.tv_game_name);
        tvGameName.setText(item.getGame_name());

        TextView tvFire = itemView.findViewById(R.id.tv_expand_fire);
        // setText is given a String here; if the heat is an int, passing it directly would pick
        // the resource-id overload instead.
        tvFire.setText(String.valueOf(item.getTotal_heat()));


        TextView tvTypeName = itemView.findViewById(R.id.tv_type_name);
        // Codes 1 to 4 each set a fixed label; any other code sets nothing, so the view keeps
        // whatever text it already had.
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
}
