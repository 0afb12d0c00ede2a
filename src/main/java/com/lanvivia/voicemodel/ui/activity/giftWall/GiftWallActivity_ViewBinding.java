/*
 * Connects GiftWallActivity to its layout: it looks up each annotated view by id and assigns it to
 * the activity's field. It also routes clicks on the back, record and help views to the activity's
 * onClick. unbind reverses this, nulling the fields and removing the listeners. Binding happens
 * once per instance, and unbind can run only once.
 */
package com.lanvivia.voicemodel.ui.activity.giftWall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.FixSvgaImageView;
import com.lanvivia.voicemodel.widget.RoundImageView;

/**
 * GiftWallActivity 礼物墙
 */
public class GiftWallActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind; a second unbind sees null and throws.
     */
    private GiftWallActivity target;

    /**
     * These views are kept only so unbind can remove their click listeners.
     */
    private View viewBack;
    private View viewRightClick;
    private View viewWhat;

    @UiThread
    public GiftWallActivity_ViewBinding(GiftWallActivity target) {
        // Binds against the window's decor view, so every id is looked up in the whole activity
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftWallActivity_ViewBinding(final GiftWallActivity target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // The description string names the field and the method that need this view, and is used
        // in the error when the id is missing.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'mIvBack' and method 'onClick'");
        target.mIvBack = Utils.castView(view, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        viewBack = view;
        // The debouncing listener drops rapid repeat clicks before forwarding the view to the
        // activity's single onClick switch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_right_click, "field 'mTvRightClick' and method 'onClick'");
        target.mTvRightClick = Utils.castView(view, R.id.tv_right_click, "field 'mTvRightClick'", TextView.class);
        viewRightClick = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.mIvHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'mIvHead'", RoundImageView.class);
        target.mIvHeadFrame = Utils.findRequiredViewAsType(source, R.id.iv_head_frame, "field 'mIvHeadFrame'", FixSvgaImageView.class);
        target.mTvGiftWallLv = Utils.findRequiredViewAsType(source, R.id.tv_gift_wall_lv, "field 'mTvGiftWallLv'", TextView.class);
        target.mTvGiftCont = Utils.findRequiredViewAsType(source, R.id.tv_gift_cont, "field 'mTvGiftCont'", TextView.class);
        target.mTvStarCont = Utils.findRequiredViewAsType(source, R.id.tv_star_cont, "field 'mTvStarCont'", TextView.class);
        target.recyclerLv = Utils.findRequiredViewAsType(source, R.id.recycler_lv, "field 'recyclerLv'", RecyclerView.class);
        target.tvLightStar = Utils.findRequiredViewAsType(source, R.id.tv_light_star, "field 'tvLightStar'", TextView.class);
        target.tvNeedStar = Utils.findRequiredViewAsType(source, R.id.tv_need_star, "field 'tvNeedStar'", TextView.class);
        target.recyclerType = Utils.findRequiredViewAsType(source, R.id.recycler_type, "field 'recyclerType'", RecyclerView.class);
        // The help icon has no field, so it is looked up only to attach the click handler.
        view = Utils.findRequiredView(source, R.id.iv_what, "method 'onClick'");
        viewWhat = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        GiftWallActivity target = this.target;
        // Guards against a double unbind, which would otherwise null fields twice and hit the
        // already-cleared view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mIvBack = null;
        target.mTvRightClick = null;
        target.mIvHead = null;
        target.mIvHeadFrame = null;
        target.mTvGiftWallLv = null;
        target.mTvGiftCont = null;
        target.mTvStarCont = null;
        target.recyclerLv = null;
        target.tvLightStar = null;
        target.tvNeedStar = null;
        target.recyclerType = null;

        // Listeners are removed before the references are dropped, so the views no longer hold the
        // activity through the anonymous listeners.
        viewBack.setOnClickListener(null);
        viewBack = null;
        viewRightClick.setOnClickListener(null);
        viewRightClick = null;
        viewWhat.setOnClickListener(null);
        viewWhat = null;
    }
}
