/*
 * Binds each Tag to one row of the item_service_tag layout by writing its tag name into the tv_tag
 * text view, with no margin or click handling.
 */
package com.lornelia.cloud.app.serviceinfo.details;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Tag;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

public class TagAdapter extends BaseRecyclerAdapter<Tag, BaseRecyclerViewHolder> {

    public TagAdapter() {
        super(R.layout.item_service_tag);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, Tag item) {
        helper.setText(R.id.tv_tag, item.getTag_name());
    }
}
