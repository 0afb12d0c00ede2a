/*
 * Binds each FuncTag's tag name into the same function tag layout used for plain strings, with no
 * special padding for the last tag.
 */
package com.lornelia.cloud.app.serviceinfo.adapter;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.FuncTag;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

public class ServiceFunctionTagNewAdapter extends BaseQuickAdapter<FuncTag, BaseViewHolder> {

    public ServiceFunctionTagNewAdapter() {
        super(R.layout.item_service_tag_function);
    }

    @Override
    protected void convert(BaseViewHolder helper, FuncTag item) {
        // Recycled holders keep whatever padding the layout itself defines, since none is set
        // here.
        helper.setText(R.id.tv_tag, item.getTag_name());
    }

}
