/*
 * Binds daily reward entries into rows: an icon, a name and a value text whose format depends on
 * the reward type, plus margins that depend on position. The layout margins are cached on each row
 * view the first time it binds, so recycled views can get them back.
 */
package com.lornelia.cloud.wiget.adapter;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.Vip;
import com.lornelia.cloud.util.ImageLoader;
import com.lornelia.dlbaselib.recyclerview.BaseQuickAdapter;
import com.lornelia.dlbaselib.recyclerview.BaseViewHolder;

public class DailyRewardAdapter extends BaseQuickAdapter<Vip, BaseViewHolder> {

    public DailyRewardAdapter() {
        super(R.layout.item_daily_reward);
    }

    @Override
    protected void convert(BaseViewHolder helper, Vip vip) {
        ImageLoader.load(mContext, vip.getIcon(),helper.getView(R.id.iv_icon));
        helper.setText(R.id.tv_name, vip.getReward_name());
        // Types 1 and 7 add a minutes suffix (value 30 gives "30分钟"). Types 2 to 6 add a plus
        // prefix (value 5 gives "+5"). Any other type leaves tv_value unchanged.
        switch (vip.getReward_type()){
            case 1:
            case 7:
                helper.setText(R.id.tv_value, vip.getReward_value() + "分钟");
            break;
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                helper.setText(R.id.tv_value, "+"+vip.getReward_value());
                break;
        }

        LinearLayout ll_reward = helper.getView(R.id.ll_reward);
        RecyclerView.LayoutParams paramsRoot = (RecyclerView.LayoutParams) ll_reward.getLayoutParams();

        // The position-0 branch overwrites the view's own layout params, so the originals are
        // saved in a view tag on the first bind. A view first bound at position 0 and later
        // rebound at position 3 gets its cached layout margins back, not 18 dp.
        int[] layoutMargins = (int[]) ll_reward.getTag(R.id.ll_reward);
        if (layoutMargins == null) {
            layoutMargins = new int[]{paramsRoot.leftMargin, paramsRoot.rightMargin};
            ll_reward.setTag(R.id.ll_reward, layoutMargins);
        }

        // Only the first item gets an 18 dp left margin and no right margin; other positions get
        // back the margins from the layout.
        if (helper.getAdapterPosition() == 0) {
            paramsRoot.leftMargin  = com.lornelia.dlbaselib.util.DisplayUtil.dpToPx(mContext, 18.0F);
            paramsRoot.rightMargin  = com.lornelia.dlbaselib.util.DisplayUtil.dpToPx(mContext, 0.0F);
        } else {
            paramsRoot.leftMargin = layoutMargins[0];
            paramsRoot.rightMargin = layoutMargins[1];
        }
    }
}
