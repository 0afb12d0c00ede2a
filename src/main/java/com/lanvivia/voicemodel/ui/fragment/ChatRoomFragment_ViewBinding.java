/*
 * Binds a chat-room fragment's message list, input field, send and reply views, emotion pager and
 * related layouts to its fields, and sends clicks on two of those views to the fragment's onImg
 * and onManager. The constructor keeps those two clickable views so that unbind can remove their
 * listeners after nulling the bound fields, and unbind can run only once per binding.
 */
package com.lanvivia.voicemodel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.AtEt.AtEditText;
import com.lanvivia.voicemodel.widget.VoiceSmartRefreshLayout;

public class ChatRoomFragment_ViewBinding implements Unbinder {
  private ChatRoomFragment target;

  /**
   * Kept only so unbind can detach the click listener from the image view after the fragment's own
   * field has been cleared.
   */
  private View enterImgView;

  /**
   * Same role for the manager view's click listener.
   */
  private View managerView;

  @UiThread
  public ChatRoomFragment_ViewBinding(final ChatRoomFragment target, View source) {
    this.target = target;

    // view is reused for each view that needs both a field and a click handler: findRequiredView
    // finds it once, castView checks its type for the field, and the same object then gets the
    // listener.
    View view;
    target.mChatView = Utils.findRequiredViewAsType(source, R.id.rc_chat, "field 'mChatView'", RecyclerView.class);
    target.mEnterEdit = Utils.findRequiredViewAsType(source, R.id.et_enter, "field 'mEnterEdit'", AtEditText.class);
    view = Utils.findRequiredView(source, R.id.iv_enter_img, "field 'mIvEnter' and method 'onImg'");
    target.mIvEnter = Utils.castView(view, R.id.iv_enter_img, "field 'mIvEnter'", ImageView.class);
    enterImgView = view;
    // DebouncingOnClickListener ignores a repeat click that arrives before the main thread has
    // finished handling the previous one, so a quick double tap calls onImg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImg();
      }
    });
    target.ll_enter = Utils.findRequiredViewAsType(source, R.id.ll_enter, "field 'll_enter'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_manager, "field 'ivManager' and method 'onManager'");
    target.ivManager = Utils.castView(view, R.id.iv_manager, "field 'ivManager'", ImageView.class);
    managerView = view;
    // Debounced in the same way, and forwards to onManager.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onManager();
      }
    });
    target.sendView = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'sendView'", TextView.class);
    target.vpEmotion = Utils.findRequiredViewAsType(source, R.id.vp_emotion, "field 'vpEmotion'", ViewPager.class);
    target.ivEnterEmotion = Utils.findRequiredViewAsType(source, R.id.iv_enter_emotion, "field 'ivEnterEmotion'", ImageView.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.llFunLayout = Utils.findRequiredViewAsType(source, R.id.ll_fun_layout, "field 'llFunLayout'", LinearLayout.class);
    target.llEmoticon = Utils.findRequiredViewAsType(source, R.id.ll_emotion, "field 'llEmoticon'", LinearLayout.class);
    // smart_refresh is also the id used by the room-list binding; each binding searches only
    // within its own source view.
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", VoiceSmartRefreshLayout.class);
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    target.ll_at = Utils.findRequiredViewAsType(source, R.id.ll_at, "field 'll_at'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatRoomFragment target = this.target;
    // A second unbind fails here, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChatView = null;
    target.mEnterEdit = null;
    target.mIvEnter = null;
    target.ll_enter = null;
    target.ivManager = null;
    target.sendView = null;
    target.vpEmotion = null;
    target.ivEnterEmotion = null;
    target.llSelect = null;
    target.llFunLayout = null;
    target.llEmoticon = null;
    target.mRefreshLayout = null;
    target.mTvReply = null;
    target.ll_at = null;

    // The fields are already null at this point, so the saved view references are the only way
    // left to remove the listeners.
    enterImgView.setOnClickListener(null);
    enterImgView = null;
    managerView.setOnClickListener(null);
    managerView = null;
  }
}
