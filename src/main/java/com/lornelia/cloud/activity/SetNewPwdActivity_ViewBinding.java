/*
 * Connects a SetNewPwdActivity to its views. The constructor assigns tvPhoneNum, edtVerifycation
 * and mPwdToggle from the given root view. It also routes clicks on the save button to saveNewPwd
 * through a debouncing listener. unbind clears the fields and detaches that listener, and it
 * throws if the binding was already cleared.
 */
package com.lornelia.cloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.EdittextView;
import com.lornelia.cloud.wiget.view.PwdToggle;

public class SetNewPwdActivity_ViewBinding implements Unbinder {

    private SetNewPwdActivity activity;

    /**
     * Kept only so unbind can remove its click listener, which holds the activity.
     */
    private View saveBtn;


    @UiThread
    public SetNewPwdActivity_ViewBinding(SetNewPwdActivity target) {
        // Searches the activity's whole window for the ids.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetNewPwdActivity_ViewBinding(final SetNewPwdActivity activity, View source) {
        this.activity = activity;
        activity.tvPhoneNum = Utils.findRequiredViewAsType(source, R.id.SetNewPwdAct_phoneNum,   "field 'tvPhoneNum'", TextView.class);
        // Fails at bind time, naming the field, if this id is missing or the view is not an
        // EdittextView.
        activity.edtVerifycation = Utils.findRequiredViewAsType(source, R.id.SetNewPwd_verifycation,   "field 'edtVerifycation'", EdittextView.class);
        activity.mPwdToggle = Utils.findRequiredViewAsType(source, R.id.SetNewPwd_inputPwd,   "field 'mPwdToggle'", PwdToggle.class);
        View view;
        view = Utils.findRequiredView(source, R.id.SetNewPwd_savePwd,   "method 'saveNewPwd'");
        saveBtn = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.saveNewPwd();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetNewPwdActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing activity first makes a second unbind throw before saveBtn, already null, is
        // touched.
        activity = null;
        target.tvPhoneNum = null;
        target.edtVerifycation = null;
        target.mPwdToggle = null;
        saveBtn.setOnClickListener(null);
        saveBtn = null;
    }
}
