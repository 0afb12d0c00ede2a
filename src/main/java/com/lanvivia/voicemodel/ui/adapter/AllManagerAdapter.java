/*
 * Binds a list of manager entries into the `item_all_manager` row, showing each user's name and a
 * 40dp avatar. The `mode` given at construction picks one of two layouts for the tag area. In
 * `TYPE_FUN` mode, the row for the signed-in user gets the owner tag and the "mine" marker. Every
 * other row in that mode gets a fan group label with a level icon. In any other mode, a coloured
 * tag reads super manager or group admin, depending on the entry's `is_super` flag.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.ManagerModel;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;

/**
 * 管理员列表Adapter
 */
public class AllManagerAdapter extends BaseAdapter<ManagerModel> {
    /**
     * Values accepted as `mode`. Only `TYPE_FUN` is tested, so `TYPE_ADMIN` or any other number
     * takes the admin-tag branch.
     */
    public static final int TYPE_FUN = 1;
    public static final int TYPE_ADMIN = 2;
    private int mode;
    private int extra;

    /**
     * The mode is fixed for the adapter's lifetime, so every row is bound with the same branch.
     */
    public AllManagerAdapter(int mode) {
        super(R.layout.item_all_manager);
        this.mode = mode;
    }

    public AllManagerAdapter(int mode, int extra) {
        this(mode);
        this.extra = extra;
    }

    @Override
    protected void convert(BaseViewHolder helper, ManagerModel item) {
        super.convert(helper, item);
        //设置昵称
        helper.setText(R.id.tv_name, item.getUser().getRealName());
        //设置头像
        GlideUtil.loadImage(context, item.getUser().getAvatar(), (ImageView) helper.getView(R.id.iv_icon), null, ScreenUtil.dp2px(40));

        if (mode == TYPE_FUN) {
            helper.setVisible(R.id.iv_fun, true);
            TextView tvTag = helper.getView(R.id.tv_tag);
            ImageView ivTag = helper.getView(R.id.iv_tag);
            TextView tvFanName = helper.getView(R.id.tv_fan_name);
            RelativeLayout rlTag = helper.getView(R.id.rl_tag);
            // 判断当前条目管理员的id，是否为自己
            if (item.getUser().getUid().equals(App.getUserBean().getUserId())) {
                // Both branches set the visibility of `tvTag` and `rlTag` explicitly, because a
                // recycled row may still show the other branch's views.
                tvTag.setText(Utils.getString(R.string.voice_text_owner_flag));
                tvTag.setBackgroundResource(R.drawable.solid_ff9914_r20_line);
                helper.setVisible(R.id.tv_mine, true);
                //处理标签样式
                tvTag.setVisibility(View.VISIBLE);
                rlTag.setVisibility(View.GONE);
            } else {
                helper.setGone(R.id.tv_mine, true);
                tvTag.setVisibility(View.GONE);
                rlTag.setVisibility(View.VISIBLE);
                try {
                    tvFanName.setText(Utils.getString(R.string.voice_text_fan_group));
                    // The group level indexes `lvSIcons` directly, so level 0 picks the first
                    // icon. A level past the array, or a missing fans or group object, throws. The
                    // catch then leaves `ivTag` with whatever background it already had, which on
                    // a recycled row can be a previous user's icon.
                    ivTag.setBackgroundResource(FansAnimManager.lvSIcons[item.getUser().getFans().getGroup().getLevel()]);
                } catch (Exception e) {
                    //助威团信息不完整，保持默认背景
                }
            }
        } else {
            // In this helper, the boolean is the visibility: false makes `iv_fun` GONE and true
            // makes `tv_tag` visible.
            helper.setGone(R.id.iv_fun, false);
            helper.setGone(R.id.tv_tag, true);
            TextView tvTag = helper.getView(R.id.tv_tag);
            // Only `is_super == 1` counts as super manager. Any other value, such as 0 or 2, shows
            // the group admin tag.
            if (item.getIs_super() == 1) {
                tvTag.setText(Utils.getString(R.string.voice_text_super_manager));
                tvTag.setBackgroundResource(R.drawable.solid_3781ff_r2);
            } else {
                tvTag.setText(Utils.getString(R.string.voice_text_group_admin));
                tvTag.setBackgroundResource(R.drawable.solid_30ce89_r2);
            }
            // The white text colour is applied after both tag styles, so either coloured
            // background carries the same text colour.
            tvTag.setTextColor(Color.WHITE);
        }
    }

}
