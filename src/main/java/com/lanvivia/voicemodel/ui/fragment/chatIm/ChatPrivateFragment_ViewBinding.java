/*
 * Binds the message list, input row, emoticon pager and reply views of a ChatPrivateFragment from
 * a layout root, and wires two click handlers to the fragment's onImg and onManager. The
 * constructor looks up each view by id; a required id missing from the layout makes the lookup
 * throw. The two clicked views are kept in fields so that unbind can detach their listeners. Calls
 * must go construct, then unbind once.
 */
package com.lanvivia.voicemodel.ui.fragment.chatIm;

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

public class ChatPrivateFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which then marks the bindings as cleared.
   */
  private ChatPrivateFragment target;

  /**
   * Kept only so unbind can remove the click listener from the iv_enter_img view.
   */
  private View enterImgView;

  private View managerView;

  @UiThread
  public ChatPrivateFragment_ViewBinding(final ChatPrivateFragment target, View source) {
    this.target = target;

    // Required view
    target.mChatView = Utils.findRequiredViewAsType(source, R.id.rc_chat, "field 'mChatView'", RecyclerView.class);
    target.mEnterEdit = Utils.findRequiredViewAsType(source, R.id.et_enter, "field 'mEnterEdit'", AtEditText.class);
    // Looked up once as a plain View so the same instance can be cast into the field and also
    // given the click listener.
    View view = Utils.findRequiredView(source, R.id.iv_enter_img, "field 'mIvEnter' and method 'onImg'");
    target.mIvEnter = Utils.castView(view, R.id.iv_enter_img, "field 'mIvEnter'", ImageView.class);
    enterImgView = view;
    // The debouncing listener ignores further taps until its re-enable runs on the main thread, so
    // a fast double tap calls onImg once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onImg();
      }
    });
    target.ll_enter = Utils.findRequiredViewAsType(source, R.id.ll_enter, "field 'll_enter'", LinearLayout.class);
    managerView = Utils.findRequiredView(source, R.id.iv_manager, "field 'ivManager' and method 'onManager'");
    target.ivManager = Utils.castView(managerView, R.id.iv_manager, "field 'ivManager'", ImageView.class);
    managerView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onManager();
      }
    });
    target.sendView = Utils.findRequiredViewAsType(source, R.id.tv_send, "field 'sendView'", TextView.class);
    target.vpEmotion = Utils.findRequiredViewAsType(source, R.id.vp_emotion, "field 'vpEmotion'", ViewPager.class);
    target.ivEnterEmotion = Utils.findRequiredViewAsType(source, R.id.iv_enter_emotion, "field 'ivEnterEmotion'", ImageView.class);
    target.llSelect = Utils.findRequiredViewAsType(source, R.id.ll_select, "field 'llSelect'", LinearLayout.class);
    target.llFunLayout = Utils.findRequiredViewAsType(source, R.id.ll_fun_layout, "field 'llFunLayout'", LinearLayout.class);
    target.llEmoticon = Utils.findRequiredViewAsType(source, R.id.ll_emotion, "field 'llEmoticon'", LinearLayout.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", VoiceSmartRefreshLayout.class);
    target.mTvReply = Utils.findRequiredViewAsType(source, R.id.tv_reply, "field 'mTvReply'", TextView.class);
    target.ll_at = Utils.findRequiredViewAsType(source, R.id.ll_at, "field 'll_at'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatPrivateFragment target = this.target;
    // A second unbind finds target null and fails loudly instead of passing silently.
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

    // Each anonymous listener captures target, so the listeners are removed to stop the views from
    // holding the fragment.
    enterImgView.setOnClickListener(null);
    enterImgView = null;
    managerView.setOnClickListener(null);
    managerView = null;
  }
}
