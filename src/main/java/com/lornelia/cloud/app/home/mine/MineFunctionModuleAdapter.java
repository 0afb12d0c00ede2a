/*
 * Binds each function module to a cell with its name, its icon image and at most one marker, all
 * driven by the integer icon_rule. The pointKeys set is checked against the item's name rather
 * than against a separate key.
 */
package com.lornelia.cloud.app.home.mine;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.MineFunctionInfo;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

import java.util.List;
import java.util.Set;

/**
 * 我的--功能模块
 */
public class MineFunctionModuleAdapter extends BaseQuickAdapter<MineFunctionInfo, BaseViewHolder> {

    private final Set<String> pointKeys;

    public MineFunctionModuleAdapter(@Nullable List<MineFunctionInfo> data, Set<String> pointKeys) {
        super(R.layout.item_mine_option, data);
        this.pointKeys = pointKeys;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineFunctionInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        ImageView ivIcon = helper.getView(R.id.iv_icon);
        ImageLoader.load(mContext, item.getIcon_image(), ivIcon);
        // 规则为 2 且名称在集合中时不显示红点和标签
        boolean hasPoint = item.getIcon_rule() == 2 && pointKeys.contains(item.getName());
        // Rule 1 hides both markers, rule 2 shows the dot unless the name is in pointKeys, rule 3
        // shows the tag and loads its image, and any other rule shows neither.
        if(item.getIcon_rule() == 1 || hasPoint){
            helper.setVisible(R.id.view_point, false).setVisible(R.id.iv_tag, false);
        } else {
            // Both visibilities are always set, so recycled cells drop stale markers.
            helper.setVisible(R.id.view_point, item.getIcon_rule() == 2)
                    .setVisible(R.id.iv_tag, item.getIcon_rule() == 3);
            if (item.getIcon_rule() == 3) {
                ImageView ivIconTag = helper.getView(R.id.iv_tag);
                ImageLoader.load(mContext, item.getIcon_tag_image(), ivIconTag);
            }
        }
    }
}
