/*
 * Binds the login screen's two text fields and two buttons to the activity's fields by view id,
 * and clears them again on unbind. Each lookup throws if its view is missing or is of another
 * type.
 */
package com.lanvivia.voicemodel.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class BaseLoginActivity_ViewBinding implements Unbinder {
    private BaseLoginActivity target;

    @UiThread
    public BaseLoginActivity_ViewBinding(BaseLoginActivity target) {
        // Searches the whole window, so the activity's layout must be set before this binding is
        // made.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseLoginActivity_ViewBinding(BaseLoginActivity target, View source) {
        this.target = target;

        target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
        target.etPassWord = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassWord'", EditText.class);
        target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
        target.btn_change_env = Utils.findRequiredViewAsType(source, R.id.btn_change_env, "field 'btn_change_env'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseLoginActivity target = this.target;
        // A second unbind throws here, because target is set to null just below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etUsername = null;
        target.etPassWord = null;
        target.btnLogin = null;
        target.btn_change_env = null;
    }
}
