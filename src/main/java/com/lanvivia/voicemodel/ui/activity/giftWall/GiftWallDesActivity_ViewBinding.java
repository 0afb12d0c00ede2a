/*
 * Assigns the description screen's back icon, title and list from its layout to the activity's
 * fields, and clears them in unbind. No click handlers are attached here.
 */
package com.lanvivia.voicemodel.ui.activity.giftWall;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

/**
 * GiftWallDesActivity 礼物墙说明
 */
public class GiftWallDesActivity_ViewBinding implements Unbinder {
    private GiftWallDesActivity target;

    @UiThread
    public GiftWallDesActivity_ViewBinding(GiftWallDesActivity target) {
        // Uses the decor view as the root, so every id is looked up in the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftWallDesActivity_ViewBinding(GiftWallDesActivity target, View source) {
        this.target = target;

        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.recyclerDes = Utils.findRequiredViewAsType(source, R.id.recycler_des, "field 'recyclerDes'", RecyclerView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        GiftWallDesActivity target = this.target;
        // A second unbind throws, because target was already set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.tvTitle = null;
        target.recyclerDes = null;
    }
}
