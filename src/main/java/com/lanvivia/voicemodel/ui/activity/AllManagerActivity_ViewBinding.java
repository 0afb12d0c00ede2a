/*
 * Binds AllManagerActivity's view fields and its back handler to the views of a layout, and
 * unbinds them again. The constructor finds each view by id under a root view and stores it in the
 * activity, then wires the back button to target.back(). unbind() undoes this once and throws on
 * any later call, so each binding is meant to be bound once and unbound once.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.RoundImageView;
import com.lanvivia.voicemodel.widget.VoiceSmartRefreshLayout;

public class AllManagerActivity_ViewBinding implements Unbinder {
    private AllManagerActivity target;

    private View viewBack;

    @UiThread
    public AllManagerActivity_ViewBinding(AllManagerActivity target) {
        // Uses the window's decor view as the search root, so every id must exist somewhere in the
        // activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AllManagerActivity_ViewBinding(final AllManagerActivity target, View source) {
        this.target = target;

        View view;
        // Each lookup throws if the id is missing or the view has another type; the quoted text
        // only names the field in that error message.
        target.rcManager = Utils.findRequiredViewAsType(source, R.id.rc_manager, "field 'rcManager'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh, "field 'mRefreshLayout'", VoiceSmartRefreshLayout.class);
        target.recyclerTop = Utils.findRequiredViewAsType(source, R.id.recycler_top, "field 'recyclerTop'", RecyclerView.class);
        target.llGroup = Utils.findRequiredViewAsType(source, R.id.ll_group, "field 'llGroup'", LinearLayout.class);
        target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", RoundImageView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        target.tvManager = Utils.findRequiredViewAsType(source, R.id.tv_manager, "field 'tvManager'", TextView.class);
        target.tvMember = Utils.findRequiredViewAsType(source, R.id.tv_member, "field 'tvMember'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'back'");
        // Kept so unbind() can detach the listener from this exact view.
        viewBack = view;
        // The debouncing listener drops a repeat click that comes in quick succession, so a double
        // tap does not run back() twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.back();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AllManagerActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields, so any later call fails the check above instead
        // of clearing everything twice.
        this.target = null;

        target.rcManager = null;
        target.tv_title = null;
        target.mRefreshLayout = null;
        target.recyclerTop = null;
        target.llGroup = null;
        target.ivHead = null;
        target.tvName = null;
        target.tvManager = null;
        target.tvMember = null;

        // Removing the listener stops the view from keeping the activity reachable through the
        // anonymous class.
        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
