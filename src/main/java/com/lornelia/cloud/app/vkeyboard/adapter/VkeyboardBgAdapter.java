/*
 * Lists VkeyboardBgBean choices with the bottom select dialog item layout, binding each bean's
 * name into its content text view and nothing else.
 */
package com.lornelia.cloud.app.vkeyboard.adapter;

import com.lornelia.cloud.R;
import com.lornelia.cloud.app.vkeyboard.bean.VkeyboardBgBean;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

public class VkeyboardBgAdapter extends BaseQuickAdapter<VkeyboardBgBean, BaseViewHolder> {

    public VkeyboardBgAdapter() {
        super(R.layout.item_bottom_select_dialog);
    }

    @Override
    protected void convert(BaseViewHolder helper, VkeyboardBgBean item) {
        helper.setText(R.id.item_bottom_select_dialog_content, item.getName());
    }
}
