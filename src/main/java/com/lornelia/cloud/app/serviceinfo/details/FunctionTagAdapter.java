/*
 * Binds each FuncTag to one row of the item_service_tag_function layout by writing its tag name
 * into the tv_tag text view; no margins or click handling are set here.
 */
package com.lornelia.cloud.app.serviceinfo.details;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.FuncTag;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

public class FunctionTagAdapter extends BaseRecyclerAdapter<FuncTag, BaseRecyclerViewHolder> {

    public FunctionTagAdapter() {
        super(R.layout.item_service_tag_function);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, FuncTag item) {
        helper.setText(R.id.tv_tag, item.getTag_name());
    }
}
