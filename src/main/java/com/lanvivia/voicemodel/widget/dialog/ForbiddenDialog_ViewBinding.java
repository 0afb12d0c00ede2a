/*
 * Wires ForbiddenDialog's five clickable views, the four duration options and cancel, to its
 * onViewClicked handler, and removes that wiring on unbind. The constructor finds each required id
 * in the source view and attaches a debounced listener that forwards the clicked view. Because the
 * view is forwarded, onViewClicked can tell the options apart by id. No dialog fields are
 * assigned, since the dialog declares only click handlers. unbind clears the listeners and throws
 * if called a second time.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class ForbiddenDialog_ViewBinding implements Unbinder {
    private ForbiddenDialog target;

    private View tvOption1View;
    private View tvOption2View;
    private View tvOption3View;
    private View tvOption4View;
    private View tvCancelView;

    @UiThread
    public ForbiddenDialog_ViewBinding(ForbiddenDialog target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ForbiddenDialog_ViewBinding(final ForbiddenDialog target, View source) {
        this.target = target;

        View view;
        // Fails with this description if the layout lacks the id.
        view = Utils.findRequiredView(source, R.id.tv_option1, "method 'onViewClicked'");
        tvOption1View = view;
        // DebouncingOnClickListener suppresses rapid repeated clicks, so a double tap on an option
        // triggers a single call.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_option2, "method 'onViewClicked'");
        tvOption2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_option3, "method 'onViewClicked'");
        tvOption3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_option4, "method 'onViewClicked'");
        tvOption4View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        // Each view is kept so unbind can detach its listener.
        tvCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        ForbiddenDialog target = this.target;
        // Rejects a second unbind, because the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        tvOption1View.setOnClickListener(null);
        tvOption1View = null;
        tvOption2View.setOnClickListener(null);
        tvOption2View = null;
        tvOption3View.setOnClickListener(null);
        tvOption3View = null;
        tvOption4View.setOnClickListener(null);
        tvOption4View = null;
        tvCancelView.setOnClickListener(null);
        tvCancelView = null;
    }
}
