/*
 * Binds each Tag's tag name into the same tag layout used for plain strings, with no special
 * padding for the last tag.
 */
package com.lornelia.cloud.app.serviceinfo.adapter;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Tag;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

public class ServiceTagNewAdapter extends BaseQuickAdapter<Tag, BaseViewHolder> {

    public ServiceTagNewAdapter() {
        super(R.layout.item_service_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, Tag item) {
        // No padding is set, so recycled holders keep the layout's own.
        helper.setText(R.id.tv_tag, item.getTag_name());
    }

}
