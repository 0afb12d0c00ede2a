/*
 * Binds room user rows: an avatar whose clicks go to the adapter's child-click listener, the name,
 * an optional fan-group badge and an avatar frame. The fan-group name is fixed at construction and
 * shared by every row that shows a badge.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

public class RoomUserInfoAdapter extends BaseAdapter<UserBean> {
    /**
     * The same label appears on every badge; only the level icon differs between rows.
     */
    private String fansName;

    public RoomUserInfoAdapter(String fansGroupName) {
        super(R.layout.item_room_user_info);
        fansName = fansGroupName;
    }

    @SuppressLint("DefaultLocale")
    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        super.convert(helper, item);
        helper.addOnClickListener(R.id.iv_head);
        ImageView iv_head = helper.getView(R.id.iv_head);
        GlideUtil.loadImage(context, item.getAvatar(), iv_head, null, 40, 40);
        helper.setText(R.id.tv_name, item.getRealName());
        int level = item.getLevel();
        RelativeLayout rl_fans = helper.getView(R.id.rl_fans);
        // The badge needs both fan-group membership and a level above 0. A non-member, or a level
        // of 0 or less, hides the whole block with GONE, so it takes no space. Level 3, for
        // example, shows the group name with getLevelIcon(3).
        if (item.isFansGroup() && level > 0) {
            rl_fans.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_fan_name, fansName)
                    .setImageResource(R.id.iv_level, FansAnimManager.getLevelIcon(level));
        } else {
            rl_fans.setVisibility(View.GONE);
        }
        // The frame string and a size of 40dp converted to pixels are handed to
        // Utils.isCheckImgType, which decides how the frame is shown in the SVGA view.
        String header_frame = item.getHeader_frame();
        FixSvgaImageView svg_wear = helper.getView(R.id.svg_wear);
        Utils.isCheckImgType(context, header_frame, svg_wear, ScreenUtil.dp2px(40));

        helper.addOnClickListener(R.id.iv_head);
    }
}
