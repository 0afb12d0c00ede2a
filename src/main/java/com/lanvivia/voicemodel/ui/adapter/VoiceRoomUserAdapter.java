/*
 * Binds the member list of a voice room, drawing the row whose user id equals ownerUserId
 * differently from the others. The owner row and other rows pass opposite flags to
 * ViewUtil.setGone for the fan-group block, divider and group-chat entry. The owner row also shows
 * the owner flag and the group member count. Other rows show either a fans badge with the group
 * name and level icon, or a bare flag. canInvite, ownerUserId and fansGroupName are fixed at
 * construction; memberNumber changes through setMemberNumber.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.UserBean;
import com.lanvivia.voicemodel.utils.FansAnimManager;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

public class VoiceRoomUserAdapter extends BaseAdapter<UserBean> {

    private static final String TAG = "VoiceRoomUserAdapter";
    boolean canInvite;
    private String ownerUserId;
    private String fansGroupName;
    private int memberNumber;

    public VoiceRoomUserAdapter(boolean canInvite, String ownerUserId, String fansGroupName) {
        super(R.layout.item_voice_room_user);
        this.canInvite = canInvite;
        this.ownerUserId = ownerUserId;
        this.fansGroupName = fansGroupName;
    }

    public void setMemberNumber(int number) {
        this.memberNumber = number;
        // Only position 0 is rebound, so the new count shows right away only when the owner row is
        // first in the list.
        notifyItemChanged(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserBean item) {
        super.convert(helper, item);

        // iWner is true for the row matching ownerUserId. It drives both the invite rule and the
        // choice between the two layouts below.
        boolean iWner = TextUtils.equals(item.getUserId(), ownerUserId);

        View line = helper.getView(R.id.view_dividing);

        helper.setText(R.id.tv_name, item.getRealName());
        TextView button = helper.getView(R.id.btn_invite);
        boolean iMe = TextUtils.equals(App.getUid(), item.getUserId());
        // For example, with canInvite true a regular member's row shows the button, while the
        // ownerUserId row and the logged-in user's own row hide it. With canInvite false, every
        // row hides it.
        button.setVisibility(canInvite && !iWner && !iMe ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.btn_invite);
        GlideUtil.loadImage(context, item.getAvatar(), helper.getView(R.id.iv_head), null
                , ScreenUtil.dp2px(40));
        LogUtil.d(TAG, "iv_head = " + helper.getView(R.id.iv_head));
        LinearLayout layoutFansGroup = helper.getView(R.id.ll_fans);
        TextView tvFansGroup = helper.getView(R.id.tv_fan_group);
        TextView tvFlag = helper.getView(R.id.iv_flag);
        RelativeLayout layoutFans = helper.getView(R.id.rl_fans);
        TextView tvFanName = helper.getView(R.id.tv_fan_name);
        ImageView ivFansLevel = helper.getView(R.id.iv_fans_tag);
        TextView tvGroupNumber = helper.getView(R.id.tv_group_number);
        TextView tvGroupChat = helper.getView(R.id.tv_group_chat);
        helper.addOnClickListener(R.id.tv_fan_group);
        helper.addOnClickListener(R.id.iv_head);
        helper.addOnClickListener(R.id.tv_group_chat);
        if (iWner) {
            ViewUtil.setGone(false, tvFansGroup, layoutFansGroup, line, tvGroupChat);
            layoutFans.setVisibility(View.GONE);
            tvFlag.setVisibility(View.VISIBLE);
            tvFlag.setText(Utils.getString(R.string.voice_text_owner_flag));
            helper.setBackgroundRes(R.id.iv_flag, R.drawable.bg_ff5050_r4);
            tvFlag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            // memberNumber stays 0 until setMemberNumber is first called.
            tvGroupNumber.setText(Utils.getString(R.string.voice_fan_group_member_number, memberNumber));
        } else {
            ViewUtil.setGone(true, tvFansGroup, layoutFansGroup, line, tvGroupChat);
            int fansLevel = item.getLevel();
            // Text and background are cleared first because a recycled view may still carry the
            // owner label and background from an owner row.
            tvFlag.setText("");
            tvFlag.setBackgroundResource(0);
            // A badge needs both isFansGroup and a level above 0. For example, a fan-group member
            // at level 0 falls to the else branch and shows the cleared, empty flag.
            if (item.isFansGroup() && fansLevel > 0) {
                layoutFans.setVisibility(View.VISIBLE);
                tvFlag.setVisibility(View.GONE);
                ivFansLevel.setImageResource(FansAnimManager.getLevelIcon(fansLevel));
                tvFanName.setText(fansGroupName);
            } else {
                layoutFans.setVisibility(View.GONE);
                tvFlag.setVisibility(View.VISIBLE);
                tvFlag.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
        }

        // 头像框
        String headerFrame = item.getHeader_frame();
        FixSvgaImageView imageView = helper.getView(R.id.svg_wear);
        Utils.isCheckImgType(context,headerFrame,imageView,ScreenUtil.dp2px(40));
    }
}
