/*
 * Butter Knife binding for the activity: the constructor finds each bound view by id in the source
 * view (the window's decor view by default), assigns it to the activity's fields, and wires the
 * guide entry and the floating banner's close button to connectService and closeSuspend. unbind
 * reverses all of this once.
 */
package com.lornelia.cloud.app.serviceinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.CollapsingToolbarLayout;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.core.common.arclayout.ArcLayout;
import com.lornelia.cloud.wiget.EnhanceTabLayout;

public class ServiceInfoActivity_ViewBinding implements Unbinder {

    private ServiceInfoActivity target;
    private View guideEntryView;
    private View closeSuspendView;

    @UiThread
    public ServiceInfoActivity_ViewBinding(ServiceInfoActivity target) {
        // Binding from the decor view covers the whole window content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceInfoActivity_ViewBinding(ServiceInfoActivity target, View source) {
        this.target = target;

        // Each required lookup throws, naming the field, if the id is missing from the layout or
        // the view has the wrong type, so layout changes fail at bind time.
        target.mMainImgView = Utils.findRequiredViewAsType(source, R.id.serviceInfoAct_icon, "field 'mMainImgView'", ImageView.class);
        target.mArcSpace = Utils.findRequiredView(source, R.id.serviceInfoAct_view_arc_space, "field 'mArcSpace'");
        target.mArcLayout = Utils.findRequiredViewAsType(source, R.id.serviceInfoAct_arcLayout, "field 'mArcLayout'", ArcLayout.class);
        target.mIntroduceTv = Utils.findRequiredViewAsType(source, R.id.serviceInfoAct_introduce, "field 'mIntroduceTv'", TextView.class);
        target.mLLSuspendView = Utils.findRequiredViewAsType(source, R.id.ll_suspend_view, "field 'mLLSuspendView'", LinearLayout.class);
        target.mSuspendAd = Utils.findRequiredViewAsType(source, R.id.serviceInfoAct_suspend_ad, "field 'mSuspendAd'", ImageView.class);
        target.mGuideLayout = Utils.findRequiredViewAsType(source, R.id.serviceInfoAct_guide, "field 'mGuideLayout'", RelativeLayout.class);
        target.mVpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'mVpFragment'", ViewPager.class);
        target.mTlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'mTlTabs'", EnhanceTabLayout.class);
        target.mCollapsingToolbarLayout = Utils.findRequiredViewAsType(source, R.id.collapsing_toolbar, "field 'mCollapsingToolbarLayout'", CollapsingToolbarLayout.class);

        View view = Utils.findRequiredView(source, R.id.serviceiInfoAct_guide_entry, "method 'connectService'");
        // The clicked views are kept so that unbind can remove their listeners later.
        guideEntryView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of taps starts one connect
        // flow.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.connectService();
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_close_suspend, "method 'closeSuspend'");
        closeSuspendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.closeSuspend();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceInfoActivity target = this.target;
        // A second unbind throws, and the target is cleared first so this can happen only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mMainImgView = null;
        target.mArcSpace = null;
        target.mArcLayout = null;
        target.mIntroduceTv = null;
        target.mLLSuspendView = null;
        target.mSuspendAd = null;
        target.mGuideLayout = null;
        target.mVpFragment = null;
        target.mTlTabs = null;
        target.mCollapsingToolbarLayout = null;

        // Removing the listeners stops the views from keeping the activity reachable through the
        // binding after unbind.
        guideEntryView.setOnClickListener(null);
        guideEntryView = null;
        closeSuspendView.setOnClickListener(null);
        closeSuspendView = null;
    }
}
