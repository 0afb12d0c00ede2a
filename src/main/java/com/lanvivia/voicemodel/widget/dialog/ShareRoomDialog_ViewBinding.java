/*
 * Binds the single share view of ShareRoomDialog, which serves both as the mTvWaitTime field and
 * as the click target for onViewClicked(). unbind() clears both.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class ShareRoomDialog_ViewBinding implements Unbinder {

    private ShareRoomDialog target;
    private View shareRoomView;

    @UiThread
    public ShareRoomDialog_ViewBinding(ShareRoomDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShareRoomDialog_ViewBinding(final ShareRoomDialog target, View source) {
        this.target = target;
        View view;
        // One lookup feeds both the field and the listener; castView throws if the view is not a
        // TextView.
        view = Utils.findRequiredView(source, R.id.tv_share_room, "field 'mTvWaitTime' and method 'onViewClicked'");
        target.mTvWaitTime = Utils.castView(view, R.id.tv_share_room, "field 'mTvWaitTime'", TextView.class);
        shareRoomView = view;
        // While ShareRoomDialog keeps the view disabled during its countdown, the platform
        // delivers no clicks to this listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ShareRoomDialog target = this.target;
        // A second unbind() throws instead of clearing again.
        if (target == null) throw new IllegalStateException(
            "Bindings already cleared.");
        this.target = null;

        target.mTvWaitTime = null;

        shareRoomView.setOnClickListener(null);
        shareRoomView = null;
    }
}
