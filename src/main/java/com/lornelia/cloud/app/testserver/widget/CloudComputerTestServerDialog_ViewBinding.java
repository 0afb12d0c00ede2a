/*
 * ButterKnife binding for the test-server dialog: it looks up the progress bar, the label and the
 * button in the dialog's view tree and wires the button to the dialog's onClick. The button view
 * is kept so unbind can remove its listener, and unbind clears every reference it set.
 */
package com.lornelia.cloud.app.testserver.widget;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class CloudComputerTestServerDialog_ViewBinding implements Unbinder {
    private CloudComputerTestServerDialog target;

    private View oneButtonView;

    @UiThread
    public CloudComputerTestServerDialog_ViewBinding(CloudComputerTestServerDialog target) {
        // With no explicit source view, the dialog window's decor view is searched, so this
        // constructor needs the content view to be set already.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CloudComputerTestServerDialog_ViewBinding(final CloudComputerTestServerDialog target, View source) {
        this.target = target;

        View view;
        // The required lookups throw if an id is missing or has the wrong type, and the quoted
        // names identify the failing field or method.
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.testserver_dlg_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mTvProgress = Utils.findRequiredViewAsType(source, R.id.testserver_dlg_progress_text, "field 'mTvProgress'", TextView.class);
        view = Utils.findRequiredView(source, R.id.testserver_dlg_onebtn, "method 'onClick'");
        oneButtonView = view;
        // The debouncing listener drops rapid repeat taps, so one burst of clicks triggers at most
        // one confirm.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });

    }

    @CallSuper
    @Override
    public void unbind() {
        CloudComputerTestServerDialog target = this.target;
        // Clearing target makes a second unbind fail loudly instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mProgressBar = null;
        target.mTvProgress = null;

        oneButtonView.setOnClickListener(null);
        oneButtonView = null;
    }
}
