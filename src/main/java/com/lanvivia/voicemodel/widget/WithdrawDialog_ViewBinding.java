/*
 * Attaches the click handlers when it is constructed and removes them in unbind; the one-argument
 * constructor searches the dialog window's decor view.
 */
package com.lanvivia.voicemodel.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

/**
 * Butter Knife binding for WithdrawDialog. It wires the tv_cancel and tv_bind views to the dialog's
 * cancel() and bind() methods.
 */
public class WithdrawDialog_ViewBinding implements Unbinder {
    private WithdrawDialog target;

    private View viewCancel;

    private View viewBind;

    @UiThread
    public WithdrawDialog_ViewBinding(WithdrawDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WithdrawDialog_ViewBinding(final WithdrawDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the id is not in the layout, and the given method name
        // appears in its message.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
        viewCancel = view;
        // The debouncing listener ignores further taps until the current bound click has been
        // handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bind, "method 'bind'");
        viewBind = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.bind();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is cleared first, so a second unbind call throws rather than reaching the already
        // cleared views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        // Removing the listeners drops their references to the dialog, so views that outlive it do
        // not keep it reachable.
        viewCancel.setOnClickListener(null);
        viewCancel = null;
        viewBind.setOnClickListener(null);
        viewBind = null;
    }
}
