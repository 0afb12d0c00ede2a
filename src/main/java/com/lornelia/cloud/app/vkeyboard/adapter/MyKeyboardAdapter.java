/*
 * Binds KeyboardInfo items to rows of item_my_vkeyboard, one per row showing its key_name.
 * VKeyboardActivity adds paging and click handling on top.
 */
package com.lornelia.cloud.app.vkeyboard.adapter;

import com.lornelia.cloud.R;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseViewHolder;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;

public class MyKeyboardAdapter extends BaseRecyclerAdapter<KeyboardInfo, BaseViewHolder> {

    public MyKeyboardAdapter() {
        super(R.layout.item_my_vkeyboard);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeyboardInfo item) {
        helper.setText(R.id.item_my_vkeyboard_name,item.getKey_name());
    }
}
