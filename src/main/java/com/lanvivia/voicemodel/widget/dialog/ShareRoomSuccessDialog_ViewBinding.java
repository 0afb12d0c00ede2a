/*
 * Attaches one debounced click listener to the go-chat view and one to the cancel view, and
 * detaches them in unbind(). Both listeners pass the tapped view to
 * ShareRoomSuccessDialog.onViewClicked(). Neither view is stored on the dialog; the binder keeps
 * them only so unbind() can clear their listeners.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class ShareRoomSuccessDialog_ViewBinding implements Unbinder {

    private ShareRoomSuccessDialog target;
    private View goChatView;
    private View cancelView;

    @UiThread
    public ShareRoomSuccessDialog_ViewBinding(ShareRoomSuccessDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareRoomSuccessDialog_ViewBinding(final ShareRoomSuccessDialog target, View source) {
        this.target = target;
        View view;
        view = Utils.findRequiredView(source, R.id.tv_go_chat, "method 'onViewClicked'");
        goChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passes the tapped view through, so onViewClicked can tell the two buttons apart
                // by id.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onViewClicked'");
        cancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareRoomSuccessDialog target = this.target;
        // A second unbind() throws rather than touching views that are already cleared.
        if (target == null) throw new IllegalStateException(
            "Bindings already cleared.");
        this.target = null;

        goChatView.setOnClickListener(null);
        goChatView = null;
        cancelView.setOnClickListener(null);
        cancelView = null;
    }
}
