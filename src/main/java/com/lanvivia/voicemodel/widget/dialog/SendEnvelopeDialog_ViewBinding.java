/*
 * Fills SendEnvelopeDialog's mFlContainer and mIvTitle from a view tree and nulls them again in
 * unbind(). SendEnvelopeDialog binds with its inflated content view as the source, so it uses the
 * two-argument constructor.
 */
package com.lanvivia.voicemodel.widget.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class SendEnvelopeDialog_ViewBinding implements Unbinder {
    private SendEnvelopeDialog target;

    @UiThread
    public SendEnvelopeDialog_ViewBinding(SendEnvelopeDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SendEnvelopeDialog_ViewBinding(SendEnvelopeDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or if the view is not of the given
        // class.
        target.mFlContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'mFlContainer'",
                FrameLayout.class);
        target.mIvTitle = Utils.findRequiredViewAsType(source, R.id.iv_title, "field 'mIvTitle'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SendEnvelopeDialog target = this.target;
        // A second call throws, so the fields are nulled only once.
        if (target == null) throw new IllegalStateException(
                "Bindings already cleared.");
        this.target = null;

        target.mFlContainer = null;
        target.mIvTitle = null;
    }
}
