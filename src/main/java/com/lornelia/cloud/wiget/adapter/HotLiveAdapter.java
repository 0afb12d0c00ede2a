/*
 * Fills each row of the item_service_voice_pop layout from a HotLive item. The room title, user
 * name and hot value are set as text, and the logo is loaded into the picture view through
 * GlideImageLoader.
 */
package com.lornelia.cloud.wiget.adapter;

import android.widget.ImageView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.HotLive;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

public class HotLiveAdapter extends BaseRecyclerAdapter<HotLive, BaseRecyclerViewHolder> {

    /**
     * No data list is passed here, so the rows must be supplied later through the base adapter.
     */
    public HotLiveAdapter() {
        super(R.layout.item_service_voice_pop);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, final HotLive item) {
        helper.setText(R.id.tv_room_title, item.getRoom_name());
        GlideImageLoader.loadDrawableFromContext(mContext, (ImageView) helper.getView(R.id.iv_picture), item.getLogo());
        helper.setText(R.id.tv_user_name, item.getRealname());
        helper.setText(R.id.tv_hot_value, String.valueOf(item.getHotValue()));
    }
}
