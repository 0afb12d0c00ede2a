/*
 * Binds each feature entry to a grid cell showing its name and icon, and sets the dot and tag
 * image from the entry's icon type and icon rule plus the shared set of feature ids.
 */
package com.lornelia.cloud.app.home.mine2;

import android.widget.ImageView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.MineFeatureBean;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.SafeParseUtils;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

import java.util.List;
import java.util.Set;

public class MineFeatureAdapter extends BaseRecyclerAdapter<MineFeatureBean, BaseRecyclerViewHolder> {

    /**
     * Feature numbers supplied by the caller, shared with the parent adapter; checked against each
     * entry's feat_num when its rule is 2.
     */
    private final Set<String> featureIds;

    public MineFeatureAdapter(List<MineFeatureBean> data, Set<String> featureIds) {
        super(R.layout.item_mine_option, data);
        this.featureIds = featureIds;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, MineFeatureBean item) {
        helper.setText(R.id.tv_name, item.getFeat_name());
        GlideImageLoader.loadWithDefaultPlaceholder(mContext,
                item.getIcon_image(),
                helper.<ImageView>getView(R.id.iv_icon));
        // showRed is 1 only when the rule parses to 2 and the feature number is in featureIds;
        // e.g. rule "2" with feat_num in the set gives 1, rule "1" gives 0 whatever the set holds.
        int showRed = SafeParseUtils.parseIntSafe(item.getIcon_rule()) == 2 &&
                featureIds.contains(item.getFeat_num()) ? 1 : 0;
        // Type 1 or showRed passes false to setGone for both the dot and the tag, skipping the
        // type 2 and 3 handling below.
        if(SafeParseUtils.parseIntSafe(item.getIcon_type()) == 1 || showRed == 1){
            helper.setGone(R.id.view_point, false)
                    .setGone(R.id.iv_tag, false);
        } else {
            // Otherwise type 2 passes true only for the dot and type 3 only for the tag; any other
            // type passes false for both, the same as type 1.
            helper.setGone(R.id.view_point, SafeParseUtils.parseIntSafe(item.getIcon_type()) == 2)
                    .setGone(R.id.iv_tag, SafeParseUtils.parseIntSafe(item.getIcon_type()) == 3);
            // The tag image is loaded only for type 3, the one case that passes true for the tag.
            if(SafeParseUtils.parseIntSafe(item.getIcon_type()) == 3){
                GlideImageLoader.loadWithDefaultPlaceholder(mContext,
                        item.getIcon_tag_image(),
                        helper.<ImageView>getView(R.id.iv_tag));
            }
        }

    }
}
