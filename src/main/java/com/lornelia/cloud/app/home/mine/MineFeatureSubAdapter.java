/*
 * Binds each feature to a cell with its name, its icon image and at most one marker, either a red
 * dot or a tag image. Because icon_type and icon_rule are strings, each is parsed with
 * SafeParseUtils.parseIntSafe before it is compared.
 */
package com.lornelia.cloud.app.home.mine;

import android.widget.ImageView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.MineFeatureBean;
import com.lornelia.cloud.util.SafeParseUtils;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

import java.util.List;
import java.util.Set;

/**
 * 我的-特色选项适配器
 */
public class MineFeatureSubAdapter extends BaseQuickAdapter<MineFeatureBean, BaseViewHolder> {

    private final Set<String> pointKeys;

    public MineFeatureSubAdapter(List<MineFeatureBean> data, Set<String> pointKeys) {
        super(R.layout.item_mine_option, data);
        this.pointKeys = pointKeys;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineFeatureBean item) {
        helper.setText(R.id.tv_name, item.getFeat_name());
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        ImageLoader.load(mContext, item.getIcon_image(), ivIcon);
        // 规则为 2 且 key 在集合中时不显示红点和标签
        boolean hasPoint = SafeParseUtils.parseIntSafe(item.getIcon_rule()) == 2 && pointKeys.contains(item.getFeat_num());
        // Type 1 hides both markers whatever the rule; for example, type 2 with rule 2 and the
        // feature number in pointKeys also hides the dot that type 2 would otherwise show.
        if(SafeParseUtils.parseIntSafe(item.getIcon_type()) == 1 || hasPoint){
            helper.setVisible(R.id.view_point, false).setVisible(R.id.iv_tag, false);
        } else {
            // Otherwise type 2 shows only the dot, type 3 shows only the tag, and any other type
            // shows neither. Both are set every time so a recycled cell drops its previous item's
            // markers.
            helper.setVisible(R.id.view_point, SafeParseUtils.parseIntSafe(item.getIcon_type()) == 2)
                    .setVisible(R.id.iv_tag, SafeParseUtils.parseIntSafe(item.getIcon_type()) == 3);
            if (SafeParseUtils.parseIntSafe(item.getIcon_type()) == 3) {
                ImageView ivIconTag = helper.getView(R.id.iv_tag);
                // The tag image is fetched only for type 3, the one case where the tag is visible.
                ImageLoader.load(mContext, item.getIcon_tag_image(), ivIconTag);
            }
        }
    }
}
