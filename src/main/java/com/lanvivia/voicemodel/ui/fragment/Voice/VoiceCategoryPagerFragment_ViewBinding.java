/*
 * Butter Knife binding for VoiceCategoryPagerFragment. The constructor looks up each annotated
 * view in the inflated layout, writes it into the fragment's fields, and routes clicks on the four
 * listed views to the fragment's onClick. Every lookup is required, so a layout missing any of
 * these ids fails at bind time rather than later. unbind reverses all of this and may run only
 * once.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import com.google.android.material.tabs.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.VoiceViewPager;

public class VoiceCategoryPagerFragment_ViewBinding implements Unbinder {
    /**
     * Held only between construction and unbind; null afterwards marks the binding as cleared.
     */
    private VoiceCategoryPagerFragment target;

    /**
     * Kept so unbind can remove the click listeners. Three of these views have no field on the
     * fragment at all.
     */
    private View funView;
    private View llUntView;
    private View btnCloseView;
    private View btnForgetView;

    @UiThread
    public VoiceCategoryPagerFragment_ViewBinding(VoiceCategoryPagerFragment target, View source) {
        this.target = target;

        View view;
        target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.voice_tab, "field 'mTabLayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", VoiceViewPager.class);
        target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
        target.mYouthLayout = Utils.findRequiredView(source, R.id.layout_younth, "field 'mYouthLayout'");

        view = Utils.findRequiredView(source, R.id.iv_fun, "field 'ivFun' and method 'onClick'");
        // iv_fun is both a field and a click target, so one lookup result is cast for the field
        // and reused for the listener.
        target.ivFun = Utils.castView(view, R.id.iv_fun, "field 'ivFun'", ImageView.class);
        funView = view;
        // The debouncing listener ignores clicks that arrive right after one it accepted, so a
        // quick double tap calls onClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.ll_unt, "method 'onClick'");
        llUntView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_close, "method 'onClick'");
        btnCloseView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.btn_forget, "method 'onClick'");
        btnForgetView = view;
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
        VoiceCategoryPagerFragment target = this.target;
        // A second unbind throws, since the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTabLayout = null;
        target.mViewPager = null;
        target.rlTop = null;
        target.mYouthLayout = null;
        target.ivFun = null;

        // Listeners are removed before the references are dropped, so these views no longer call
        // into the fragment.
        funView.setOnClickListener(null);
        funView = null;
        llUntView.setOnClickListener(null);
        llUntView = null;
        btnCloseView.setOnClickListener(null);
        btnCloseView = null;
        btnForgetView.setOnClickListener(null);
        btnForgetView = null;
    }
}
