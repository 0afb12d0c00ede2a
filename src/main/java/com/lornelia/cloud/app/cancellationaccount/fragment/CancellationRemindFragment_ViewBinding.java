/*
 * Binds tvStartCancel and forwards its debounced clicks to the no-argument onViewClicked(). unbind
 * clears the field and removes the listener, and it throws if called a second time.
 */
package com.lornelia.cloud.app.cancellationaccount.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class CancellationRemindFragment_ViewBinding implements Unbinder {
    private CancellationRemindFragment target;
    private View view2131299585;

    @UiThread
    public CancellationRemindFragment_ViewBinding(final CancellationRemindFragment target, View source) {
        this.target = target;

        // The lookup throws IllegalStateException if the layout lacks tv_start_cancel, and the
        // cast throws if the view is not a TextView.
        final View view = Utils.findRequiredView(source, R.id.tv_start_cancel, "field 'tvStartCancel' and method 'onViewClicked'");
        target.tvStartCancel = Utils.castView(view, R.id.tv_start_cancel, "field 'tvStartCancel'", TextView.class);
        view2131299585 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is not passed on, because the handler takes no argument.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        CancellationRemindFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvStartCancel = null;

        // Removing the listener frees its captured reference to the fragment.
        view2131299585.setOnClickListener(null);
        view2131299585 = null;
    }
}
