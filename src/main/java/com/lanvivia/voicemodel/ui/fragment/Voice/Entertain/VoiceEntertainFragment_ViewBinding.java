/*
 * Binds the entertainment fragment's views and click handlers to a layout, and later releases
 * them. The constructor looks up each required view by id in source and stores it in a field of
 * the fragment. It also attaches click listeners to the two rank containers, which both call the
 * fragment's OnClick. unbind reverses every step and marks the binder as used, so it can run only
 * once per constructor call.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice.Entertain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.RoundAngleFrameLayout;
import com.lanvivia.voicemodel.widget.RoundedImageView;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VoiceEntertainFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null means the bindings have already been
     * released.
     */
    private VoiceEntertainFragment target;

    @UiThread
    public VoiceEntertainFragment_ViewBinding(VoiceEntertainFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent from source or the view has another
        // type; the quoted text names the field in that error.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mRflBanner = Utils.findRequiredViewAsType(source, R.id.rfl_banner, "field 'mRflBanner'", RoundAngleFrameLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBanner'", BGABanner.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.wealthBg = Utils.findRequiredViewAsType(source, R.id.iv_wealth_svga, "field 'wealthBg'", SVGAImageView.class);
        target.ivRank1 = Utils.findRequiredViewAsType(source, R.id.iv_rank1, "field 'ivRank1'", RoundedImageView.class);
        target.ivRank2 = Utils.findRequiredViewAsType(source, R.id.iv_rank2, "field 'ivRank2'", RoundedImageView.class);
        target.ivRank3 = Utils.findRequiredViewAsType(source, R.id.iv_rank3, "field 'ivRank3'", RoundedImageView.class);
        target.starBg = Utils.findRequiredViewAsType(source, R.id.iv_star_svga, "field 'starBg'", SVGAImageView.class);
        target.ivStarRank1 = Utils.findRequiredViewAsType(source, R.id.iv_star_rank1, "field 'ivStarRank1'", RoundedImageView.class);
        target.ivStarRank2 = Utils.findRequiredViewAsType(source, R.id.iv_star_rank2, "field 'ivStarRank2'", RoundedImageView.class);
        target.ivStarRank3 = Utils.findRequiredViewAsType(source, R.id.iv_star_rank3, "field 'ivStarRank3'", RoundedImageView.class);
        View view;
        // The container views are kept in viewSource1 and viewSource2 so that unbind can detach
        // their listeners.
        view = Utils.findRequiredView(source, R.id.ll_wealth, "method 'OnClick'");
        viewSource1 = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap triggers OnClick
        // only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Both containers call the same OnClick, so the fragment must tell them apart by
                // the view it receives.
                target.OnClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_star, "method 'OnClick'");
        viewSource2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnClick(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceEntertainFragment target = this.target;
        // A second unbind call fails here rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRefreshLayout = null;
        target.mRflBanner = null;
        target.mBanner = null;
        target.recyclerView = null;
        target.wealthBg = null;
        target.ivRank1 = null;
        target.ivRank2 = null;
        target.ivRank3 = null;
        target.starBg = null;
        target.ivStarRank1 = null;
        target.ivStarRank2 = null;
        target.ivStarRank3 = null;
        // The anonymous listeners hold the fragment, so removing them stops these views from
        // keeping it reachable.
        this.viewSource1.setOnClickListener(null);
        this.viewSource1 = null;
        this.viewSource2.setOnClickListener(null);
        this.viewSource2 = null;
    }

    private View viewSource1;

    private View viewSource2;
}
