/*
 * Wires the enter and cancel views of EnterStreamDialog's layout to its enterGame and cancel
 * methods, and detaches those listeners on unbind. EnterStreamDialog creates it through
 * ButterKnife.bind with the inflated root view as source and calls unbind from dismiss.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class EnterStreamDialog_ViewBinding implements Unbinder {
    private EnterStreamDialog target;

    private View viewEnterStream;
    private View viewCancelEnter;

    @UiThread
    public EnterStreamDialog_ViewBinding(EnterStreamDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EnterStreamDialog_ViewBinding(final EnterStreamDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout lacks the id; the string only names the bound
        // method in that error.
        view = Utils.findRequiredView(source, R.id.tv_enter_stream, "method 'enterGame'");
        viewEnterStream = view;
        // DebouncingOnClickListener drops rapid repeat clicks, so a double tap does not run
        // enterGame twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.enterGame();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel_enter, "method 'cancel'");
        viewCancelEnter = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes a second unbind fail here instead of touching views that are
        // already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        viewEnterStream.setOnClickListener(null);
        viewEnterStream = null;
        viewCancelEnter.setOnClickListener(null);
        viewCancelEnter = null;
    }
}
