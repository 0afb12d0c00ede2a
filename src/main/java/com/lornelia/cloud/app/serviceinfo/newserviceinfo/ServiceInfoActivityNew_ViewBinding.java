/*
 * Binds ServiceInfoActivityNew's view fields to views by id and sends taps on eight views to the
 * activity's single onClick(View). Fifteen fields are filled. Two views, the guide layout and the
 * share icon, are both fields and click targets. The other six click targets have no field, and
 * this class keeps the only reference to them. unbind nulls the fields, removes all eight
 * listeners and may succeed only once.
 */
package com.lornelia.cloud.app.serviceinfo.newserviceinfo;

import android.support.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.EnhanceTabLayout;
import com.lornelia.cloud.wiget.view.NestedScrollingScaleParent2Layout;
import com.lornelia.cloud.wiget.view.banner.BGABanner;
import com.opensource.svgaplayer.SVGAImageView;

public final class ServiceInfoActivityNew_ViewBinding implements Unbinder {

    /**
     * Null after unbind; unbind checks it to detect a second call.
     */
    private ServiceInfoActivityNew target;
    /**
     * Each of these View fields holds one click target so that unbind can remove the listener on
     * it. Nothing else reads them.
     */
    private View guideView;
    private View fbAction1View;
    private View fbAction2View;
    private View shareView;
    private View serviceView;
    private View guideEntryView;
    private View closeSuspendView;
    private View backView;

    @UiThread
    public ServiceInfoActivityNew_ViewBinding(ServiceInfoActivityNew target) {
        // Uses the window's decor view as the lookup root, so the content view has to be set
        // before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceInfoActivityNew_ViewBinding(final ServiceInfoActivityNew target, View source) {
        this.target = target;

        View view;
        target.mLLSuspendView = Utils.findRequiredViewAsType(source, R.id.ll_suspend_view, "field 'mLLSuspendView'", LinearLayout.class);
        target.mIvSuspendView = Utils.findRequiredViewAsType(source, R.id.iv_suspend_view, "field 'mIvSuspendView'", SVGAImageView.class);
        // A view that is both a field and a click target is looked up once without a type, then
        // cast for the field. The same untyped reference is kept for listener removal. castView
        // throws IllegalStateException if the view at this id is not a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.serviceInfoAct_guide, "field 'mGuideLayout' and method 'onClick'");
        target.mGuideLayout = Utils.castView(view, R.id.serviceInfoAct_guide, "field 'mGuideLayout'", RelativeLayout.class);
        guideView = view;
        // Every listener hands the tapped view to the same onClick, so the activity must tell the
        // sources apart from that argument.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // Field-only lookups: a missing id or a wrong class throws IllegalStateException, with the
        // quoted description in the message.
        target.mVpFragment = Utils.findRequiredViewAsType(source, R.id.vp_fragment, "field 'mVpFragment'", ViewPager.class);
        target.mTlTabs = Utils.findRequiredViewAsType(source, R.id.tl_tabs, "field 'mTlTabs'", EnhanceTabLayout.class);
        target.mBannerHead = Utils.findRequiredViewAsType(source, R.id.banner_head, "field 'mBannerHead'", BGABanner.class);
        target.mNestedParent = Utils.findRequiredViewAsType(source, R.id.nested_parent, "field 'mNestedParent'", NestedScrollingScaleParent2Layout.class);
        target.mIvGameIcon = Utils.findRequiredViewAsType(source, R.id.iv_game_icon, "field 'mIvGameIcon'", ImageView.class);
        target.mTvServiceName = Utils.findRequiredViewAsType(source, R.id.tv_service_name, "field 'mTvServiceName'", TextView.class);
        target.mRlTag = Utils.findRequiredViewAsType(source, R.id.rl_tag, "field 'mRlTag'", RelativeLayout.class);
        target.mRvTag = Utils.findRequiredViewAsType(source, R.id.rv_tag, "field 'mRvTag'", RecyclerView.class);
        target.mRlTagFun = Utils.findRequiredViewAsType(source, R.id.rl_tag_fun, "field 'mRlTagFun'", RelativeLayout.class);
        target.mRvTagFun = Utils.findRequiredViewAsType(source, R.id.rv_tag_fun, "field 'mRvTagFun'", RecyclerView.class);
        // Same look-up-then-cast pattern as the guide layout; the share icon is the second view
        // here that is both a field and a click target.
        view = Utils.findRequiredView(source, R.id.iv_share, "field 'mIvShare' and method 'onClick'");
        target.mIvShare = Utils.castView(view, R.id.iv_share, "field 'mIvShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mTvShareTip = Utils.findRequiredViewAsType(source, R.id.tv_share_tip, "field 'mTvShareTip'", TextView.class);
        // Listener-only views: the target has no field for them, so the stored reference is the
        // only handle this binding has.
        view = Utils.findRequiredView(source, R.id.fb_action1, "method 'onClick'");
        fbAction1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.fb_action2, "method 'onClick'");
        fbAction2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_service, "method 'onClick'");
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.serviceiInfoAct_guide_entry, "method 'onClick'");
        guideEntryView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_close_suspend, "method 'onClick'");
        closeSuspendView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The back arrow also goes through onClick and is not bound to a separate method, so
        // leaving the screen depends on onClick handling this view.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    /**
     * This class is final, so this unbind is the whole cleanup and no subclass extends it.
     */
    @Override
    public void unbind() {
        ServiceInfoActivityNew target = this.target;
        // target is cleared before anything else, so a repeated call throws instead of running the
        // null-outs again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mLLSuspendView = null;
        target.mIvSuspendView = null;
        target.mGuideLayout = null;
        target.mVpFragment = null;
        target.mTlTabs = null;
        target.mBannerHead = null;
        target.mNestedParent = null;
        target.mIvGameIcon = null;
        target.mTvServiceName = null;
        target.mRlTag = null;
        target.mRvTag = null;
        target.mRlTagFun = null;
        target.mRvTagFun = null;
        target.mIvShare = null;
        target.mTvShareTip = null;

        // Listeners are removed before the View references are dropped, because after that this
        // object has no handle left to reach them. The order among the eight pairs does not
        // matter.
        guideView.setOnClickListener(null);
        guideView = null;
        fbAction1View.setOnClickListener(null);
        fbAction1View = null;
        fbAction2View.setOnClickListener(null);
        fbAction2View = null;
        shareView.setOnClickListener(null);
        shareView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        guideEntryView.setOnClickListener(null);
        guideEntryView = null;
        closeSuspendView.setOnClickListener(null);
        closeSuspendView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
