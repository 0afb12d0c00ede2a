/*
 * Renders the daily check-in strip. Each cell gets a day label from its layout position, a checked
 * mark, an award icon and a formatted award count. Users with authority see a VIP background and
 * the member reward. Others get the cell's original background back and the normal reward. The
 * cell flagged as today's check-in position overrides either background.
 */
package com.lornelia.cloud.wiget.adapter;

import android.graphics.drawable.Drawable;
import android.widget.RelativeLayout;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.DailyCheckBean;
import com.lornelia.cloud.util.GlideImageLoader;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.dlbaselib.adapter.BaseRecyclerAdapter;
import com.lornelia.dlbaselib.adapter.BaseViewHolder;

import java.util.List;

public class DailyCheckAdapter extends BaseRecyclerAdapter<DailyCheckBean.CheckInBean, BaseViewHolder> {

    public DailyCheckAdapter(List<DailyCheckBean.CheckInBean> data) {
        super(R.layout.item_daily_check, data);
    }

    @Override
    public int getItemCount() {
        // The count is fixed at six cells, whatever the size of the data list.
        return 6;
    }

    @Override
    protected void convert(BaseViewHolder helper, DailyCheckBean.CheckInBean item) {
        helper.setText(R.id.tv_day, getDayText(helper.getLayoutPosition()));
        // The checked mark depends on is_checkin being exactly 1.
        helper.setGone(R.id.iv_checked, 1 == item.getIs_checkin());
        RelativeLayout rlRoot = helper.getView(R.id.rl_root);
        // The layout's own background is captured once per view, keyed by the root's id, before
        // any branch replaces it. Without it, a recycled view last drawn as VIP or as today would
        // have nothing to fall back to in the non-VIP branch.
        if (rlRoot.getTag(R.id.rl_root) == null)
            rlRoot.setTag(R.id.rl_root, new Drawable[]{rlRoot.getBackground()});
        GlideImageLoader.loadDrawableFromContext(mContext, helper.getView(R.id.iv_award), item.getIcon());
        if (UserPrefs.hasAuthority()) {
            rlRoot.setBackgroundResource(R.mipmap.bg_day_vip);
            helper.setText(R.id.tv_award, StringUtils.formatCount(item.getReward_member()));
        } else {
            // Restores the background saved on the first bind of this view, undoing any VIP or
            // today background left from an earlier item.
            rlRoot.setBackground(((Drawable[]) rlRoot.getTag(R.id.rl_root))[0]);
            helper.setText(R.id.tv_award, StringUtils.formatCount(item.getReward_normal()));
        }
        // Applied last, so today's background wins over both the VIP one and the restored one.
        if (1 == item.getToday_checkin_position())
            rlRoot.setBackgroundResource(R.mipmap.bg_day_check_today); // 今日可签到
    }


    /**
     * Maps a layout position to its day label. Position 1 gives day_2 and so on up to 6, which
     * gives day_7. Position 0, and any position without a case, keeps the day_1 default.
     */
    private String getDayText(int position) {
        String dayText = ResourceUtils.getStringRes(R.string.day_1);
        switch (position) {
            case 1:
                dayText = ResourceUtils.getStringRes(R.string.day_2);
                break;
            case 2:
                dayText = ResourceUtils.getStringRes(R.string.day_3);
                break;
            case 3:
                dayText = ResourceUtils.getStringRes(R.string.day_4);
                break;
            case 4:
                dayText = ResourceUtils.getStringRes(R.string.day_5);
                break;
            case 5:
                dayText = ResourceUtils.getStringRes(R.string.day_6);
                break;
            case 6:
                dayText = ResourceUtils.getStringRes(R.string.day_7);
                break;
        }
        return dayText;

    }
}
