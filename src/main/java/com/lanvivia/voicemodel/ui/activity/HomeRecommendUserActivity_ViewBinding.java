/*
 * Connects HomeRecommendUserActivity's list, title and refresh-layout fields to views found by ID
 * in the window's decor view or a given root, and sends back-icon clicks to the activity's click
 * method through a debouncing listener. Every lookup is required, so Utils.findRequiredView* fails
 * with a message naming the field when an ID is missing from the layout. Binding must therefore
 * happen after the content view is set. unbind nulls the fields and detaches the listener.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.VoiceRefreshLayout;

public class HomeRecommendUserActivity_ViewBinding implements Unbinder {
    private HomeRecommendUserActivity target;

    private View viewBack;

    @UiThread
    public HomeRecommendUserActivity_ViewBinding(HomeRecommendUserActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HomeRecommendUserActivity_ViewBinding(final HomeRecommendUserActivity target, View source) {
        this.target = target;

        View view;
        target.mRvRecommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'mRvRecommend'", RecyclerView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", VoiceRefreshLayout.class);
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        // Kept so unbind can remove the listener, which holds the activity through the anonymous
        // class.
        viewBack = view;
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
        HomeRecommendUserActivity target = this.target;
        // A second unbind finds target already null and throws, so each binding must be unbound
        // exactly once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRvRecommend = null;
        target.mTvTitle = null;
        target.mRefreshLayout = null;

        viewBack.setOnClickListener(null);
        viewBack = null;
    }
}
