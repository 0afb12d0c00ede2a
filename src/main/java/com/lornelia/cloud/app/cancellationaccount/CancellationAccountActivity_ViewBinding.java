/*
 * Binds the account-cancellation screen. It looks up the hint text view and the contact-us view
 * under a root view, stores the hint on the activity and sends contact-us taps to the activity's
 * contactUs method; unbind undoes both.
 */
package com.lornelia.cloud.app.cancellationaccount;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class CancellationAccountActivity_ViewBinding implements Unbinder{
    private CancellationAccountActivity activity;
    private View contactUsView;

    @UiThread
    public CancellationAccountActivity_ViewBinding(CancellationAccountActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set,
        // or the required-view lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CancellationAccountActivity_ViewBinding(final CancellationAccountActivity target, View source) {
        this.activity = target;
        target.mHint=Utils.findRequiredViewAsType(source,R.id.cancellation_account_act_hint,"field 'mHint'",TextView.class);
        contactUsView = Utils.findRequiredView(source, R.id.cancellation_account_act_contact_us, "method 'contactUs'");
        contactUsView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.contactUs();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        CancellationAccountActivity target = this.activity;
        // A null activity means unbind already ran, so a second call fails here instead of passing
        // silently.
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.mHint=null;

            // Removing the listener ends the view's hold on the anonymous handler, which
            // references the activity.
            this.contactUsView.setOnClickListener(null);
            this.contactUsView = null;
        }
    }



}
