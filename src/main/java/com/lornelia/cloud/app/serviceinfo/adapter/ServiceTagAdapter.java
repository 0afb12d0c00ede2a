/*
 * Shows a list of plain strings as tags on the service info screen, giving the last tag extra
 * padding so the list ends with space after it.
 */
package com.lornelia.cloud.app.serviceinfo.adapter;

import com.lornelia.cloud.R;
import com.lornelia.dlbaselib.util.DisplayUtil;
import com.lornelia.cloud.util.HomeSectionHelper;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

public class ServiceTagAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public ServiceTagAdapter() {
        super(R.layout.item_service_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_tag, item);
        // extra spacing after the last tag
        if (helper.getAdapterPosition() == getData().size() - 1) {
            // With 3 tags only position 2 takes this branch and gets 12dp converted to pixels.
            int btmPadding = DisplayUtil.dp2px(12.0F);

            HomeSectionHelper.INSTANCE.setViewPadding(helper.itemView, 0, 0,btmPadding,0);
        } else {
            // Resetting is needed because holders are recycled; a holder that once showed the last
            // tag would otherwise keep its padding.
            HomeSectionHelper.INSTANCE.setViewPadding(helper.itemView, 0, 0, 0, 0);
        }
    }
}
