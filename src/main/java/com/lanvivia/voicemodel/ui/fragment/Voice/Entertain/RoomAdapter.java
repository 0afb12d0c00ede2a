/*
 * Binds each room entry into the room item layout: cover, name, owner avatar and name, heat value,
 * an optional tag image, a lock icon for password rooms, a red-envelope marker, a gradient
 * audio-tag row and, while a battle runs, a PK banner. The tag list is loaded once in the
 * constructor. bindRoomView uses it to pick fallback tag names, and setAudioTagBackground uses it
 * to find the gradient colours by name. Only view type 0 rows reach bindRoomView.
 * onViewAttachedToWindow then restarts the SVGA animations for whichever of the PK and audio rows
 * binding left visible.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice.Entertain;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseAdapter;
import com.lanvivia.voicemodel.model.EntertainModel;
import com.lanvivia.voicemodel.model.VoiceTagInfo;
import com.lanvivia.voicemodel.utils.GlideUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;
import com.lanvivia.voicemodel.utils.SvgaKit;
import com.lanvivia.voicemodel.utils.Utils;
import com.lanvivia.voicemodel.utils.ViewUtil;
import com.lanvivia.voicemodel.utils.VoiceTagUtils;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lanvivia.voicemodel.widget.RoundImageView;

import java.util.List;

public class RoomAdapter extends BaseAdapter<EntertainModel.Room> {

    /**
     * Tag definitions read by position: bindRoomView reads entries 2 and 8 directly, so the list
     * from initTagList must hold at least nine entries.
     */
    private List<VoiceTagInfo> tagList;

    public RoomAdapter() {
        super(R.layout.layout_item_room);
        tagList = VoiceTagUtils.initTagList();
    }

    @Override
    protected void bindItem(BaseViewHolder helper, EntertainModel.Room item, int position) {
        super.bindItem(helper, item, position);
        // Only rows of view type 0 are bound as rooms; rows of any other view type get only the
        // base-class binding.
        if (item instanceof EntertainModel.Room && helper.getItemViewType() == 0) {
            bindRoomView(helper, item, position);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // When a row is attached again, the animated assets are reloaded according to the
        // visibility bindRoomView last set. The PK flag plays only on rows showing the battle
        // banner, and the voice flag only where the audio row is shown. The null checks cover
        // holders whose layout lacks those views.
        FixSvgaImageView svgFlag = holder.getView(R.id.svg_flag);
        LinearLayout tagLayout = holder.getView(R.id.ll_tag);
        LinearLayout ll_audio = holder.getView(R.id.ll_audio);
        FixSvgaImageView room_cover_flag = holder.getView(R.id.iv_room_flag);
        if (tagLayout != null && tagLayout.getVisibility() == View.VISIBLE) {
            SvgaKit.getInstance().loadAssetSvga("room_cover_pk.svga", svgFlag);
        }
        if (ll_audio != null && ll_audio.getVisibility() == View.VISIBLE) {
            SvgaKit.getInstance().loadAssetSvga("room_cover_voice.svga", room_cover_flag);
        }
    }

    private void bindRoomView(BaseViewHolder helper, EntertainModel.Room item, int position) {
        RoundImageView ivRoomCover = helper.getView(R.id.iv_room_cover);
        TextView tvRoomName = helper.getView(R.id.tv_room_name);
        RoundImageView ivUserCover = helper.getView(R.id.iv_user_cover);
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        ImageView ivTag = helper.getView(R.id.tv_tag);
        TextView tvHot = helper.getView(R.id.tv_hot);
        LinearLayout llAudio = helper.getView(R.id.ll_audio);
        TextView tvAudioTag = helper.getView(R.id.tv_audio_tag);
        FixSvgaImageView ivRoomFlag = helper.getView(R.id.iv_room_flag);
        ImageView ivEnvelope = helper.getView(R.id.iv_envelope);
        TextView tvFlag = helper.getView(R.id.tv_flag);
        FixSvgaImageView svgFlag = helper.getView(R.id.svg_flag);
        LinearLayout llFlag = helper.getView(R.id.ll_tag);
        ImageView ivPwdLocak = helper.getView(R.id.iv_pwd_lock);
        // The tag image is hidden when the room has no tag, so a recycled row does not keep the
        // previous room's image.
        if (item.getTag() != null) {
            ivTag.setVisibility(View.VISIBLE);
            GlideUtil.loadImage(context, item.getTag().getUrl(), ivTag);
        } else ivTag.setVisibility(View.GONE);
        // 是否上锁 控制密码icon显示和隐藏
        if (TextUtils.isEmpty(item.getPassword())) {
            // With no password the owner avatar stays and the lock is hidden; a room with any
            // password swaps the two.
            ViewUtil.setGone(false, ivUserCover);
            ViewUtil.setGone(true, ivPwdLocak);
        } else {
            ViewUtil.setGone(true, ivUserCover);
            ViewUtil.setGone(false, ivPwdLocak);
        }
        // 房间是否有红包
        ViewUtil.isSuperEnvelope(item.getIs_redEnvelop(), ivEnvelope);
        GlideUtil.loadImage(context, item.getLogo(), ivRoomCover);
        tvRoomName.setText(item.getRoom_name());
        // Assumes every room carries a non-null user; there is no check before getAvatar and
        // getRealName.
        GlideUtil.loadImage(context, item.getUser().getAvatar(), ivUserCover);
        tvUserName.setText(item.getUser().getRealName());
        // Concatenating with an empty string turns the value into text first, so setText gets a
        // string rather than a number it could read as a resource id.
        tvHot.setText(item.getHotValue() + "");
        String audioTag = item.getAudio_tag();
        // 如果语音房未设置标签 使用默认标签
        if (TextUtils.isEmpty(audioTag)) {
            // Both replacements yield a name taken from tagList itself, so setAudioTagBackground
            // is sure to find a matching entry for these cases.
            audioTag = tagList.get(2).getName();
        } else {
            // 把老的一起陪标签换成新的
            if (Utils.getString(R.string.voice_text_play_together).equals(audioTag)) {
                audioTag = tagList.get(8).getName();
            }
        }
        // The voice flag loads on every bind, whether or not the audio row ends up visible.
        SvgaKit.getInstance().loadAssetSvga("room_cover_voice.svga", ivRoomFlag);
        tvAudioTag.setText(audioTag);
        tvAudioTag.setTextColor(ContextCompat.getColor(context, R.color.white));
        // If no entry's name equals audioTag, the row is left with no background.
        llAudio.setBackground(null);
        setAudioTagBackground(audioTag, llAudio);
        if (item.getBattle_status() == 2) { // 正在PK
            int[] colors = {Color.parseColor("#3781FF"), Color.parseColor("#47ACF4")};
            tvFlag.setText(R.string.voice_text_proceeding);
            SvgaKit.getInstance().loadAssetSvga("room_cover_pk.svga", svgFlag);
            GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors);
            float v = ScreenUtil.dp2px(4);
            // The eight radii are x/y pairs for top-left, top-right, bottom-right and bottom-left,
            // so the top corners stay square and the bottom corners get 4dp.
            drawable.setCornerRadii(new float[]{0, 0, 0, 0, v, v, v, v});
            llFlag.setBackground(drawable);
            llFlag.setVisibility(View.VISIBLE);
        } else {
            // Any other battle status hides the banner, so recycled rows drop it.
            llFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Linear scan for the first tag whose name matches exactly; its start and end colour strings
     * become a left-to-right gradient with 4dp corners. If audioTag equals entry 8's name, the
     * loop stops at j = 8. Color.parseColor throws IllegalArgumentException on a colour string it
     * cannot parse.
     */
    private void setAudioTagBackground(String audioTag, LinearLayout llAudio) {
        int tagSize = tagList.size();
        for (int j = 0; j < tagSize; j++) {
            if (tagList.get(j).getName().contentEquals(audioTag)) {
                String startColor = tagList.get(j).getStartColor();
                String endColor = tagList.get(j).getEndColor();
                int[] colors = {Color.parseColor(startColor), Color.parseColor(endColor)};
                GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                        colors);
                drawable.setCornerRadius(ScreenUtil.dp2px(4));
                llAudio.setBackground(drawable);
                break;
            }
        }
    }
}
