/*
 * Connects a ServiceListActivity to its views: the constructor fills mRecycView, mTitleBar,
 * mErrPageView and mBanner from the given root view. It also hooks the error page button to the
 * activity's refresh through a debouncing click listener. unbind clears those fields and detaches
 * the listener, and a second call throws.
 */
package com.lornelia.cloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lornelia.cloud.R;
import com.fennevia.view.TitleBar;

public class ServiceListActivity_ViewBinding implements Unbinder {

    private ServiceListActivity activity;

    private View refreshBtn;


    @UiThread
    public ServiceListActivity_ViewBinding(ServiceListActivity target) {
        // Uses the decor view as the search root, so ids anywhere in the window are found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ServiceListActivity_ViewBinding(final ServiceListActivity activity, View source) {
        this.activity = activity;
        activity.mRecycView = Utils.findRequiredViewAsType(source, R.id.serviceListAct_RecyclerView,   "field 'mRecycView'", RecyclerView.class);
        activity.mTitleBar = Utils.findRequiredViewAsType(source, R.id.serviceListAct_TitleBar,   "field 'mTitleBar'", TitleBar.class);
        activity.mErrPageView = Utils.findRequiredView(source, R.id.serviceListAct_errpage_layout,   "field 'mErrPageView'");
        // The view must be a BGABanner; any other type under this id fails binding with an error
        // naming mBanner.
        activity.mBanner = Utils.findRequiredViewAsType(source, R.id.bag_service_list,   "field 'mBanner'", BGABanner.class);
        View view;
        view = Utils.findRequiredView(source, R.id.serviceListAct_errpage_btn,   "method 'refresh'");
        refreshBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The listener holds the activity, which is why unbind must detach it.
                activity.refresh();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceListActivity target = activity;
        // activity is nulled before the rest, so a second call throws rather than dereferencing
        // refreshBtn after it was cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;
        target.mRecycView = null;
        target.mTitleBar = null;
        target.mErrPageView = null;
        target.mBanner = null;
        refreshBtn.setOnClickListener(null);
        refreshBtn = null;
    }
}
