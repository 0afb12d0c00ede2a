/*
 * Finds ServiceListFragment's list and error-page stub in the inflated layout and writes them into
 * its fields. unbind clears both and throws if it is called a second time.
 */
package com.lornelia.cloud.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

/**
 * Binds ServiceListFragment's product list and the stub of its error page.
 */
public class ServiceListFragment_ViewBinding implements Unbinder {
    private ServiceListFragment target;

    @UiThread
    public ServiceListFragment_ViewBinding(ServiceListFragment target, View source) {
        this.target = target;

        // Both lookups are required, so a layout lacking either id fails at bind time instead of
        // leaving a field null.
        target.mServicelistRv = Utils.findRequiredViewAsType(source, R.id.serviceListFragment_RecyclerView, "field 'mServicelistRv'", RecyclerView.class);
        target.mErrPageViewStub = Utils.findRequiredViewAsType(source, R.id.serviceListFrgment_errpage_layout_stub, "field 'mErrPageViewStub'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ServiceListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the list and the stub, so the fragment does not keep the old
        // view tree after its view is destroyed.
        target.mServicelistRv = null;
        target.mErrPageViewStub = null;
    }
}
