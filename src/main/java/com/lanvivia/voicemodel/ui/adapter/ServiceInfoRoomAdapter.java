/*
 * Binds one chat-room row: red-envelope badge, owner avatar and head frame, title, owner name,
 * heat value, tag, a marker for the current user's own room, and a live indicator for room type 2.
 * Rows are recycled, so each view's visibility and image are set on every bind, in both branches,
 * rather than left from a previous room. A second pass for followed video rooms overrides the live
 * indicator chosen earlier.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.ServiceChatRoomModel;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

public class ServiceInfoRoomAdapter extends BaseAdapter<ServiceChatRoomModel.RoomInfo> {
    public ServiceInfoRoomAdapter() {
        super(R.layout.item_service_info_room);
    }

    @Override
    protected void convert(BaseViewHolder helper, ServiceChatRoomModel.RoomInfo item) {
        super.convert(helper, item);
        ImageView image = helper.getView(R.id.iv_envelope);
        // The envelope image is picked before its visibility is decided from isRedEnvelope on the
        // next line, so the view always holds a valid image.
        if (item.isIs_super_redEnvelope()) {
            image.setImageResource(R.mipmap.home_gold_envelopes_small);
        } else {
            image.setImageResource(R.mipmap.home_img_hongbao_small);
        }
        ViewUtil.setGone(!item.isRedEnvelope(), helper.getView(R.id.iv_envelope));
        GlideUtil.loadImage(context, item.getUser().getAvatar(), helper.getView(R.id.iv_cover), null
                , 40, 40, R.mipmap.voice_default_3);
        ServiceChatRoomModel.RoomInfo.TagInfo tag = item.getTag();

        // A missing tag becomes an empty string, so the same value can fill the text and decide
        // the tag view's visibility below.
        String tagName = tag == null ? "" : tag.getTag();

        // Recommended rooms (is_recommended == 1) show the recommend label instead of their tag.
        // The tag view's visibility still follows tagName, so a recommended room with no tag keeps
        // that view hidden even though its text was set.
        helper.setText(R.id.tv_room_title, item.getRoom_name())
                .setText(R.id.tv_owner_name, item.getUser().getRealName())
                .setText(R.id.tv_hot_value, String.valueOf(item.getHotValue()))
                .setText(R.id.tv_room_tag, item.getIs_recommended() == 1 ? Utils.getString(R.string.voice_text_recommend) : tagName);
        // Hides or shows the marker from a uid comparison; only the room whose owner uid equals
        // the logged-in uid gets the opposite flag from other rooms.
        ViewUtil.setGone(!TextUtils.equals(App.getUid(), item.getUser().getUid()), helper.getView(R.id.tv_my_room));
        ViewUtil.setGone(TextUtils.isEmpty(tagName), helper.getView(R.id.tv_room_tag));
        ImageView equalizer = helper.getView(R.id.iv_live);
        if (item.getRoom_type() == 2) {
            equalizer.setVisibility(View.VISIBLE);
            GlideUtil.loadGif(context,R.drawable.colored_live,equalizer);
        } else {
            // Resource 0 clears any GIF left from a previous type-2 room that was bound to this
            // recycled view.
            equalizer.setImageResource(0);
            equalizer.setVisibility(View.GONE);
        }

        // 如果是关注的主播并且是视频房
        if (item.isAttention() && item.getRoom_type() == 2) {
            // For a followed video room, ll_type becomes visible and iv_live becomes gone,
            // replacing the earlier type-2 result. In the else branch, ll_type is gone and iv_live
            // is visible only when room type is 2.
            helper.setGone(R.id.ll_type, true);
            helper.setGone(R.id.iv_live, false);
            ImageView wave = helper.getView(R.id.iv_room_flag);
            wave.setBackgroundResource(R.drawable.animation_video_room);
            Drawable background = wave.getBackground();
            // The cast only runs when the background really is an AnimationDrawable; start() is
            // needed because a frame animation does not play just by being set.
            if (background instanceof AnimationDrawable) {
                AnimationDrawable animationDrawable = (AnimationDrawable) background;
                animationDrawable.start();
            }
        } else {
            helper.setGone(R.id.ll_type, false);
            helper.setGone(R.id.iv_live, item.getRoom_type() == 2);
        }

        // 头像框
        String headerFrame = item.getUser().getHeader_frame();
        FixSvgaImageView imageView = helper.getView(R.id.svg_wear);
        Utils.isCheckImgType(context, headerFrame, imageView, ScreenUtil.dp2px(40));

    }
}
