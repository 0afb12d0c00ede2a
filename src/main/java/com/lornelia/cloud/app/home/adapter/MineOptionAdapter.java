/*
 * Binds the sectioned option list of the "my" page. Header rows show the section title and item
 * rows show the feature name, its icon and at most one badge: a dot or a tag image, picked by
 * icon_type. The badge is hidden when icon_rule is 2 and the feature's number is in the set passed
 * to the constructor. removeLinkItem deletes one item, chosen by its jump_link value.
 */
package com.lornelia.cloud.app.home.adapter;

import android.widget.ImageView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.MineFeatureBean;
import com.lornelia.cloud.bean.SectionBean;
import com.lornelia.cloud.core.base.HeaderMultiTypeAdapter;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.SafeParseUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.adapter.BaseRecyclerViewHolder;

import java.util.Set;

/**
 * <p>
 * 我的界面 功能选项
 * <p>
 */
public class MineOptionAdapter extends HeaderMultiTypeAdapter<SectionBean<MineFeatureBean>> {
    /**
     * Feature numbers whose badge is hidden under icon_rule 2. The reference is stored as given,
     * so later changes to that set affect later binds.
     */
    private final Set<String> featureNums;

    public MineOptionAdapter(Set<String> featureNums) {
        super(R.layout.item_mine_option, R.layout.head_mine_module, null);
        this.featureNums = featureNums;
    }

    @Override
    protected void convert(BaseRecyclerViewHolder helper, SectionBean<MineFeatureBean> item) {
        convertItem(helper,item);
    }

    @Override
    protected void convertHeader(BaseRecyclerViewHolder helper, SectionBean<MineFeatureBean> item) {
        helper.setText(R.id.tv_head,item.header);
    }

    /**
     * Header rows are skipped before item.t is read. The loop stops at the first item whose
     * jump_link equals "2", so each call removes at most one item, even if several match.
     */
    public void removeLinkItem() {
        for (int i = 0; i < mData.size(); i++) {
            SectionBean<MineFeatureBean> item = mData.get(i);
            if (item.isHeader){
                continue;
            }
            if (StringUtils.contentEquals(item.t.getJump_link(), "2")){
                remove(i);
                break;
            }
        }
    }

    protected void convertItem(BaseRecyclerViewHolder helper, SectionBean<MineFeatureBean> item) {
        helper.setText(R.id.tv_name, item.t.getFeat_name());
        GlideImageLoader.loadWithDefaultPlaceholder(mContext,item.t.getIcon_image(),(ImageView) helper.getView(R.id.iv_icon));
        // Example: icon_rule "2" with a feat_num in the set hides both badge views, even when
        // icon_type is 2 or 3.
        boolean shouldHideIcon = SafeParseUtils.parseIntSafe(item.t.getIcon_rule())   == 2
                && featureNums.contains(item.t.getFeat_num());
        // Returning here also skips loading the tag image for rows that show no badge.
        if (SafeParseUtils.parseIntSafe(item.t.getIcon_type())== 1 || shouldHideIcon) {
            helper.setGone(R.id.view_point, false);
            helper.setGone(R.id.iv_tag, false);
            return;
        }
        // setGone(id, true) shows a view. icon_type 2 shows only the dot and 3 shows only the tag
        // image; any other value hides both.
        helper.setGone(R.id.view_point, SafeParseUtils.parseIntSafe(item.t.getIcon_type())== 2);
        helper.setGone(R.id.iv_tag, SafeParseUtils.parseIntSafe(item.t.getIcon_type())== 3);
        if (SafeParseUtils.parseIntSafe(item.t.getIcon_type())== 3) {
            GlideImageLoader.loadWithDefaultPlaceholder(mContext,item.t.getIcon_tag_image(),(ImageView) helper.getView(R.id.iv_tag));
        }
    }
}
