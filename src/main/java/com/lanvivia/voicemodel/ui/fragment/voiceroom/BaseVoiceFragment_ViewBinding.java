/*
 * Connects a BaseVoiceFragment to the voice-room layout. The constructor finds each view by
 * resource id and assigns it to the matching fragment field. Twenty views get a debounced click
 * listener that forwards to one handler, clicked(View), so the fragment must tell the sources
 * apart by the View passed in. Those twenty views are also kept in this object so unbind() can
 * detach them after the fragment's references are cleared. A missing id or a wrong view type stops
 * the constructor with an IllegalStateException, and unbind() works only once.
 */
package com.lanvivia.voicemodel.ui.fragment.voiceroom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.VoiceView;

public class BaseVoiceFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment. unbind() checks it on entry and then sets it to null, which is what makes
   * unbind() single-use.
   */
  private BaseVoiceFragment target;

  /**
   * The twenty listener-bearing views, kept so unbind() can remove each listener. iv_more_fun,
   * tv_send_msg2 and iv_gift are clickable but have no fragment field, so these fields are their
   * only references here.
   */
  private View flInputView;
  private View tvRoomInfoView;
  private View ivRoomOwerIconView;
  private View tvRoomNoticeView;
  private View ivJoinVoiceView;
  private View tvSendMsgView;
  private View tvAudienceNumView;
  private View ivAudienceImg1View;
  private View ivAudienceImg2View;
  private View ivAudienceImg3View;
  private View ownerVoiceView;
  private View tvFanGroupView;
  private View tvEnterInputView;
  private View ivRechargeView;
  private View ivGiftInputView;
  private View flEnvelopeView;
  private View ivShareView;
  private View ivMoreFunView;
  private View tvSendMsg2View;
  private View ivGiftView;

  @UiThread
  public BaseVoiceFragment_ViewBinding(final BaseVoiceFragment target, View source) {
    this.target = target;

    // Lookups run in this fixed order and each one throws on the first missing id. For example, a
    // layout lacking iv_back_ground leaves mIvNoticeFlag assigned and every later field
    // unassigned.
    target.mIvNoticeFlag = Utils.findRequiredViewAsType(source, R.id.iv_room_notice_flag, "field 'mIvNoticeFlag'", ImageView.class);
    target.mIvBackGround = Utils.findRequiredViewAsType(source, R.id.iv_back_ground, "field 'mIvBackGround'", ImageView.class);
    // Reused for each clickable view. The view is found once as a plain View and then cast into
    // the fragment field, so the same instance both fills the field and receives the listener.
    View view;
    view = Utils.findRequiredView(source, R.id.fl_input, "field 'mFlInput' and method 'clicked'");
    // castView throws IllegalStateException if the view under fl_input is not a FrameLayout. The
    // description string supplies the field name used in that message.
    target.mFlInput = Utils.castView(view, R.id.fl_input, "field 'mFlInput'", FrameLayout.class);
    flInputView = view;
    // The anonymous listener captures the final target parameter. The debounce state in
    // DebouncingOnClickListener is shared by all its instances, so a tap on any bound view is
    // dropped while an earlier debounced tap is still pending.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room_info, "field 'tv_room_info' and method 'clicked'");
    target.tv_room_info = Utils.castView(view, R.id.tv_room_info, "field 'tv_room_info'", TextView.class);
    tvRoomInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    // Display-only views are bound in one call that looks up and casts, and they get no listener.
    target.mTvHotNumber = Utils.findRequiredViewAsType(source, R.id.tv_room_hot_number, "field 'mTvHotNumber'", TextView.class);
    target.mTvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'mTvRoomId'", TextView.class);
    target.tv_room_name = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_room_ower_icon, "field 'iv_room_ower_icon' and method 'clicked'");
    target.iv_room_ower_icon = Utils.castView(view, R.id.iv_room_ower_icon, "field 'iv_room_ower_icon'", ImageView.class);
    ivRoomOwerIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    target.tv_room_ower_name = Utils.findRequiredViewAsType(source, R.id.tv_room_ower_name, "field 'tv_room_ower_name'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_room_notice, "field 'mTvRoomNotice' and method 'clicked'");
    target.mTvRoomNotice = Utils.castView(view, R.id.tv_room_notice, "field 'mTvRoomNotice'", TextView.class);
    tvRoomNoticeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    // et_comment is bound without a click handler, so taps on it are not routed to clicked().
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    view = Utils.findRequiredView(source, R.id.iv_join_voice, "field 'iv_join_voice' and method 'clicked'");
    target.iv_join_voice = Utils.castView(view, R.id.iv_join_voice, "field 'iv_join_voice'", ImageView.class);
    ivJoinVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    // The chat RecyclerView is only assigned here. Its adapter and layout manager are not set by
    // this class.
    target.rc_talk_data_view = Utils.findRequiredViewAsType(source, R.id.rc_talk_data_view, "field 'rc_talk_data_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tv_send_msg' and method 'clicked'");
    target.tv_send_msg = Utils.castView(view, R.id.tv_send_msg, "field 'tv_send_msg'", TextView.class);
    tvSendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    // The count text and the three avatar images that follow are four separate listener sources,
    // and each one reaches clicked() with its own View.
    view = Utils.findRequiredView(source, R.id.tv_audience_num, "field 'tv_audience_num' and method 'clicked'");
    target.tv_audience_num = Utils.castView(view, R.id.tv_audience_num, "field 'tv_audience_num'", TextView.class);
    tvAudienceNumView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    target.tv_join_voice = Utils.findRequiredViewAsType(source, R.id.tv_join_voice, "field 'tv_join_voice'", TextView.class);
    target.iv_mute = Utils.findRequiredViewAsType(source, R.id.iv_mute, "field 'iv_mute'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_audience_img1, "field 'iv_audience_img1' and method 'clicked'");
    target.iv_audience_img1 = Utils.castView(view, R.id.iv_audience_img1, "field 'iv_audience_img1'", ImageView.class);
    ivAudienceImg1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audience_img2, "field 'iv_audience_img2' and method 'clicked'");
    target.iv_audience_img2 = Utils.castView(view, R.id.iv_audience_img2, "field 'iv_audience_img2'", ImageView.class);
    ivAudienceImg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_audience_img3, "field 'iv_audience_img3' and method 'clicked'");
    target.iv_audience_img3 = Utils.castView(view, R.id.iv_audience_img3, "field 'iv_audience_img3'", ImageView.class);
    ivAudienceImg3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    // Cast to the project's VoiceView, so the view under owner_voice_view must be that class or a
    // subclass of it.
    view = Utils.findRequiredView(source, R.id.owner_voice_view, "field 'mOwnerVoiceView' and method 'clicked'");
    target.mOwnerVoiceView = Utils.castView(view, R.id.owner_voice_view, "field 'mOwnerVoiceView'", VoiceView.class);
    ownerVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fan_group, "field 'mTvFanGroup' and method 'clicked'");
    target.mTvFanGroup = Utils.castView(view, R.id.tv_fan_group, "field 'mTvFanGroup'", TextView.class);
    tvFanGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    // Bound as a plain View without a cast, like mInputLine and mIvGiftTip below, so any view type
    // under these ids is accepted.
    target.mTvEnterGame = Utils.findRequiredView(source, R.id.tv_enter_game, "field 'mTvEnterGame'");
    view = Utils.findRequiredView(source, R.id.iv_text_enter, "field 'mTvEnterInput' and method 'clicked'");
    target.mTvEnterInput = Utils.castView(view, R.id.iv_text_enter, "field 'mTvEnterInput'", TextView.class);
    tvEnterInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    // ivRechargeTip and mIvRecharge are separate views. Only iv_recharge gets a listener.
    target.ivRechargeTip = Utils.findRequiredViewAsType(source, R.id.iv_recharge_tip, "field 'ivRechargeTip'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_recharge, "field 'mIvRecharge' and method 'clicked'");
    target.mIvRecharge = Utils.castView(view, R.id.iv_recharge, "field 'mIvRecharge'", ImageView.class);
    ivRechargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    target.mIvFanLevelInput = Utils.findRequiredViewAsType(source, R.id.iv_fan_level_input, "field 'mIvFanLevelInput'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_gift_input, "field 'mIvGiftInput' and method 'clicked'");
    target.mIvGiftInput = Utils.castView(view, R.id.iv_gift_input, "field 'mIvGiftInput'", ImageView.class);
    ivGiftInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    target.mIvInputEnterFan = Utils.findRequiredViewAsType(source, R.id.iv_input_enter_fan, "field 'mIvInputEnterFan'", ImageView.class);
    target.mInputLine = Utils.findRequiredView(source, R.id.view_input_line, "field 'mInputLine'");
    target.mIvGiftTip = Utils.findRequiredView(source, R.id.iv_gift_tip, "field 'mIvGiftTip'");
    // Cast to LinearLayout. A different container type under ll_input_sample makes the constructor
    // throw here.
    target.mScInputSample = Utils.findRequiredViewAsType(source, R.id.ll_input_sample, "field 'mScInputSample'", LinearLayout.class);
    target.mTvEnvelopeTime = Utils.findRequiredViewAsType(source, R.id.tv_envelope_time, "field 'mTvEnvelopeTime'", TextView.class);
    target.mTvEnvelopeCount = Utils.findRequiredViewAsType(source, R.id.tv_envelope_count, "field 'mTvEnvelopeCount'", TextView.class);
    // Only the container fl_envelope gets a listener. The envelope time and count texts above and
    // iv_count_bg below are bound for display only.
    view = Utils.findRequiredView(source, R.id.fl_envelope, "field 'mFlEnvelope' and method 'clicked'");
    target.mFlEnvelope = Utils.castView(view, R.id.fl_envelope, "field 'mFlEnvelope'", FrameLayout.class);
    flEnvelopeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    target.mIvEnvelopeCountBg = Utils.findRequiredViewAsType(source, R.id.iv_count_bg, "field 'mIvEnvelopeCountBg'", ImageView.class);
    target.mIvHeadWear = Utils.findRequiredViewAsType(source, R.id.iv_head_wear, "field 'mIvHeadWear'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'clicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    // The last three views are bound only for their listener. No fragment field receives them, so
    // the description string names just the method.
    view = Utils.findRequiredView(source, R.id.iv_more_fun, "method 'clicked'");
    ivMoreFunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send_msg2, "method 'clicked'");
    tvSendMsg2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_gift, "method 'clicked'");
    ivGiftView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseVoiceFragment target = this.target;
    // Calling unbind() after a previous unbind() throws here, because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each of the thirty-eight fragment fields set in the constructor is cleared, so the fragment
    // keeps no view references after unbinding.
    target.mIvNoticeFlag = null;
    target.mIvBackGround = null;
    target.mFlInput = null;
    target.tv_room_info = null;
    target.mTvHotNumber = null;
    target.mTvRoomId = null;
    target.tv_room_name = null;
    target.iv_room_ower_icon = null;
    target.tv_room_ower_name = null;
    target.mTvRoomNotice = null;
    target.et_comment = null;
    target.iv_join_voice = null;
    target.rc_talk_data_view = null;
    target.tv_send_msg = null;
    target.tv_audience_num = null;
    target.tv_join_voice = null;
    target.iv_mute = null;
    target.iv_audience_img1 = null;
    target.iv_audience_img2 = null;
    target.iv_audience_img3 = null;
    target.mOwnerVoiceView = null;
    target.mTvFanGroup = null;
    target.mTvEnterGame = null;
    target.mTvEnterInput = null;
    target.ivRechargeTip = null;
    target.mIvRecharge = null;
    target.mIvFanLevelInput = null;
    target.mIvGiftInput = null;
    target.mIvInputEnterFan = null;
    target.mInputLine = null;
    target.mIvGiftTip = null;
    target.mScInputSample = null;
    target.mTvEnvelopeTime = null;
    target.mTvEnvelopeCount = null;
    target.mFlEnvelope = null;
    target.mIvEnvelopeCountBg = null;
    target.mIvHeadWear = null;
    target.ivShare = null;

    // Listeners are removed through this object's copies because the fragment fields were nulled
    // above. Removing them also releases the anonymous listeners' hold on the captured fragment.
    flInputView.setOnClickListener(null);
    flInputView = null;
    tvRoomInfoView.setOnClickListener(null);
    tvRoomInfoView = null;
    ivRoomOwerIconView.setOnClickListener(null);
    ivRoomOwerIconView = null;
    tvRoomNoticeView.setOnClickListener(null);
    tvRoomNoticeView = null;
    ivJoinVoiceView.setOnClickListener(null);
    ivJoinVoiceView = null;
    tvSendMsgView.setOnClickListener(null);
    tvSendMsgView = null;
    tvAudienceNumView.setOnClickListener(null);
    tvAudienceNumView = null;
    ivAudienceImg1View.setOnClickListener(null);
    ivAudienceImg1View = null;
    ivAudienceImg2View.setOnClickListener(null);
    ivAudienceImg2View = null;
    ivAudienceImg3View.setOnClickListener(null);
    ivAudienceImg3View = null;
    ownerVoiceView.setOnClickListener(null);
    ownerVoiceView = null;
    tvFanGroupView.setOnClickListener(null);
    tvFanGroupView = null;
    tvEnterInputView.setOnClickListener(null);
    tvEnterInputView = null;
    ivRechargeView.setOnClickListener(null);
    ivRechargeView = null;
    ivGiftInputView.setOnClickListener(null);
    ivGiftInputView = null;
    flEnvelopeView.setOnClickListener(null);
    flEnvelopeView = null;
    ivShareView.setOnClickListener(null);
    ivShareView = null;
    // These three views have no fragment field, so this is the only place their listeners are
    // removed.
    ivMoreFunView.setOnClickListener(null);
    ivMoreFunView = null;
    tvSendMsg2View.setOnClickListener(null);
    tvSendMsg2View = null;
    ivGiftView.setOnClickListener(null);
    ivGiftView = null;
  }
}
