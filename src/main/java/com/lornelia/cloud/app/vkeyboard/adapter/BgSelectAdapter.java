/*
 * Binds keyboard background beans to rows of item_bottom_select_dialog, showing only each bean's
 * name. It can be handed to BottomSelectDialog.setAdapter.
 */
package com.lornelia.cloud.app.vkeyboard.adapter;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.vkeyboard.bean.VkeyboardBgBean;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseViewHolder;

public class BgSelectAdapter extends BaseRecyclerAdapter<VkeyboardBgBean, BaseViewHolder> {

    public BgSelectAdapter() {
        super(R.layout.item_bottom_select_dialog);
    }

    @Override
    protected void convert(BaseViewHolder helper, VkeyboardBgBean item) {
        helper.setText(R.id.item_bottom_select_dialog_content,item.getName());
    }
}
