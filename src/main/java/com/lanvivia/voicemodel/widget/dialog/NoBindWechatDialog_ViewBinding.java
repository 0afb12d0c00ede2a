/*
 * Routes clicks on the bind and cancel views in the given root to the dialog's bind() and
 * cancel(), and keeps both views so unbind() can remove the listeners. The dialog has no bound
 * fields, so nothing on it is cleared.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class NoBindWechatDialog_ViewBinding implements Unbinder {
    private NoBindWechatDialog target;

    private View bindView;
    private View cancelView;

    @UiThread
    public NoBindWechatDialog_ViewBinding(NoBindWechatDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoBindWechatDialog_ViewBinding(final NoBindWechatDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
        cancelView = view;
        // Debouncing drops rapid repeat clicks, so one tap calls cancel() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_bind, "method 'bind'");
        bindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.bind();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A repeated unbind() throws here, because target was nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        cancelView.setOnClickListener(null);
        cancelView = null;
        bindView.setOnClickListener(null);
        bindView = null;
    }
}
