/*
 * Butter Knife view binding for GiftContainerView. The constructor looks up the gift user list,
 * gift pager, tabs, lucky-box preview and text views in a source view and stores them in the
 * target's fields. It also hooks seven clickable views to the target's single onClick. unbind
 * reverses this by nulling those fields and removing the listeners, and it may run only once.
 * Every lookup must succeed, so the layout has to contain every id used here.
 */
package com.lanvivia.voicemodel.widget.giftcontainer;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class GiftContainerView_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; null marks the binding as already released.
     */
    private GiftContainerView target;

    /**
     * Each clickable view is kept so that unbind can remove its listener; tv_recharge and
     * tv_luck_box_desc are kept only for that, since they have no target field.
     */
    private View sendView;
    private View allMicView;
    private View packDescView;
    private View openCountView;
    private View openLuckyView;
    private View rechargeView;
    private View luckBoxDescView;

    @UiThread
    public GiftContainerView_ViewBinding(GiftContainerView target) {
        // Uses the target itself as the root for all lookups.
        this(target, target);
    }

    @UiThread
    public GiftContainerView_ViewBinding(final GiftContainerView target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException, quoting the description string,
        // when the id is missing or the view has the wrong type.
        target.mRvGiftUser = Utils.findRequiredViewAsType(source, R.id.rv_gift_user, "field 'mRvGiftUser'", RecyclerView.class);
        target.mVpGift = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'mVpGift'", ViewPager.class);
        // Each clickable view is found once and then cast for the field, so the same view object
        // fills the field and also gets the listener.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
        target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
        sendView = view;
        // DebouncingOnClickListener drops further clicks until the main thread posts it
        // re-enabled. Its enabled flag is shared by all such listeners, so one tap briefly blocks
        // the others too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every bound click goes to the same onClick, which has to tell the views apart by
                // id.
                target.onClick(v);
            }
        });
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mRvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'mRvTab'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_all_mic, "field 'mTvAllMic' and method 'onClick'");
        target.mTvAllMic = Utils.castView(view, R.id.tv_all_mic, "field 'mTvAllMic'", TextView.class);
        allMicView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The tab bar must be a GiftTabView in the layout, or the cast fails.
        target.mLlTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mLlTab'", GiftTabView.class);
        view = Utils.findRequiredView(source, R.id.tv_desc, "field 'mTvPackDesc' and method 'onClick'");
        target.mTvPackDesc = Utils.castView(view, R.id.tv_desc, "field 'mTvPackDesc'", TextView.class);
        packDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mFlGiftUserContainer = Utils.findRequiredViewAsType(source, R.id.fl_gift_user_container, "field 'mFlGiftUserContainer'", FrameLayout.class);
        target.mFlLuckPreviewContainer = Utils.findRequiredViewAsType(source, R.id.fl_lucky_preview, "field 'mFlLuckPreviewContainer'", FrameLayout.class);
        target.mRvLuckyPreview = Utils.findRequiredViewAsType(source, R.id.rv_lucky_list, "field 'mRvLuckyPreview'", RecyclerView.class);
        target.mLlOpenLuckyContainer = Utils.findRequiredViewAsType(source, R.id.ll_open_lucky_container, "field 'mLlOpenLuckyContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_open_count, "field 'mTvOpenCount' and method 'onClick'");
        target.mTvOpenCount = Utils.castView(view, R.id.tv_open_count, "field 'mTvOpenCount'", TextView.class);
        openCountView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_open_lucky, "field 'mTvOpenLucky' and method 'onClick'");
        target.mTvOpenLucky = Utils.castView(view, R.id.tv_open_lucky, "field 'mTvOpenLucky'", TextView.class);
        openLuckyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Bound for clicks only; no target field holds this view.
        view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
        rechargeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_luck_box_desc, "method 'onClick'");
        luckBoxDescView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // Copying to a local lets the field be cleared first, so a second unbind hits the null
        // check and throws.
        GiftContainerView target = this.target;
        if (null == target) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Nulling the fields releases the views from the target after unbind.
        target.mRvGiftUser = null;
        target.mVpGift = null;
        target.mTvSend = null;
        target.mTvMoney = null;
        target.mRvTab = null;
        target.mTvAllMic = null;
        target.mLlTab = null;
        target.mTvPackDesc = null;
        target.mFlGiftUserContainer = null;
        target.mFlLuckPreviewContainer = null;
        target.mRvLuckyPreview = null;
        target.mLlOpenLuckyContainer = null;
        target.mTvOpenCount = null;
        target.mTvOpenLucky = null;

        // Removing the listeners drops the anonymous classes that still reference the target.
        sendView.setOnClickListener(null);
        sendView = null;
        allMicView.setOnClickListener(null);
        allMicView = null;
        packDescView.setOnClickListener(null);
        packDescView = null;
        openCountView.setOnClickListener(null);
        openCountView = null;
        openLuckyView.setOnClickListener(null);
        openLuckyView = null;
        rechargeView.setOnClickListener(null);
        rechargeView = null;
        luckBoxDescView.setOnClickListener(null);
        luckBoxDescView = null;
    }
}
