/*
 * Butter Knife view binding for BaseVoiceActivityNew. The constructor looks up each view by
 * resource id under a source view and writes it into the matching field of the target activity;
 * unbind releases the references by nulling them. The lookup helpers throw when an id is absent or
 * has the wrong type, naming the field in the message, so the layout must contain every listed id.
 * Each binding can be unbound only once.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.VoiceView;

public class BaseVoiceActivityNew_ViewBinding implements Unbinder {
    /**
     * Activity the views were written into; cleared by unbind, which also marks this binding as
     * used.
     */
    private BaseVoiceActivityNew target;

    @UiThread
    public BaseVoiceActivityNew_ViewBinding(BaseVoiceActivityNew target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseVoiceActivityNew_ViewBinding(BaseVoiceActivityNew target, View source) {
        this.target = target;

        target.tv_room_name = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
        target.tv_room_info = Utils.findRequiredViewAsType(source, R.id.tv_room_info, "field 'tv_room_info'", TextView.class);
        target.iv_audience_img1 = Utils.findRequiredViewAsType(source, R.id.iv_audience_img1, "field 'iv_audience_img1'", ImageView.class);
        target.iv_audience_img2 = Utils.findRequiredViewAsType(source, R.id.iv_audience_img2, "field 'iv_audience_img2'", ImageView.class);
        target.iv_audience_img3 = Utils.findRequiredViewAsType(source, R.id.iv_audience_img3, "field 'iv_audience_img3'", ImageView.class);
        target.tv_audience_num = Utils.findRequiredViewAsType(source, R.id.tv_audience_num, "field 'tv_audience_num'", TextView.class);
        target.iv_room_ower_icon = Utils.findRequiredViewAsType(source, R.id.iv_room_ower_icon, "field 'iv_room_ower_icon'", ImageView.class);
        target.tv_room_ower_name = Utils.findRequiredViewAsType(source, R.id.tv_room_ower_name, "field 'tv_room_ower_name'", TextView.class);
        target.rc_voice_view = Utils.findRequiredViewAsType(source, R.id.rc_voice_view, "field 'rc_voice_view'", RecyclerView.class);
        target.rc_talk_data_view = Utils.findRequiredViewAsType(source, R.id.rc_talk_data_view, "field 'rc_talk_data_view'", RecyclerView.class);
        // Fields typed as plain View use findRequiredView, which skips the type check done by
        // findRequiredViewAsType.
        target.iv_text_enter = Utils.findRequiredView(source, R.id.iv_text_enter, "field 'iv_text_enter'");
        target.iv_more_fun = Utils.findRequiredViewAsType(source, R.id.iv_more_fun, "field 'iv_more_fun'", ImageView.class);
        target.iv_shard_icon = Utils.findRequiredViewAsType(source, R.id.iv_shard_icon, "field 'iv_shard_icon'", ImageView.class);
        target.tv_enter_game = Utils.findRequiredViewAsType(source, R.id.tv_enter_game, "field 'tv_enter_game'", TextView.class);
        target.tv_join_voice = Utils.findRequiredViewAsType(source, R.id.tv_join_voice, "field 'tv_join_voice'", TextView.class);
        target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
        target.fl_input = Utils.findRequiredViewAsType(source, R.id.fl_input, "field 'fl_input'", FrameLayout.class);
        target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
        target.tv_send_msg = Utils.findRequiredViewAsType(source, R.id.tv_send_msg, "field 'tv_send_msg'", TextView.class);
        target.iv_back_ground = Utils.findRequiredViewAsType(source, R.id.iv_back_ground, "field 'iv_back_ground'", ImageView.class);
        target.rl_operation_layout = Utils.findRequiredView(source, R.id.rl_operation_layout, "field 'rl_operation_layout'");
        // Binds the framework content container, so ViewGroup is the required type.
        target.viewGroup = Utils.findRequiredViewAsType(source, android.R.id.content, "field 'viewGroup'", ViewGroup.class);
        target.rlUserList = Utils.findRequiredView(source, R.id.rl_user_list, "field 'rlUserList'");
        target.iv_join_voice = Utils.findRequiredViewAsType(source, R.id.iv_join_voice, "field 'iv_join_voice'", ImageView.class);
        // The layout id owner_voice_view fills the field mVoiceView; the quoted field name is used
        // only in error messages.
        target.mVoiceView = Utils.findRequiredViewAsType(source, R.id.owner_voice_view, "field 'mVoiceView'", VoiceView.class);
        target.iv_mute = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'iv_mute'", ImageView.class);
        target.ivGift = Utils.findRequiredViewAsType(source, R.id.iv_gift, "field 'ivGift'", ImageView.class);
        target.iv_music_play = Utils.findRequiredViewAsType(source, R.id.iv_music_play, "field 'iv_music_play'", ImageView.class);
        target.mIvRecharge = Utils.findRequiredView(source, R.id.iv_recharge, "field 'mIvRecharge'");
        target.rl_music_play = Utils.findRequiredViewAsType(source, R.id.rl_music_play, "field 'rl_music_play'", LinearLayout.class);
        target.mTvHotNumber = Utils.findRequiredViewAsType(source, R.id.tv_room_hot_number, "field 'mTvHotNumber'", TextView.class);
        target.mTvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'mTvRoomId'", TextView.class);
        target.mTvRoomNotice = Utils.findRequiredViewAsType(source, R.id.tv_room_notice, "field 'mTvRoomNotice'", TextView.class);
        target.mTvFanGroup = Utils.findRequiredViewAsType(source, R.id.tv_fan_group, "field 'mTvFanGroup'", TextView.class);
        target.mIvNoticeFlag = Utils.findRequiredViewAsType(source, R.id.iv_room_notice_flag, "field 'mIvNoticeFlag'", ImageView.class);
        target.mIvRoomMusicFlag = Utils.findRequiredViewAsType(source, R.id.iv_room_music_flag, "field 'mIvRoomMusicFlag'", ImageView.class);
        target.mTvOwnerLeave = Utils.findRequiredViewAsType(source, R.id.tv_owner_leave, "field 'mTvOwnerLeave'", TextView.class);
    }

    /**
     * Marked CallSuper so that a subclass binding overriding unbind still runs this clearing.
     */
    @Override
    @CallSuper
    public void unbind() {
        BaseVoiceActivityNew target = this.target;
        // A second unbind fails fast with IllegalStateException instead of silently nulling the
        // fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first is what makes this binding single-use.
        this.target = null;

        // Nulling every field releases the views so the activity does not keep them after
        // unbinding; the activity must not use these fields afterwards.
        target.tv_room_name = null;
        target.tv_room_info = null;
        target.iv_audience_img1 = null;
        target.iv_audience_img2 = null;
        target.iv_audience_img3 = null;
        target.tv_audience_num = null;
        target.iv_room_ower_icon = null;
        target.tv_room_ower_name = null;
        target.rc_voice_view = null;
        target.rc_talk_data_view = null;
        target.iv_text_enter = null;
        target.iv_more_fun = null;
        target.iv_shard_icon = null;
        target.tv_enter_game = null;
        target.tv_join_voice = null;
        target.rl_root = null;
        target.fl_input = null;
        target.et_comment = null;
        target.tv_send_msg = null;
        target.iv_back_ground = null;
        target.rl_operation_layout = null;
        target.viewGroup = null;
        target.rlUserList = null;
        target.iv_join_voice = null;
        target.mVoiceView = null;
        target.iv_mute = null;
        target.ivGift = null;
        target.iv_music_play = null;
        target.mIvRecharge = null;
        target.rl_music_play = null;
        target.mTvHotNumber = null;
        target.mTvRoomId = null;
        target.mTvRoomNotice = null;
        target.mTvFanGroup = null;
        target.mIvNoticeFlag = null;
        target.mIvRoomMusicFlag = null;
        target.mTvOwnerLeave = null;
    }
}
