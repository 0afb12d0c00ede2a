/*
 * Binds the debug-unlock screen by finding an activation-code input and an open button under a
 * root view and storing them in the activity's fields. unbind nulls those fields again and throws
 * if it is called twice. No click handler is attached here.
 */
package com.lornelia.cloud.app.debug;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class OpenDebugActivity_ViewBinding implements Unbinder {
    private OpenDebugActivity activity;

    @UiThread
    public OpenDebugActivity_ViewBinding(OpenDebugActivity target) {
        // Uses the window's decor view as the root, so the layout must already be inflated before
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public OpenDebugActivity_ViewBinding(OpenDebugActivity target, View source) {
        this.activity = target;
        target.mEtActivationCode = Utils.findRequiredViewAsType(source, R.id.et_activation_code, "field 'mEtActivationCode'", EditText.class);
        target.mBtnOpenDebug = Utils.findRequiredViewAsType(source, R.id.btn_open_debug, "field 'mBtnOpenDebug'", Button.class);

    }

    @CallSuper
    @Override
    public void unbind() {
        OpenDebugActivity target = this.activity;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.activity = null;
            target.mEtActivationCode = null;
            target.mBtnOpenDebug = null;
        }
    }
}
