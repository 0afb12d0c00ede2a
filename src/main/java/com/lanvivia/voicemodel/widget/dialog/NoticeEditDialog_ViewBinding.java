/*
 * Connects NoticeEditDialog to its layout: it assigns the commit button, input and cancel button
 * to the dialog's fields and sends clicks on both buttons to click(View), which tells them apart
 * by view id. The two button views are also kept here so that unbind() can remove their listeners.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class NoticeEditDialog_ViewBinding implements Unbinder {
    private NoticeEditDialog target;

    private View cancelView;
    private View commitView;

    @UiThread
    public NoticeEditDialog_ViewBinding(NoticeEditDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NoticeEditDialog_ViewBinding(final NoticeEditDialog target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_commit, "field 'mTvCommit' and method 'click'");
        // castView checks that the view found by id is a TextView before it is assigned.
        target.mTvCommit = Utils.castView(view, R.id.tv_commit, "field 'mTvCommit'", TextView.class);
        commitView = view;
        // Debouncing drops rapid repeat clicks, so one tap sends a single update request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.mEtInput = Utils.findRequiredViewAsType(source, R.id.et_input, "field 'mEtInput'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'click'");
        target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NoticeEditDialog target = this.target;
        // A second unbind() throws; NoticeEditDialog.dismiss catches this.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTvCommit = null;
        target.mEtInput = null;
        target.tvCancel = null;

        // Listeners are detached after the fields are cleared, so the views no longer hold the
        // dialog through their click handlers.
        commitView.setOnClickListener(null);
        commitView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
