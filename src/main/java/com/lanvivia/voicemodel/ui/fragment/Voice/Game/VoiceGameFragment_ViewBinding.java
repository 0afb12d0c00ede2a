/*
 * Connects VoiceGameFragment's seven view fields to the views of its inflated layout, and
 * disconnects them again. The constructor looks up each id under source and casts the view to the
 * field's type. It fails with a message naming the field when a required view is missing or has
 * another type. unbind clears the stored target first and then sets every bound field to null, so
 * the fragment must not use these views afterwards.
 */
package com.lanvivia.voicemodel.ui.fragment.Voice.Game;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.RoundAngleFrameLayout;
import cn.bingoogolapple.bgabanner.BGABanner;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class VoiceGameFragment_ViewBinding implements Unbinder {
    private VoiceGameFragment target;

    @UiThread
    public VoiceGameFragment_ViewBinding(VoiceGameFragment target, View source) {
        this.target = target;

        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.mTagRecycler = Utils.findRequiredViewAsType(source, R.id.tag_recycler, "field 'mTagRecycler'", RecyclerView.class);
        target.mRflBanner = Utils.findRequiredViewAsType(source, R.id.rfl_banner, "field 'mRflBanner'", RoundAngleFrameLayout.class);
        target.mBanner = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'mBanner'", BGABanner.class);
        target.mLlItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'mLlItem'", LinearLayout.class);
        target.itemRecycler = Utils.findRequiredViewAsType(source, R.id.item_recycler, "field 'itemRecycler'", RecyclerView.class);
        target.mTvRecommend = Utils.findRequiredViewAsType(source, R.id.tv_recommend, "field 'mTvRecommend'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceGameFragment target = this.target;
        // A second unbind finds target already null and throws, so each binding can be unbound at
        // most once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRefreshLayout = null;
        target.mTagRecycler = null;
        target.mRflBanner = null;
        target.mBanner = null;
        target.mLlItem = null;
        target.itemRecycler = null;
        target.mTvRecommend = null;
    }
}
