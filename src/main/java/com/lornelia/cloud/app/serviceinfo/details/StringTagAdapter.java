package com.lornelia.cloud.app.serviceinfo.details;

import com.lornelia.cloud.R;
import com.lornelia.cloud.util.HomeSectionHelper;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;
import com.lanvivia.voicemodel.utils.ScreenUtil;

/**
 * Plain string tags in the regular tag layout, with extra spacing after the last one.
 */
public class StringTagAdapter extends BaseRecyclerAdapter<String, BaseRecyclerViewHolder> {

    public StringTagAdapter() {
        super(R.layout.item_service_tag);
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, String item) {
        helper.setText(R.id.tv_tag, item);
        // Only the last tag gets a 12dp margin, converted to pixels by dp2px. Every other position
        // has its margin reset to zero.
        if(helper.getAdapterPosition() == getData().size() - 1){
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView,0,0, ScreenUtil.dp2px(12),0);
        } else {
            HomeSectionHelper.INSTANCE.setViewMargins(helper.itemView,0,0,0,0);
        }
    }
}
