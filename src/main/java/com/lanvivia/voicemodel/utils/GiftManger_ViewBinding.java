/*
 * Binds a GiftManger's views from an inflated source view: each required view is looked up by id
 * and cast to its field's type, and six of them get a debouncing click listener that forwards to
 * target.onClick. The constructor must run on the UI thread after a layout containing every listed
 * id is in place, because a missing id or a wrong view type makes the required lookup throw.
 * unbind reverses the work by nulling the target's view fields and detaching every listener, and
 * it may run only once per binding.
 */
package com.lanvivia.voicemodel.utils;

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

public class GiftManger_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null value afterwards is how unbind detects that the bindings were
     * already cleared.
     */
    private GiftManger target;

    /**
     * Each of these view fields keeps a view whose click listener was set, so unbind can remove
     * that listener later; tv_recharge and tv_luck_box_desc are held only here and have no field
     * on the target.
     */
    private View view7f0b0411;

    private View view7f0b0335;

    private View view7f0b03d3;

    private View view7f0b03d5;

    private View view7f0b03ee;

    private View view7f0b03b7;

    @UiThread
    public GiftManger_ViewBinding(final GiftManger target, View source) {
        this.target = target;

        // Reused for every view that needs both a field cast and a click listener, so it is
        // reassigned before each use.
        View view;
        target.mRvGiftUser = Utils.findRequiredViewAsType(source, R.id.rv_gift_user, "field 'mRvGiftUser'", RecyclerView.class);
        target.mVpGift = Utils.findRequiredViewAsType(source, R.id.vp_gift, "field 'mVpGift'", ViewPager.class);
        // The description names both the field and the method, so the exception thrown for a
        // missing view points at both uses of the id.
        view = Utils.findRequiredView(source, R.id.tv_send, "field 'mTvSend' and method 'onClick'");
        target.mTvSend = Utils.castView(view, R.id.tv_send, "field 'mTvSend'", TextView.class);
        view7f0b0411 = view;
        // The debouncing listener drops repeat clicks that arrive before it re-enables itself on
        // the main thread, so a fast double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All six listeners call the same target.onClick with the clicked view, so that
                // method has to tell the buttons apart by the view it receives.
                target.onClick(p0);
            }
        });
        target.mTvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'mTvMoney'", TextView.class);
        target.mRvTab = Utils.findRequiredViewAsType(source, R.id.rv_tab, "field 'mRvTab'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_all_mic, "field 'mTvAllMic' and method 'onClick'");
        target.mTvAllMic = Utils.castView(view, R.id.tv_all_mic, "field 'mTvAllMic'", TextView.class);
        view7f0b0335 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mLlTab = Utils.findRequiredViewAsType(source, R.id.ll_tab, "field 'mLlTab'", LinearLayout.class);
        target.mTvPackDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvPackDesc'", TextView.class);
        target.mFlGiftUserContainer = Utils.findRequiredViewAsType(source, R.id.fl_gift_user_container, "field 'mFlGiftUserContainer'", FrameLayout.class);
        target.mFlLuckPreviewContainer = Utils.findRequiredViewAsType(source, R.id.fl_lucky_preview, "field 'mFlLuckPreviewContainer'", FrameLayout.class);
        target.mRvLuckyPreview = Utils.findRequiredViewAsType(source, R.id.rv_lucky_list, "field 'mRvLuckyPreview'", RecyclerView.class);
        target.mLlOpenLuckyContainer = Utils.findRequiredViewAsType(source, R.id.ll_open_lucky_container, "field 'mLlOpenLuckyContainer'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.tv_open_count, "field 'mTvOpenCount' and method 'onClick'");
        target.mTvOpenCount = Utils.castView(view, R.id.tv_open_count, "field 'mTvOpenCount'", TextView.class);
        view7f0b03d3 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_open_lucky, "field 'mTvOpenLucky' and method 'onClick'");
        target.mTvOpenLucky = Utils.castView(view, R.id.tv_open_lucky, "field 'mTvOpenLucky'", TextView.class);
        view7f0b03d5 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Only a click handler is bound for this id; the view is kept in this class alone so its
        // listener can be removed in unbind.
        view = Utils.findRequiredView(source, R.id.tv_recharge, "method 'onClick'");
        view7f0b03ee = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_luck_box_desc, "method 'onClick'");
        view7f0b03b7 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftManger target = this.target;
        // A second unbind call fails here rather than running into null fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so any later call to unbind takes the exception path
        // above.
        this.target = null;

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

        // Removing the listeners drops the anonymous classes that capture the target, so the views
        // no longer keep the GiftManger reachable.
        view7f0b0411.setOnClickListener(null);
        view7f0b0411 = null;
        view7f0b0335.setOnClickListener(null);
        view7f0b0335 = null;
        view7f0b03d3.setOnClickListener(null);
        view7f0b03d3 = null;
        view7f0b03d5.setOnClickListener(null);
        view7f0b03d5 = null;
        view7f0b03ee.setOnClickListener(null);
        view7f0b03ee = null;
        view7f0b03b7.setOnClickListener(null);
        view7f0b03b7 = null;
    }
}
