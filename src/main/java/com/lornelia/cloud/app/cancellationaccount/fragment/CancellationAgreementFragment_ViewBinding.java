/*
 * Connects the agreement fragment's three text views from the inflated layout and sends clicks on
 * tv_read and tv_next to its onViewClicked. unbind undoes all of this and may run only once.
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

public class CancellationAgreementFragment_ViewBinding implements Unbinder {
    private CancellationAgreementFragment target;

    /**
     * These views are kept so that unbind can remove their click listeners after the fragment's
     * fields are cleared.
     */
    private View viewTvNext;
    private View viewTvRead;

    @UiThread
    public CancellationAgreementFragment_ViewBinding(final CancellationAgreementFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws when the id is missing from the layout. The description text
        // names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.tv_read, "field 'tvRead' and method 'onViewClicked'");
        target.tvRead = Utils.castView(view, R.id.tv_read, "field 'tvRead'", TextView.class);
        viewTvRead = view;
        // The ButterKnife debouncing listener ignores a click that follows another one too
        // quickly, so rapid taps are not all passed to onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
        target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
        viewTvNext = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvAgreement = Utils.findRequiredViewAsType(source, R.id.tv_agreement, "field 'tvAgreement'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the views are released, so a second call finds null and
        // throws IllegalStateException.
        CancellationAgreementFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tvRead = null;
        target.tvNext = null;
        target.tvAgreement = null;

        // Removing the listeners stops the views from calling into the fragment after it has been
        // unbound.
        viewTvRead.setOnClickListener(null);
        viewTvRead = null;
        viewTvNext.setOnClickListener(null);
        viewTvNext = null;
    }
}
