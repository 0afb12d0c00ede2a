/*
 * Wires a BaseVoiceFragment to the views of an inflated layout. The constructor looks up each id
 * in the given root view, stores the result in the fragment's fields, and attaches a debouncing
 * click listener that forwards to the fragment's clicked(View). Lookups through findRequiredView
 * or findRequiredViewAsType throw when the id is missing, so those views exist once construction
 * returns. Lookups through findViewById or findOptionalViewAsType may leave null. Each view given
 * a listener is also kept in a private field of this binding, which unbind later uses to detach
 * the listener. Construct on the UI thread and call unbind once; a second call throws.
 */
package com.lanvivia.voicemodel.ui.activity.room.fragment;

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
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lanvivia.voicemodel.widget.VoiceView;

/**
 * Holds the fragment until unbind, plus one reference per clickable view; a subclass for a richer
 * layout chains its constructor and its unbind to this class.
 */
public class BaseVoiceFragment_ViewBinding implements Unbinder {
  /**
   * Bound fragment; unbind sets it to null, and that null is how a repeated unbind is detected.
   */
  private BaseVoiceFragment target;

  /**
   * Each View field from here down holds a view that received a listener, so unbind can remove it;
   * for ids looked up optionally, the field stays null when the layout lacks that id.
   */
  private View flInputView;

  private View roomInfoView;

  private View roomOwnerIconView;

  private View sendMsgView;

  private View audienceNumView;

  private View audienceImg1View;

  private View audienceImg2View;

  private View audienceImg3View;

  private View ownerVoiceView;

  private View fanGroupView;

  private View textEnterView;

  private View giftInputView;

  private View shareView;

  private View envelopeView;

  private View moreFunView;

  private View joinVoiceView;

  private View sendMsg2View;

  private View giftView;

  private View rechargeView;

  private View roomNoticeView;

  private View privateMsgView;

  /**
   * A missing required id throws at the first one reached, so no binding object is returned and
   * the fragment is left with only the fields assigned before that point.
   */
  @UiThread
  public BaseVoiceFragment_ViewBinding(BaseVoiceFragment target, View source) {
    this.target = target;

    View view;
    // Optional lookup: mIvNoticeFlag is null for any layout without this id.
    target.mIvNoticeFlag = Utils.findOptionalViewAsType(source, R.id.iv_room_notice_flag, "field 'mIvNoticeFlag'", ImageView.class);
    target.mIvBackGround = Utils.findRequiredViewAsType(source, R.id.iv_back_ground, "field 'mIvBackGround'", ImageView.class);
    // Required view that also takes clicks: it is found, cast to FrameLayout with the field name
    // used in any error message, and the raw view is kept for unbind.
    view = Utils.findRequiredView(source, R.id.fl_input, "field 'mFlInput'");
    target.mFlInput = Utils.castView(view, R.id.fl_input, "field 'mFlInput'", FrameLayout.class);
    flInputView = view;
    // DebouncingOnClickListener filters rapid repeated clicks before calling doClick, which passes
    // the tapped view on to clicked(View).
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_room_info, "field 'tv_room_info'");
    target.tv_room_info = Utils.castView(view, R.id.tv_room_info, "field 'tv_room_info'", TextView.class);
    roomInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    // Required typed lookups: each throws if the id is missing or the view is not of the given
    // class.
    target.mTvHotNumber = Utils.findRequiredViewAsType(source, R.id.tv_room_hot_number, "field 'mTvHotNumber'", TextView.class);
    target.mTvRoomId = Utils.findRequiredViewAsType(source, R.id.tv_room_id, "field 'mTvRoomId'", TextView.class);
    target.tv_room_name = Utils.findRequiredViewAsType(source, R.id.tv_room_name, "field 'tv_room_name'", TextView.class);
    // Plain findViewById returns null when the id is absent; the null check below then skips the
    // listener and the stored reference, and unbind skips this view too.
    view = source.findViewById(R.id.iv_room_owner_icon);
    target.iv_room_owner_icon = Utils.castView(view, R.id.iv_room_owner_icon, "field 'iv_room_owner_icon'", ImageView.class);
    if (view != null) {
      roomOwnerIconView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clicked(v);
        }
      });
    }
    // Owner name, mute icon and the chat list are optional and stay null in layouts that omit
    // them.
    target.tv_room_ower_name = Utils.findOptionalViewAsType(source, R.id.tv_room_ower_name, "field 'tv_room_ower_name'", TextView.class);
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.rc_talk_data_view = Utils.findOptionalViewAsType(source, R.id.rc_talk_data_view, "field 'rc_talk_data_view'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_send_msg, "field 'tv_send_msg'");
    target.tv_send_msg = Utils.castView(view, R.id.tv_send_msg, "field 'tv_send_msg'", TextView.class);
    sendMsgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    // The audience count is optional, and when present it is clickable through the same shared
    // handler.
    view = source.findViewById(R.id.tv_audience_num);
    target.tv_audience_num = Utils.castView(view, R.id.tv_audience_num, "field 'tv_audience_num'", TextView.class);
    if (view != null) {
      audienceNumView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clicked(v);
        }
      });
    }
    target.iv_mute = Utils.findOptionalViewAsType(source, R.id.iv_mute, "field 'iv_mute'", ImageView.class);
    view = source.findViewById(R.id.iv_audience_img1);
    // Stored as a plain View with no cast, so any view type under this id is accepted.
    target.iv_audience_img1 = view;
    if (view != null) {
      audienceImg1View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clicked(v);
        }
      });
    }
    view = source.findViewById(R.id.iv_audience_img2);
    target.iv_audience_img2 = view;
    if (view != null) {
      audienceImg2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clicked(v);
        }
      });
    }
    view = source.findViewById(R.id.iv_audience_img3);
    target.iv_audience_img3 = view;
    if (view != null) {
      audienceImg3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clicked(v);
        }
      });
    }
    // The owner voice view is optional and is cast to VoiceView only when the layout declares it.
    view = source.findViewById(R.id.owner_voice_view);
    target.mOwnerVoiceView = Utils.castView(view, R.id.owner_voice_view, "field 'mOwnerVoiceView'", VoiceView.class);
    if (view != null) {
      ownerVoiceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clicked(v);
        }
      });
    }
    view = Utils.findRequiredView(source, R.id.tv_fan_group, "field 'mTvFanGroup'");
    target.mTvFanGroup = Utils.castView(view, R.id.tv_fan_group, "field 'mTvFanGroup'", TextView.class);
    fanGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    // Required but untyped: a missing id throws, but the view's class is not checked.
    target.mTvEnterGame = Utils.findRequiredView(source, R.id.tv_enter_game, "field 'mTvEnterGame'");
    view = source.findViewById(R.id.iv_text_enter);
    target.mTvEnterInput = Utils.castView(view, R.id.iv_text_enter, "field 'mTvEnterInput'", TextView.class);
    if (view != null) {
      textEnterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clicked(v);
        }
      });
    }
    target.ivRechargeTip = Utils.findOptionalViewAsType(source, R.id.iv_recharge_tip, "field 'ivRechargeTip'", ImageView.class);
    target.mIvFanLevelInput = Utils.findRequiredViewAsType(source, R.id.iv_fan_level_input, "field 'mIvFanLevelInput'", ImageView.class);
    // The gift input is required and must be a FixSvgaImageView in the layout, or the cast throws.
    view = Utils.findRequiredView(source, R.id.iv_gift_input, "field 'mIvGiftInput'");
    target.mIvGiftInput = Utils.castView(view, R.id.iv_gift_input, "field 'mIvGiftInput'", FixSvgaImageView.class);
    giftInputView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    target.mIvInputEnterFan = Utils.findOptionalViewAsType(source, R.id.iv_input_enter_fan, "field 'mIvInputEnterFan'", ImageView.class);
    // Unchecked lookups: these fields are null when the layout lacks the id, and no type is
    // checked.
    target.mInputLine = source.findViewById(R.id.view_input_line);
    target.mIvGiftTip = source.findViewById(R.id.iv_gift_tip);
    // mScInputSample is bound as a LinearLayout under ll_input_sample; any other class at this id
    // throws.
    target.mScInputSample = Utils.findRequiredViewAsType(source, R.id.ll_input_sample, "field 'mScInputSample'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicked(v);
      }
    });
    target.mViewPrivateNewMsg = source.findViewById(R.id.view_private_new_msg);
    // fl_envelope receives only a listener here and no fragment field;
    // VoiceChatRoomFragment_ViewBinding binds mFlEnvelope to this same id.
    view = source.findViewById(R.id.fl_envelope);
    if (view != null) {
      envelopeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clicked(v);
        }
      });
    }
    // The remaining ids are listener-only and optional: each gets the shared clicked(View) handler
    // when present and is otherwise skipped.
    view = source.findViewById(R.id.iv_more_fun);
    if (view != null) {
      moreFunView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clicked(v);
        }
      });
    }
    view = source.findViewById(R.id.iv_join_voice);
    if (view != null) {
      joinVoiceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clicked(v);
        }
      });
    }
    view = source.findViewById(R.id.tv_send_msg2);
    if (view != null) {
      sendMsg2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clicked(v);
        }
      });
    }
    view = source.findViewById(R.id.iv_gift);
    if (view != null) {
      giftView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clicked(v);
        }
      });
    }
    view = source.findViewById(R.id.iv_recharge);
    if (view != null) {
      rechargeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clicked(v);
        }
      });
    }
    view = source.findViewById(R.id.tv_room_notice);
    if (view != null) {
      roomNoticeView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clicked(v);
        }
      });
    }
    view = source.findViewById(R.id.iv_private_msg);
    if (view != null) {
      privateMsgView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.clicked(v);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseVoiceFragment target = this.target;
    // The target is read into a local and the field is nulled before anything else, so a second
    // call fails here instead of dereferencing cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops every view reference from the fragment, required or optional alike, so the fragment no
    // longer holds the old view hierarchy.
    target.mIvNoticeFlag = null;
    target.mIvBackGround = null;
    target.mFlInput = null;
    target.tv_room_info = null;
    target.mTvHotNumber = null;
    target.mTvRoomId = null;
    target.tv_room_name = null;
    target.iv_room_owner_icon = null;
    target.tv_room_ower_name = null;
    target.et_comment = null;
    target.rc_talk_data_view = null;
    target.tv_send_msg = null;
    target.tv_audience_num = null;
    target.iv_mute = null;
    target.iv_audience_img1 = null;
    target.iv_audience_img2 = null;
    target.iv_audience_img3 = null;
    target.mOwnerVoiceView = null;
    target.mTvFanGroup = null;
    target.mTvEnterGame = null;
    target.mTvEnterInput = null;
    target.ivRechargeTip = null;
    target.mIvFanLevelInput = null;
    target.mIvGiftInput = null;
    target.mIvInputEnterFan = null;
    target.mInputLine = null;
    target.mIvGiftTip = null;
    target.mScInputSample = null;
    target.ivShare = null;
    target.mViewPrivateNewMsg = null;

    // Required views are detached without a null check: the constructor throws if any is missing,
    // so these are non-null after a successful bind.
    flInputView.setOnClickListener(null);
    flInputView = null;
    roomInfoView.setOnClickListener(null);
    roomInfoView = null;
    // Optional views are checked because their fields stay null when the layout lacked the id.
    if (roomOwnerIconView != null) {
      roomOwnerIconView.setOnClickListener(null);
      roomOwnerIconView = null;
    }
    sendMsgView.setOnClickListener(null);
    sendMsgView = null;
    if (audienceNumView != null) {
      audienceNumView.setOnClickListener(null);
      audienceNumView = null;
    }
    if (audienceImg1View != null) {
      audienceImg1View.setOnClickListener(null);
      audienceImg1View = null;
    }
    if (audienceImg2View != null) {
      audienceImg2View.setOnClickListener(null);
      audienceImg2View = null;
    }
    if (audienceImg3View != null) {
      audienceImg3View.setOnClickListener(null);
      audienceImg3View = null;
    }
    if (ownerVoiceView != null) {
      ownerVoiceView.setOnClickListener(null);
      ownerVoiceView = null;
    }
    fanGroupView.setOnClickListener(null);
    fanGroupView = null;
    if (textEnterView != null) {
      textEnterView.setOnClickListener(null);
      textEnterView = null;
    }
    giftInputView.setOnClickListener(null);
    giftInputView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    if (envelopeView != null) {
      envelopeView.setOnClickListener(null);
      envelopeView = null;
    }
    if (moreFunView != null) {
      moreFunView.setOnClickListener(null);
      moreFunView = null;
    }
    if (joinVoiceView != null) {
      joinVoiceView.setOnClickListener(null);
      joinVoiceView = null;
    }
    if (sendMsg2View != null) {
      sendMsg2View.setOnClickListener(null);
      sendMsg2View = null;
    }
    if (giftView != null) {
      giftView.setOnClickListener(null);
      giftView = null;
    }
    if (rechargeView != null) {
      rechargeView.setOnClickListener(null);
      rechargeView = null;
    }
    if (roomNoticeView != null) {
      roomNoticeView.setOnClickListener(null);
      roomNoticeView = null;
    }
    if (privateMsgView != null) {
      privateMsgView.setOnClickListener(null);
      privateMsgView = null;
    }
  }
}
