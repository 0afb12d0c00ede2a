/*
 * Wires an envelope dialog's views to its fields and sends taps on nine views to the dialog's one
 * onClick handler, then undoes both on request. The constructor looks up each view by id inside a
 * source view and casts it where the field has a narrower type. It keeps every clickable view in a
 * field of its own so unbind can later detach that view's listener. Unbind clears the target
 * reference first, then nulls the dialog's view fields, then removes each listener, so an instance
 * can be unbound only once.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class EnvelopeDialog_ViewBinding implements Unbinder {
  /**
   * Dialog being bound; unbind sets it to null, and a null here is how a second unbind is
   * detected.
   */
  private EnvelopeDialog target;

  /**
   * Views that received a click listener, held only so unbind can remove those listeners; for the
   * five click-only views with no dialog field, these are the only references this class keeps.
   */
  private View introduceOneView;
  private View receiveView;
  private View rewardView;
  private View sendTooView;
  private View rulerView;
  private View closeView;
  private View introduceTwoView;
  private View shareOneView;
  private View shareTwoView;

  @UiThread
  public EnvelopeDialog_ViewBinding(EnvelopeDialog target) {
    // Uses the dialog window's decor view as the search root, so the dialog's content view must
    // already be set and its window present when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EnvelopeDialog_ViewBinding(final EnvelopeDialog target, View source) {
    this.target = target;

    // Each findRequired lookup throws an exception naming the quoted field or method when the id
    // is missing or the view has the wrong type, so a field is never left null.
    target.mLiContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLiContainer'", LinearLayout.class);
    View view;
    // Looked up once as a plain View so the same instance serves both the field cast and the click
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_introduce1, "field 'mTvIntroduce' and method 'onClick'");
    target.mTvIntroduce = Utils.castView(view, R.id.tv_introduce1, "field 'mTvIntroduce'", TextView.class);
    introduceOneView = view;
    // The debouncing listener drops a tap that arrives before the previous debounced tap has been
    // released on the main thread, so a fast double tap calls onClick once.
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", ImageView.class);
    target.mTvRuler = Utils.findRequiredViewAsType(source, R.id.tv_ruler, "field 'mTvRuler'", TextView.class);
    target.mTvRulerMore = Utils.findRequiredViewAsType(source, R.id.tv_ruler_more, "field 'mTvRulerMore'", ImageView.class);
    target.mIvOpenBg = Utils.findRequiredViewAsType(source, R.id.iv_open_bg, "field 'mIvOpenBg'", ImageView.class);
    target.mTvOpenRuler = Utils.findRequiredViewAsType(source, R.id.tv_open_ruler, "field 'mTvOpenRuler'", TextView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvQueueCount = Utils.findRequiredViewAsType(source, R.id.tv_queue_count, "field 'mTvQueueCount'", TextView.class);
    target.mLlResult = Utils.findRequiredViewAsType(source, R.id.ll_result, "field 'mLlResult'", LinearLayout.class);
    target.mIvHeadResult = Utils.findRequiredViewAsType(source, R.id.iv_head_result, "field 'mIvHeadResult'", ImageView.class);
    target.mTvNameResult = Utils.findRequiredViewAsType(source, R.id.tv_name_result, "field 'mTvNameResult'", TextView.class);
    target.mTvEnvelopeCrystal = Utils.findRequiredViewAsType(source, R.id.tv_envelope_result, "field 'mTvEnvelopeCrystal'", TextView.class);
    target.mTvFreeCount = Utils.findRequiredViewAsType(source, R.id.tv_free_count, "field 'mTvFreeCount'", TextView.class);
    target.mRvReceive = Utils.findRequiredViewAsType(source, R.id.rv_receive, "field 'mRvReceive'", RecyclerView.class);
    // Stored without a cast because the dialog field is a plain View.
    view = Utils.findRequiredView(source, R.id.fl_receive, "field 'mFlReceive' and method 'onClick'");
    target.mFlReceive = view;
    receiveView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_reward, "field 'tvReward' and method 'onClick'");
    target.tvReward = Utils.castView(view, R.id.tv_reward, "field 'tvReward'", TextView.class);
    rewardView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_me_send_too, "field 'tvMeSendToo' and method 'onClick'");
    target.tvMeSendToo = Utils.castView(view, R.id.tv_me_send_too, "field 'tvMeSendToo'", TextView.class);
    sendTooView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    // Click target only: no dialog field receives this view, so rulerView is the sole reference
    // kept here.
    view = Utils.findRequiredView(source, R.id.ll_ruler, "method 'onClick'");
    rulerView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.iv_close, "method 'onClick'");
    closeView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_introduce2, "method 'onClick'");
    introduceTwoView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_share1, "method 'onClick'");
    shareOneView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
    view = Utils.findRequiredView(source, R.id.tv_share2, "method 'onClick'");
    shareTwoView = view;
    view.setOnClickListener(
        new DebouncingOnClickListener() {
          @Override
          public void doClick(View p0) {
            target.onClick(p0);
          }
        });
  }

  /**
   * May run at most once per instance; a second call throws IllegalStateException because the
   * first call cleared target.
   */
  @Override
  @CallSuper
  public void unbind() {
    EnvelopeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other work, so even if a later step throws, the binding already counts as
    // released.
    this.target = null;

    // Drops the dialog's references to its views so they are not kept alive through these fields
    // after unbinding.
    target.mLiContainer = null;
    target.mTvIntroduce = null;
    target.mIvHead = null;
    target.mTvRuler = null;
    target.mTvRulerMore = null;
    target.mIvOpenBg = null;
    target.mTvOpenRuler = null;
    target.mTvName = null;
    target.mTvQueueCount = null;
    target.mLlResult = null;
    target.mIvHeadResult = null;
    target.mTvNameResult = null;
    target.mTvEnvelopeCrystal = null;
    target.mTvFreeCount = null;
    target.mRvReceive = null;
    target.mFlReceive = null;
    target.tvReward = null;
    target.tvMeSendToo = null;

    // Removing each listener cuts the link from the view back to the dialog held by the anonymous
    // listener; the local reference is dropped afterwards.
    introduceOneView.setOnClickListener(null);
    introduceOneView = null;
    receiveView.setOnClickListener(null);
    receiveView = null;
    rewardView.setOnClickListener(null);
    rewardView = null;
    sendTooView.setOnClickListener(null);
    sendTooView = null;
    rulerView.setOnClickListener(null);
    rulerView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    introduceTwoView.setOnClickListener(null);
    introduceTwoView = null;
    shareOneView.setOnClickListener(null);
    shareOneView = null;
    shareTwoView.setOnClickListener(null);
    shareTwoView = null;
  }
}
