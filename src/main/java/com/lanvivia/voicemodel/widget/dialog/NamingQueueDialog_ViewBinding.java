/*
 * Connects NamingQueueDialog to its layout: the constructors look up the list, empty-state text
 * and title views in the given root (the dialog's decor view by default) and assign them to the
 * dialog's fields, and unbind() drops those references again.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class NamingQueueDialog_ViewBinding implements Unbinder {
    private NamingQueueDialog target;

    @UiThread
    public NamingQueueDialog_ViewBinding(NamingQueueDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NamingQueueDialog_ViewBinding(NamingQueueDialog target, View source) {
        this.target = target;
        target.mRvUser = Utils.findRequiredViewAsType(source, R.id.rv_user, "field 'mRvUser'", RecyclerView.class);
        target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'mTvEmpty'", TextView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NamingQueueDialog target = this.target;
        // A second unbind() throws because target was cleared on the first call, so the field
        // nulls below run only once.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mRvUser = null;
        target.mTvEmpty = null;
        target.mTvTitle = null;
    }
}
