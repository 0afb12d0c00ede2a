/*
 * Binds RoomUsersView's views in the ButterKnife pattern. The constructor assigns five required
 * views to the target's fields, checking each one's type. It attaches debouncing click listeners,
 * which call target.click, to iv_head, tv_fan_member and tv_chat. The last two are looked up only
 * for their listeners and have no field. unbind nulls the fields, detaches the three listeners,
 * and may be called only once.
 */
package com.lanvivia.voicemodel.widget.room.component;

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

public class RoomUsersView_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, and used as the guard against a second call.
     */
    private RoomUsersView target;

    private View headView;
    private View fanMemberView;
    private View chatView;

    @UiThread
    public RoomUsersView_ViewBinding(RoomUsersView target) {
        // The view inflated its layout into itself, so it serves as both target and search root.
        this(target, target);
    }

    @UiThread
    public RoomUsersView_ViewBinding(final RoomUsersView target, View source) {
        this.target = target;

        View view;
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
        // iv_head is both a field and a click source, so it is found once, cast for the field, and
        // kept for unbinding.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'mIvHead' and method 'click'");
        target.mIvHead = Utils.castView(view, R.id.iv_head, "field 'mIvHead'", ImageView.class);
        headView = view;
        // The debounced listener forwards the tap to click, which dispatches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.mTvFanNum = Utils.findRequiredViewAsType(source, R.id.tv_fan_num, "field 'mTvFanNum'", TextView.class);
        target.mRvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'mRvUser'", RecyclerView.class);
        target.mSvgWear = Utils.findRequiredViewAsType(source, R.id.svg_wear, "field 'mSvgWear'", FixSvgaImageView.class);
        // tv_fan_member has no field. It is found only to hang the click listener on it and kept
        // so unbind can remove it.
        view = Utils.findRequiredView(source, R.id.tv_fan_member, "method 'click'");
        fanMemberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        // Same as the fan member entry: tv_chat is looked up only for its click listener.
        view = Utils.findRequiredView(source, R.id.tv_chat, "method 'click'");
        chatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomUsersView target = this.target;
        // A repeated unbind throws IllegalStateException, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvName = null;
        target.mIvHead = null;
        target.mTvFanNum = null;
        target.mRvUser = null;
        target.mSvgWear = null;

        // Removing the three listeners drops their references to the target view after the fields
        // are cleared.
        headView.setOnClickListener(null);
        headView = null;
        fanMemberView.setOnClickListener(null);
        fanMemberView = null;
        chatView.setOnClickListener(null);
        chatView = null;
    }
}
