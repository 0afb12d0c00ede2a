/*
 * Binds CancellationProcessFragment's six view fields from the inflated source and routes clicks
 * on tv_above and tv_bottom to onViewClicked(View). unbind may be called only once; it clears
 * those fields and removes both listeners.
 */
package com.lornelia.cloud.app.cancellationaccount.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.CancellationProcessLayout;

public class CancellationProcessFragment_ViewBinding implements Unbinder {
    private CancellationProcessFragment target;
    /**
     * Kept only so that unbind can detach the listeners from the tv_above and tv_bottom views
     * respectively.
     */
    private View view2131298924;
    private View view2131298977;

    @UiThread
    public CancellationProcessFragment_ViewBinding(final CancellationProcessFragment target, View source) {
        this.target = target;

        // A missing ID makes the lookup throw IllegalStateException quoting the description, so
        // the fragment's layout must hold all six views.
        target.cplProgress = Utils.findRequiredViewAsType(source, R.id.cpl_progress, "field 'cplProgress'", CancellationProcessLayout.class);
        target.tvProgressContent = Utils.findRequiredViewAsType(source, R.id.tv_progress_content, "field 'tvProgressContent'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_above, "field 'tvAbove' and method 'onViewClicked'");
        target.tvAbove = Utils.castView(view, R.id.tv_above, "field 'tvAbove'", TextView.class);
        view2131298924 = view;
        // Both listeners pass along the clicked view, which onViewClicked uses to choose its
        // branch by ID.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom' and method 'onViewClicked'");
        target.tvBottom = Utils.castView(view, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
        view2131298977 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.ivStatus = Utils.findRequiredViewAsType(source, R.id.iv_status, "field 'ivStatus'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_application_status, "field 'tvStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CancellationProcessFragment target = this.target;
        // target doubles as the bound flag, and clearing it here makes a repeat unbind throw.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cplProgress = null;
        target.tvProgressContent = null;
        target.tvAbove = null;
        target.tvBottom = null;
        target.ivStatus = null;
        target.tvStatus = null;

        // Detaching each listener drops its captured reference to the fragment, so a click after
        // unbind no longer reaches it.
        view2131298924.setOnClickListener(null);
        view2131298924 = null;

        view2131298977.setOnClickListener(null);
        view2131298977 = null;
    }
}
