/*
 * Connects a bind-phone-number fragment to four views in its inflated layout and later disconnects
 * them. The constructor looks up each view by resource id under the given root and writes it into
 * the fragment's field. unbind() reverses this by nulling the same fields and the held target, and
 * may run only once per construction.
 */
package com.lornelia.cloud.app.quicklogin.bindphonenumber;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class BindPhoneNumberFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind(); its null state is how a repeated
     * unbind() is detected.
     */
    private BindPhoneNumberFragment target;

    @UiThread
    public BindPhoneNumberFragment_ViewBinding(BindPhoneNumberFragment bindPhoneNumberFragment, View view) {
        this.target = bindPhoneNumberFragment;
        // Each lookup throws instead of returning null when the id is missing or the view has
        // another type, so a layout lacking any of these ids fails here.
        bindPhoneNumberFragment.mLoadingView = Utils.findRequiredViewAsType(view, R.id.frame_fragment_intput_phone_loading, "field 'mLoadingView'", FrameLayout.class);
        bindPhoneNumberFragment.mLlBack = Utils.findRequiredViewAsType(view, R.id.ll_fragment_input_bind_phone_back, "field 'mLlBack'", LinearLayout.class);
        bindPhoneNumberFragment.mEtInputPhoneNumber = Utils.findRequiredViewAsType(view, R.id.et_frag_input_bind_phone, "field 'mEtInputPhoneNumber'", EditText.class);
        bindPhoneNumberFragment.mTvSendVerification = Utils.findRequiredViewAsType(view, R.id.tv_frag_input_bind_phone_send_verification_code, "field 'mTvSendVerification'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BindPhoneNumberFragment bindPhoneNumberFragment = this.target;
        if (bindPhoneNumberFragment != null) {
            this.target = null;
            bindPhoneNumberFragment.mLoadingView = null;
            bindPhoneNumberFragment.mLlBack = null;
            bindPhoneNumberFragment.mEtInputPhoneNumber = null;
            bindPhoneNumberFragment.mTvSendVerification = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
