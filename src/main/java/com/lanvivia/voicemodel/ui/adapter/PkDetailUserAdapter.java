/*
 * Binds each seat of a PK detail panel: the avatar and header frame, the PK crystal count, a name
 * that falls back to a numbered empty-seat label, and a mute indicator. Seat state is decided in
 * order: locked first, then empty when there is no user id, otherwise occupied.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.SeatBean;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

/**
 * 房间用户适配器
 */

public class PkDetailUserAdapter extends BaseAdapter<SeatBean> {

    public PkDetailUserAdapter() {
        super(R.layout.layout_pk_detail_user);
    }

    @Override
    protected void bindItem(BaseViewHolder helper, SeatBean item, int position) {
        super.convert(helper, item);
        ImageView iv_head = helper.getView(R.id.iv_head);
        if (!TextUtils.isEmpty(item.getUserAvatar())) {
            // The avatar is requested only for a non-empty URL, and the image currently shown is
            // passed as the placeholder.
            GlideUtil.loadImageUrl(context, item.getUserAvatar(), iv_head, iv_head.getDrawable(), ScreenUtil.dp2px(40));
        }
        FixSvgaImageView svg_wear = helper.getView(R.id.svg_wear);
        Utils.isCheckImgType(context, item.getHeader_frame(), svg_wear, ScreenUtil.dp2px(40));
        TextView tv_crystal = helper.getView(R.id.tv_crystal);

        // An empty PK crystal value shows 0 instead of being passed to crystalConvert.
        if (TextUtils.isEmpty(item.getPkCrystal())) {
            tv_crystal.setText("0");
        } else {
            tv_crystal.setText(Utils.crystalConvert(item.getPkCrystal()));
        }
        TextView mTvName = helper.getView(R.id.tv_name);
        // Lock is checked before the user id, so a locked seat shows the lock icon and the seat
        // label even when it holds a user id. Both empty states format the seat index into the
        // same string.
        if (item.getLock() == 1) {
            iv_head.setImageResource(R.mipmap.room_icon_lock);

            mTvName.setText(Utils.getString(R.string.voice_relay_empty_name, item.getSeatIndex()));
        } else if (TextUtils.isEmpty(item.getUserId())) {
            iv_head.setImageResource(R.mipmap.room_icon_chair);

            mTvName.setText(Utils.getString(R.string.voice_relay_empty_name, item.getSeatIndex()));
        } else {
            //满座
            mTvName.setText(item.getUserName());
        }

        ImageView ivMute = helper.getView(R.id.iv_mute);
        // A mute value of 1 shows the icon. Any other value hides it, which also clears the icon
        // on recycled rows.
        if (item.getMute() == 1) {
            ivMute.setVisibility(View.VISIBLE);
        } else {
            ivMute.setVisibility(View.GONE);
        }
    }
}
