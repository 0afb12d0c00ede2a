/*
 * Builds the mine page feature list as sections. Header rows show a title, and feature rows show a
 * name, an icon, and either a point or a tag image. Which marker shows depends on icon_type and
 * icon_rule, with icon_rule 2 checked against the feature numbers given to the constructor.
 */
package com.lornelia.cloud.app.home.adapter;

import android.widget.ImageView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.MineFeatureBean;
import com.lornelia.cloud.bean.SectionBean;
import com.lornelia.cloud.core.base.BaseSectionAdapter;
import com.lornelia.cloud.util.SafeParseUtils;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

import java.util.Set;

public class MineFeatureAdapter extends BaseSectionAdapter<SectionBean<MineFeatureBean>> {

    private final Set<String> pointFeatureNums;

    public MineFeatureAdapter(Set<String> pointFeatureNums) {
        super(R.layout.item_mine_option, R.layout.head_mine_module,null);
        // The set is kept by reference and read on each bind, so changes the caller makes show up
        // at the next bind.
        this.pointFeatureNums = pointFeatureNums;
    }

    @Override
    protected void convert(BaseViewHolder helper, SectionBean<MineFeatureBean> item) {
        helper.setText(R.id.tv_name,item.t.getFeat_name());
        ImageLoader.displayImage(mContext, item.t.getIcon_image(), (ImageView) helper.getView(R.id.iv_icon));
        boolean isShowRedPoint = SafeParseUtils.parseIntSafe(item.t.getIcon_rule()) == 2 && pointFeatureNums.contains(item.t.getFeat_num());
        // Both markers are hidden when icon_type is 1, or when icon_rule is 2 and the feature
        // number is in the set. Otherwise type 2 shows the point, and type 3 shows the tag image
        // and loads it.
        if(SafeParseUtils.parseIntSafe(item.t.getIcon_type()) == 1||isShowRedPoint){
            helper.setVisible(R.id.view_point,false)
                    .setVisible(R.id.iv_tag,false);
        }else {
            helper.setVisible(R.id.view_point, SafeParseUtils.parseIntSafe(item.t.getIcon_type()) == 2)
                    .setVisible(R.id.iv_tag, SafeParseUtils.parseIntSafe(item.t.getIcon_type()) == 3);
            if(SafeParseUtils.parseIntSafe(item.t.getIcon_type()) == 3){
                ImageLoader.displayImage(mContext, item.t.getIcon_tag_image(), (ImageView) helper.getView(R.id.iv_tag));
            }
        }
    }

    @Override
    protected void convertHeader(BaseViewHolder helper, SectionBean<MineFeatureBean> item) {
        helper.setText(R.id.tv_head,item.header);
    }

    public void removeJumpLinkItem() {
        for (int i = 0; i < mData.size(); i++) {
            SectionBean<MineFeatureBean> item = mData.get(i);
            if (!item.isHeader) {
                if (StringUtils.isEqual(item.t.getJump_link(), "2")) {
                    // Only the first feature row whose jump_link is "2" is removed. Breaking right
                    // away also avoids reading indexes that the removal has shifted.
                    remove(i);
                    break;
                }
            }
        }
    }
}
