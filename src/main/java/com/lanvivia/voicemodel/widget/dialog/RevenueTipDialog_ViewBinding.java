/*
 * Wires RevenueTipDialog's three clickable views to its cancel(), envelope() and giftRecord()
 * methods, and undoes that wiring in unbind(). The one-argument constructor searches the dialog
 * window's decor view, which is the root ButterKnife.bind(this) uses for a dialog. The binder
 * keeps each view so unbind() can clear its listener.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class RevenueTipDialog_ViewBinding implements Unbinder {

    private RevenueTipDialog target;
    private View cancelView;
    private View envelopeView;
    private View giftRecordView;

    @UiThread
    public RevenueTipDialog_ViewBinding(RevenueTipDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RevenueTipDialog_ViewBinding(final RevenueTipDialog target, View source) {
        this.target = target;
        View view;
        // findRequiredView throws if the id is absent from the tree; the quoted text names the
        // binding in the error message.
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'cancel'");
        cancelView = view;
        // The debouncing listener drops clicks that arrive before the previous one is released, so
        // a quick double tap does not run the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.cancel();
            }
        });
        view = Utils.findRequiredView(source, R.id.envelope_income, "method 'envelope'");
        envelopeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.envelope();
            }
        });
        view = Utils.findRequiredView(source, R.id.my_gift_record, "method 'giftRecord'");
        giftRecordView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.giftRecord();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RevenueTipDialog target = this.target;
        // A second unbind() throws here; RevenueTipDialog.dismiss() catches exactly this case.
        if (target == null) throw new IllegalStateException(
            "Bindings already cleared.");
        this.target = null;

        // Clearing the listeners drops the anonymous classes' references to the dialog.
        cancelView.setOnClickListener(null);
        cancelView = null;
        envelopeView.setOnClickListener(null);
        envelopeView = null;
        giftRecordView.setOnClickListener(null);
        giftRecordView = null;
    }
}
