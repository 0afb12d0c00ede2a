/*
 * Extends the base login binding with click routing for LoginActivity's friend and recharge
 * buttons. The superclass constructor runs first and binds the shared login views; this class then
 * adds two debouncing listeners. unbind releases its own listeners first and calls super.unbind
 * last, so the base bindings stay in place while this subclass tears down.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.BaseLoginActivity_ViewBinding;

public class LoginActivity_ViewBinding extends BaseLoginActivity_ViewBinding {
    private LoginActivity target;

    private View viewFriend;
    private View viewRecharge;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LoginActivity_ViewBinding(final LoginActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.btn_friend, "method 'friend'");
        viewFriend = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.friend();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_recharge, "method 'recharge'");
        viewRecharge = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.recharge();
            }
        });
    }

    @Override
    public void unbind() {
        // Only this subclass's target is checked here; a second call throws before super.unbind is
        // reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;


        viewFriend.setOnClickListener(null);
        viewFriend = null;
        viewRecharge.setOnClickListener(null);
        viewRecharge = null;

        super.unbind();
    }
}
