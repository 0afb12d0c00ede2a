/*
 * Connects NewServiceInfoActivity to its layout. The constructor looks up each required view by
 * id, stores it in the activity's field, and gives fourteen clickable views a debounced listener
 * that forwards to target.onViewClicked. Those clickable views are also kept in this object's own
 * fields, including three that have no activity field, so unbind can detach their listeners later.
 * unbind may run only once: it clears the target reference, nulls every activity field the
 * constructor set and removes each click listener, so the activity stops holding these views.
 */
package com.lornelia.cloud.app.serviceinfo.serviceinfonew;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.CustomRoundAngleImageView;
import com.lornelia.cloud.wiget.view.ScrollTextView;
import com.lornelia.gamestream.core.widget.messageview.MarqueeView;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.opensource.svgaplayer.SVGAImageView;

public class NewServiceInfoActivity_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is how a second unbind is detected.
     */
    private NewServiceInfoActivity target;

    /**
     * Clickable views kept only so unbind can remove their listeners; those for
     * v_layer_show_input, fl_continue and iv_close_suspend are held nowhere else.
     */
    private View viewChooseArea;
    private View viewAssistant;
    private View viewDiscount;
    private View viewStart;
    private View viewOrder;
    private View viewMore;
    private View viewResetServer;
    private View viewCancelServer;
    private View viewAnnouncement;
    private View viewFriendRelay;
    private View viewShare;
    private View viewLayerShowInput;
    private View viewContinue;
    private View viewCloseSuspend;

    /**
     * Binds against the window's decor view, so it must run after the activity's content view is
     * set or the lookups fail.
     */
    @UiThread
    public NewServiceInfoActivity_ViewBinding(NewServiceInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NewServiceInfoActivity_ViewBinding(final NewServiceInfoActivity target, View source) {
        this.target = target;

        // Holder reused for each clickable view between lookup and listener setup.
        View view;
        target.mServiceRv = Utils.findRequiredViewAsType(source, R.id.rv_service, "field 'mServiceRv'", RecyclerView.class);
        target.mServiceBg = Utils.findRequiredViewAsType(source, R.id.rl_service_bg, "field 'mServiceBg'", RelativeLayout.class);
        target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
        target.mLayer = Utils.findRequiredView(source, R.id.v_layer, "field 'mLayer'");
        target.mvGameName = Utils.findRequiredViewAsType(source, R.id.mv_game_name, "field 'mvGameName'", MarqueeView.class);
        target.tvGameName = Utils.findRequiredViewAsType(source, R.id.tv_game_name, "field 'tvGameName'", TextView.class);
        // Fetched as a plain View first because the same view also gets the click listener;
        // castView then checks its type for the field.
        view = Utils.findRequiredView(source, R.id.tv_choose_area, "field 'tvChooseArea' and method 'onViewClicked'");
        target.tvChooseArea = Utils.castView(view, R.id.tv_choose_area, "field 'tvChooseArea'", TextView.class);
        viewChooseArea = view;
        // DebouncingOnClickListener keeps one enabled flag shared by all its listeners and
        // re-enables it with a post to the main thread, so a second tap on any bound view before
        // then is dropped; every handler here passes the clicked view to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_assistant, "field 'tvAssistant' and method 'onViewClicked'");
        target.tvAssistant = Utils.castView(view, R.id.tv_assistant, "field 'tvAssistant'", TextView.class);
        viewAssistant = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_discount, "field 'tvDiscount' and method 'onViewClicked'");
        target.tvDiscount = Utils.castView(view, R.id.tv_discount, "field 'tvDiscount'", TextView.class);
        viewDiscount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // tv_start gets no listener here; only fl_start does.
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tv_start, "field 'tvStart'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_start, "field 'flStart' and method 'onViewClicked'");
        target.flStart = Utils.castView(view, R.id.fl_start, "field 'flStart'", FrameLayout.class);
        viewStart = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llBottom = Utils.findRequiredViewAsType(source, R.id.ll_bottom, "field 'llBottom'", LinearLayout.class);
        target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
        view = Utils.findRequiredView(source, R.id.fl_order, "field 'flOrder' and method 'onViewClicked'");
        target.flOrder = Utils.castView(view, R.id.fl_order, "field 'flOrder'", FrameLayout.class);
        viewOrder = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llOrderBottom = Utils.findRequiredViewAsType(source, R.id.ll_order_bottom, "field 'llOrderBottom'", LinearLayout.class);
        target.tvHasOrderNum = Utils.findRequiredViewAsType(source, R.id.tv_has_order_num, "field 'tvHasOrderNum'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_more, "field 'ivMore' and method 'onViewClicked'");
        target.ivMore = Utils.castView(view, R.id.iv_more, "field 'ivMore'", ImageView.class);
        viewMore = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.ivDefaultBg = Utils.findRequiredViewAsType(source, R.id.iv_default_bg, "field 'ivDefaultBg'", ImageView.class);
        target.llContinueBottom = Utils.findRequiredViewAsType(source, R.id.ll_continue_bottom, "field 'llContinueBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_reset_server, "field 'tvResetServer' and method 'onViewClicked'");
        target.tvResetServer = Utils.castView(view, R.id.tv_reset_server, "field 'tvResetServer'", TextView.class);
        viewResetServer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_server, "field 'tvCancelServer' and method 'onViewClicked'");
        target.tvCancelServer = Utils.castView(view, R.id.tv_cancel_server, "field 'tvCancelServer'", TextView.class);
        viewCancelServer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvContinue = Utils.findRequiredViewAsType(source, R.id.tv_continue, "field 'tvContinue'", TextView.class);
        target.flAssistant = Utils.findRequiredViewAsType(source, R.id.fl_assistant, "field 'flAssistant'", FrameLayout.class);
        target.rivAssistant = Utils.findRequiredViewAsType(source, R.id.riv_assistant, "field 'rivAssistant'", CustomRoundAngleImageView.class);
        target.ivAnnouncement = Utils.findRequiredViewAsType(source, R.id.iv_announcement, "field 'ivAnnouncement'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_announcement, "field 'tvAnnouncement' and method 'onViewClicked'");
        target.tvAnnouncement = Utils.castView(view, R.id.tv_announcement, "field 'tvAnnouncement'", ScrollTextView.class);
        viewAnnouncement = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.llAnnouncement = Utils.findRequiredViewAsType(source, R.id.ll_announcement, "field 'llAnnouncement'", LinearLayout.class);
        target.ivSuspendView = Utils.findRequiredViewAsType(source, R.id.iv_suspend_view, "field 'ivSuspendView'", SVGAImageView.class);
        target.llSuspendView = Utils.findRequiredViewAsType(source, R.id.ll_suspend_view, "field 'llSuspendView'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_friend_relay, "field 'mIvFriendRelay' and method 'onViewClicked'");
        target.mIvFriendRelay = Utils.castView(view, R.id.iv_friend_relay, "field 'mIvFriendRelay'", FixSvgaImageView.class);
        viewFriendRelay = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onViewClicked'");
        target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        viewShare = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // No activity field for this view: it is bound only for its click, and its reference lives
        // only in viewLayerShowInput.
        view = Utils.findRequiredView(source, R.id.v_layer_show_input, "method 'onViewClicked'");
        viewLayerShowInput = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // Same for fl_continue, while tv_continue was bound above as a field without a listener.
        view = Utils.findRequiredView(source, R.id.fl_continue, "method 'onViewClicked'");
        viewContinue = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_suspend, "method 'onViewClicked'");
        viewCloseSuspend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    /**
     * CallSuper makes subclasses that override this still run this cleanup.
     */
    @Override
    @CallSuper
    public void unbind() {
        NewServiceInfoActivity target = this.target;
        // A second call finds the target already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the check above catches any later call.
        this.target = null;

        // Nulls the same activity fields the constructor set, so the activity no longer holds
        // these views.
        target.mServiceRv = null;
        target.mServiceBg = null;
        target.mRlBottom = null;
        target.mLayer = null;
        target.mvGameName = null;
        target.tvGameName = null;
        target.tvChooseArea = null;
        target.tvAssistant = null;
        target.tvDiscount = null;
        target.tvStart = null;
        target.flStart = null;
        target.llBottom = null;
        target.tvOrder = null;
        target.flOrder = null;
        target.llOrderBottom = null;
        target.tvHasOrderNum = null;
        target.ivMore = null;
        target.ivDefaultBg = null;
        target.llContinueBottom = null;
        target.tvResetServer = null;
        target.tvCancelServer = null;
        target.tvContinue = null;
        target.flAssistant = null;
        target.rivAssistant = null;
        target.ivAnnouncement = null;
        target.tvAnnouncement = null;
        target.llAnnouncement = null;
        target.ivSuspendView = null;
        target.llSuspendView = null;
        target.mIvFriendRelay = null;
        target.mIvShare = null;

        // Listeners are removed through the stored views, because the activity fields are already
        // null and three of these views never had one; each listener captured target, so detaching
        // drops that reference.
        viewChooseArea.setOnClickListener(null);
        viewChooseArea = null;
        viewAssistant.setOnClickListener(null);
        viewAssistant = null;
        viewDiscount.setOnClickListener(null);
        viewDiscount = null;
        viewStart.setOnClickListener(null);
        viewStart = null;
        viewOrder.setOnClickListener(null);
        viewOrder = null;
        viewMore.setOnClickListener(null);
        viewMore = null;
        viewResetServer.setOnClickListener(null);
        viewResetServer = null;
        viewCancelServer.setOnClickListener(null);
        viewCancelServer = null;
        viewAnnouncement.setOnClickListener(null);
        viewAnnouncement = null;
        viewFriendRelay.setOnClickListener(null);
        viewFriendRelay = null;
        viewShare.setOnClickListener(null);
        viewShare = null;
        viewLayerShowInput.setOnClickListener(null);
        viewLayerShowInput = null;
        viewContinue.setOnClickListener(null);
        viewContinue = null;
        viewCloseSuspend.setOnClickListener(null);
        viewCloseSuspend = null;
    }
}
