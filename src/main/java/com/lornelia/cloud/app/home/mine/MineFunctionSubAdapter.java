/*
 * Binds each function item to a cell with a name and a second name, using the layout id passed in
 * by MineFunctionAdapter, and shows at most one marker, a red dot or a tag image. Unlike the
 * module adapter, the marker kind comes from icon_type, while the pointKeys check still uses
 * icon_rule and the name.
 */
package com.lornelia.cloud.app.home.mine;

import android.widget.ImageView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.MineFunctionInfo;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

import java.util.List;
import java.util.Set;

/**
 * 我的--功能选项适配器
 */
public class MineFunctionSubAdapter extends BaseQuickAdapter<MineFunctionInfo, BaseViewHolder> {

    private final Set<String> pointKeys;

    public MineFunctionSubAdapter(@Nullable List<MineFunctionInfo> data, Set<String> pointKeys, @LayoutRes int layoutId) {
        super(layoutId, data);
        this.pointKeys = pointKeys;
    }

    @Override
    protected void convert(BaseViewHolder helper, MineFunctionInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        helper.setText(R.id.tv_second_name, item.getSecond_name());
        // 规则为 2 且名称在集合中时不显示红点和标签
        boolean hasPoint = item.getIcon_rule() == 2 && pointKeys.contains(item.getName());

        // For example, type 2 with rule 2 and the name in pointKeys hides the dot, while type 2
        // with rule 3 shows it whatever pointKeys holds.
        if(item.getIcon_type() == 1 || hasPoint){
            helper.setVisible(R.id.view_point, false).setVisible(R.id.iv_tag, false);
        } else {
            helper.setVisible(R.id.view_point, item.getIcon_type() == 2)
                    .setVisible(R.id.iv_tag, item.getIcon_type() == 3);
            if (item.getIcon_type() == 3) {
                ImageView ivIconTag = helper.getView(R.id.iv_tag);
                ImageLoader.load(mContext, item.getIcon_tag_image(), ivIconTag);
            }

        }
    }
}
