/*
 * Assigns GiftActivity's view fields from a source view, checking that each id exists and has the
 * expected class, and hooks both tab titles to clickView. Both handlers pass the tapped view, so
 * the activity tells the owned tab from the un-owned one by that view. unbind nulls every field,
 * detaches the two listeners and throws if called again.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.VoiceSmartRefreshLayout;

/**
 * Binds the gift screen's title bar, its two tabs (each also a click on clickView), the refresh
 * layout, the pager and the tab indicators.
 */
public class GiftActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind. Null means the bindings are already gone.
     */
    private GiftActivity target;

    /**
     * Held only for unbind, since the matching activity fields are nulled before the listeners are
     * removed.
     */
    private View viewOwned;
    private View viewUnOwned;

    @UiThread
    public GiftActivity_ViewBinding(GiftActivity target) {
        // The decor view is the window root, so every id below is searched across the whole
        // activity layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GiftActivity_ViewBinding(final GiftActivity target, View source) {
        this.target = target;

        View view;
        target.mIvBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'mIvBack'", ImageView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mIvRight = Utils.findRequiredViewAsType(source, R.id.iv_right, "field 'mIvRight'", ImageView.class);
        target.mTvRight = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'mTvRight'", TextView.class);
        // One untyped lookup yields the view for both the cast field and the listener. A missing
        // id throws with this label.
        view = Utils.findRequiredView(source, R.id.tv_tab_title_owned, "field 'mTvTitleOwned' and method 'clickView'");
        target.mTvTitleOwned = Utils.castView(view, R.id.tv_tab_title_owned, "field 'mTvTitleOwned'", TextView.class);
        viewOwned = view;
        // Taps that arrive before the debouncer's posted re-enable runs are ignored, so one quick
        // double tap runs clickView once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_tab_title_un_owned, "field 'mTvTitleUnOwned' and method 'clickView'");
        target.mTvTitleUnOwned = Utils.castView(view, R.id.tv_tab_title_un_owned, "field 'mTvTitleUnOwned'", TextView.class);
        viewUnOwned = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickView(p0);
            }
        });
        // The refresh layout, pager and indicators are bound as fields only, and no handler is
        // attached to them here.
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", VoiceSmartRefreshLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_gift_wall, "field 'mViewPager'", ViewPager.class);
        target.mIvIndicator1 = Utils.findRequiredViewAsType(source, R.id.iv_indicator_1, "field 'mIvIndicator1'", ImageView.class);
        target.mIvIndicator2 = Utils.findRequiredViewAsType(source, R.id.iv_indicator_2, "field 'mIvIndicator2'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GiftActivity target = this.target;
        // Guards against a second unbind, which throws before any field is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvBack = null;
        target.mTvTitle = null;
        target.mIvRight = null;
        target.mTvRight = null;
        target.mTvTitleOwned = null;
        target.mTvTitleUnOwned = null;
        target.mRefreshLayout = null;
        target.mViewPager = null;
        target.mIvIndicator1 = null;
        target.mIvIndicator2 = null;

        // Removing the handlers releases the activity they capture.
        viewOwned.setOnClickListener(null);
        viewOwned = null;
        viewUnOwned.setOnClickListener(null);
        viewUnOwned = null;
    }
}
