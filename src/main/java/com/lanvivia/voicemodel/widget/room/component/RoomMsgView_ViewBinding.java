/*
 * Connects a RoomMsgView's annotated fields to views looked up by id and routes clicks from ten
 * views to its click method. The constructor finds each required view in the source tree and casts
 * it where the field needs a narrower type. It stores the view on the target and, for clickable
 * views, installs a debouncing listener and keeps its own reference to that view. unbind reverses
 * this once: it clears the target's fields, then removes and forgets each stored listener, so a
 * second call fails. The private-message and more-fun buttons get listeners but no target field.
 */
package com.lanvivia.voicemodel.widget.room.component;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;

public class RoomMsgView_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which also serves as the sign that bindings were already cleared.
     */
    private RoomMsgView target;

    /**
     * These references are kept only so unbind can detach the click listeners. The target's fields
     * alone would not cover iv_private_msg and iv_more_fun, which have no field.
     */
    private View viewFlEnvelope;
    private View viewIvStepRoom;
    private View viewIvPrivateMsg;
    private View viewTvJoinVoice;
    private View viewIvJoinVoice;
    private View viewIvRecharge;
    private View viewIvGift;
    private View viewIvTextEnter;
    private View viewIvScratch;
    private View viewIvMoreFun;

    @UiThread
    public RoomMsgView_ViewBinding(RoomMsgView target) {
        // Uses the target itself as the root to search, for a view whose own children carry the
        // ids.
        this(target, target);
    }

    @UiThread
    public RoomMsgView_ViewBinding(final RoomMsgView target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is absent, with the quoted description in the
        // message. A layout that drops one of these ids therefore fails here at construction
        // rather than later.
        view = Utils.findRequiredView(source, R.id.fl_envelope, "field 'mFlEnvelope' and method 'click'");
        target.mFlEnvelope = view;
        viewFlEnvelope = view;
        // Each debouncing listener drops rapid repeat clicks and forwards the rest to
        // target.click, which switches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_step_room, "field 'mIvStepRoom' and method 'click'");
        target.mIvStepRoom = view;
        viewIvStepRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // findRequiredViewAsType finds and type-checks in one step; it is used for views that need
        // no click listener.
        target.mLlPendant = Utils.findRequiredViewAsType(source, R.id.ll_pendant, "field 'mLlPendant'", LinearLayout.class);
        target.mIvInputEnterFun = Utils.findRequiredViewAsType(source, R.id.iv_input_enter_fan, "field 'mIvInputEnterFun'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_text_enter, "field 'mTvTextEnter' and method 'click'");
        // The field is a TextView even though the id is named like an image. castView fails if the
        // layout puts another view type there.
        target.mTvTextEnter = Utils.castView(view, R.id.iv_text_enter, "field 'mTvTextEnter'", TextView.class);
        viewIvTextEnter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Bound as a plain View, so no cast is needed.
        target.mViewInputLine = Utils.findRequiredView(source, R.id.view_input_line, "field 'mViewInputLine'");
        view = Utils.findRequiredView(source, R.id.tv_join_voice, "field 'mTvJoinVoice' and method 'click'");
        target.mTvJoinVoice = Utils.castView(view, R.id.tv_join_voice, "field 'mTvJoinVoice'", TextView.class);
        viewTvJoinVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_join_voice, "field 'mIvJoinVoice' and method 'click'");
        target.mIvJoinVoice = Utils.castView(view, R.id.iv_join_voice, "field 'mIvJoinVoice'", ImageView.class);
        viewIvJoinVoice = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mIvGiftTip = Utils.findRequiredViewAsType(source, R.id.iv_gift_tip, "field 'mIvGiftTip'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_recharge, "field 'mIvRecharge' and method 'click'");
        target.mIvRecharge = Utils.castView(view, R.id.iv_recharge, "field 'mIvRecharge'", ImageView.class);
        viewIvRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mIvRechargeTip = Utils.findRequiredViewAsType(source, R.id.iv_recharge_tip, "field 'mIvRechargeTip'", ImageView.class);
        target.mViewPrivateMsgTip = Utils.findRequiredView(source, R.id.view_private_new_msg, "field 'mViewPrivateMsgTip'");
        target.mTvEnvelopeTime = Utils.findRequiredViewAsType(source, R.id.tv_envelope_time, "field 'mTvEnvelopeTime'", TextView.class);
        target.mTvEnvelopeCount = Utils.findRequiredViewAsType(source, R.id.tv_envelope_count, "field 'mTvEnvelopeCount'", TextView.class);
        target.mIvEnvelopeCountBg = Utils.findRequiredViewAsType(source, R.id.iv_count_bg, "field 'mIvEnvelopeCountBg'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.iv_scratch, "field 'ivScratch' and method 'click'");
        target.ivScratch = Utils.castView(view, R.id.iv_scratch, "field 'ivScratch'", FixSvgaImageView.class);
        viewIvScratch = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_gift, "field 'mIvGift' and method 'click'");
        target.mIvGift = Utils.castView(view, R.id.iv_gift, "field 'mIvGift'", FixSvgaImageView.class);
        viewIvGift = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        // Bound for its click only; no field on the target receives this view.
        view = Utils.findRequiredView(source, R.id.iv_private_msg, "method 'click'");
        viewIvPrivateMsg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_more_fun, "method 'click'");
        viewIvMoreFun = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copied to a local before the field is nulled, so the rest of the method can still clear
        // the target's views.
        RoomMsgView target = this.target;
        if (target == null) {
            // A second unbind is an error rather than a no-op.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Drops every view reference bound above. A RoomMsgView method that dereferences one of
        // these fields afterwards, such as setInputFansIcon, would then throw
        // NullPointerException. msgList and imTextAdapter are not bound here and stay set.
        target.mFlEnvelope = null;
        target.mIvStepRoom = null;
        target.mLlPendant = null;
        target.mIvInputEnterFun = null;
        target.mTvTextEnter = null;
        target.mViewInputLine = null;
        target.mTvJoinVoice = null;
        target.mIvJoinVoice = null;
        target.mIvGiftTip = null;
        target.mIvRecharge = null;
        target.mIvRechargeTip = null;
        target.mViewPrivateMsgTip = null;
        target.mTvEnvelopeTime = null;
        target.mTvEnvelopeCount = null;
        target.mIvEnvelopeCountBg = null;
        target.ivScratch = null;
        target.mIvGift = null;

        // Clearing each listener releases the anonymous listener that captured the target, and
        // then the stored view reference is dropped as well.
        viewFlEnvelope.setOnClickListener(null);
        viewFlEnvelope = null;
        viewIvStepRoom.setOnClickListener(null);
        viewIvStepRoom = null;
        viewIvTextEnter.setOnClickListener(null);
        viewIvTextEnter = null;
        viewTvJoinVoice.setOnClickListener(null);
        viewTvJoinVoice = null;
        viewIvJoinVoice.setOnClickListener(null);
        viewIvJoinVoice = null;
        viewIvRecharge.setOnClickListener(null);
        viewIvRecharge = null;
        viewIvScratch.setOnClickListener(null);
        viewIvScratch = null;
        viewIvGift.setOnClickListener(null);
        viewIvGift = null;
        viewIvPrivateMsg.setOnClickListener(null);
        viewIvPrivateMsg = null;
        viewIvMoreFun.setOnClickListener(null);
        viewIvMoreFun = null;
    }
}
