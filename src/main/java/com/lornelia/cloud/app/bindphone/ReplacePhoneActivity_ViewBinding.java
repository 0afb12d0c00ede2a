/*
 * Connects ReplacePhoneActivity's two option views to its shared onViewClicked handler and passes
 * along the clicked view, so the handler can branch on its id. Both views are looked up in the
 * given root, by default the window's decor view, and construction throws if either is missing.
 * unbind may run only once; it drops the activity reference and removes both listeners.
 */
package com.lornelia.cloud.app.bindphone;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class ReplacePhoneActivity_ViewBinding implements Unbinder {

    private ReplacePhoneActivity target;

    private View verificationCodeView;
    private View noVerificationCodeView;

    @UiThread
    public ReplacePhoneActivity_ViewBinding(ReplacePhoneActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ReplacePhoneActivity_ViewBinding(final ReplacePhoneActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.fl_verification_code, "method 'onViewClicked'");
        verificationCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.fl_no_verification_code, "method 'onViewClicked'");
        noVerificationCodeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A second unbind finds the target already null and throws, instead of touching the
        // already-cleared view references.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        verificationCodeView.setOnClickListener(null);
        verificationCodeView = null;
        noVerificationCodeView.setOnClickListener(null);
        noVerificationCodeView = null;
    }
}
