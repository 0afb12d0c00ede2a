/*
 * Butter Knife binding for VoiceRoomListNewFragment. The constructor fills seventeen view fields
 * from the inflated layout, covering the room list, the empty and recommendation areas, a refresh
 * layout, a message banner with its dot row, and a chat-apply strip. Clicks on fl_bottom and
 * tv_chat_apply both go to the fragment's click method. Every lookup is required, so a missing id
 * or a view of the wrong type fails at bind time rather than on first use. unbind nulls the same
 * fields and listeners and rejects a second call.
 */
package com.lanvivia.voicemodel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.ShadowViewCard;
import com.lanvivia.voicemodel.widget.VoiceSmartRefreshLayout;

public class VoiceRoomListNewFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind; null means the binding has already been
     * released.
     */
    private VoiceRoomListNewFragment target;

    /**
     * The two clickable views are kept separately from the fragment's fields so unbind can detach
     * their listeners.
     */
    private View flBottomView;
    private View tvChatApplyView;

    @UiThread
    public VoiceRoomListNewFragment_ViewBinding(VoiceRoomListNewFragment target, View source) {
        this.target = target;

        View view;
        target.tvChatCount = Utils.findRequiredViewAsType(source, R.id.tv_chat_count, "field 'tvChatCount'", TextView.class);
        target.rcRoomList = Utils.findRequiredViewAsType(source, R.id.rc_room_list, "field 'rcRoomList'", RecyclerView.class);
        target.rcChatEmpty = Utils.findRequiredViewAsType(source, R.id.rc_chat_empty, "field 'rcChatEmpty'", RecyclerView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", VoiceSmartRefreshLayout.class);
        target.mEmptyView = Utils.findRequiredView(source, R.id.ll_empty, "field 'mEmptyView'");
        target.mTvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.tv_recommend_title, "field 'mTvRecommendTitle'", TextView.class);
        // fl_bottom is stored uncast as a plain View, both in mLlBottom and for the listener.
        view = Utils.findRequiredView(source, R.id.fl_bottom, "field 'mLlBottom' and method 'click'");
        target.mLlBottom = view;
        flBottomView = view;
        // Clicks pass through a debouncing listener, so a quick repeated tap reaches click only
        // once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tvChatName = Utils.findRequiredViewAsType(source, R.id.tv_chat_name, "field 'tvChatName'", TextView.class);
        target.mBannerImMsg = Utils.findRequiredViewAsType(source, R.id.banner_im_msg, "field 'mBannerImMsg'", ViewPager.class);
        target.mllDot = Utils.findRequiredViewAsType(source, R.id.ll_dot, "field 'mllDot'", LinearLayout.class);
        // rl_top is cast to LinearLayout here, so the layout must use that type for this id or
        // binding fails.
        target.mRlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'mRlTop'", LinearLayout.class);
        target.mRlChatLayout = Utils.findRequiredViewAsType(source, R.id.rl_chat_layout, "field 'mRlChatLayout'", RelativeLayout.class);
        target.mTvOnlineRoomTitle = Utils.findRequiredViewAsType(source, R.id.tv_online_room, "field 'mTvOnlineRoomTitle'", TextView.class);
        // mEmptyView and mLlEmptyRecommend are bound as plain Views with no type check.
        target.mLlEmptyRecommend = Utils.findRequiredView(source, R.id.ll_empty_recommend, "field 'mLlEmptyRecommend'");
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", ShadowViewCard.class);
        view = Utils.findRequiredView(source, R.id.tv_chat_apply, "field 'tvChatApply' and method 'click'");
        // tv_chat_apply is both a TextView field and a click target, so the same lookup is cast
        // for the field and reused for the listener.
        target.tvChatApply = Utils.castView(view, R.id.tv_chat_apply, "field 'tvChatApply'", TextView.class);
        tvChatApplyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.tvChatApplyCount = Utils.findRequiredViewAsType(source, R.id.tv_chat_apply_count, "field 'tvChatApplyCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceRoomListNewFragment target = this.target;
        // Throws on a second unbind because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here, so the fragment holds none of these
        // views after unbind.
        target.tvChatCount = null;
        target.rcRoomList = null;
        target.rcChatEmpty = null;
        target.mRefreshLayout = null;
        target.mEmptyView = null;
        target.mTvRecommendTitle = null;
        target.mLlBottom = null;
        target.tvChatName = null;
        target.mBannerImMsg = null;
        target.mllDot = null;
        target.mRlTop = null;
        target.mRlChatLayout = null;
        target.mTvOnlineRoomTitle = null;
        target.mLlEmptyRecommend = null;
        target.cardView = null;
        target.tvChatApply = null;
        target.tvChatApplyCount = null;

        // Listeners are detached so the retained views stop forwarding clicks to the fragment.
        flBottomView.setOnClickListener(null);
        flBottomView = null;
        tvChatApplyView.setOnClickListener(null);
        tvChatApplyView = null;
    }
}
