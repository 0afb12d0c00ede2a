/*
 * Binds BaseCryActivity's view fields and its click handler to a layout, and unbinds them later.
 * The constructor finds eight views by id and assigns them to the activity. It then sends both the
 * close and forget buttons to the same target.click(v), which tells them apart by view id.
 * unbind() clears the fields and listeners once and throws on any further call.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class BaseCryActivity_ViewBinding implements Unbinder {
    private BaseCryActivity target;

    private View viewClose;
    private View viewForget;

    @UiThread
    public BaseCryActivity_ViewBinding(BaseCryActivity target) {
        // Uses the window's decor view as the root, so all ids are searched across the whole
        // activity content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseCryActivity_ViewBinding(final BaseCryActivity target, View source) {
        this.target = target;

        View view;
        // Each typed lookup throws if the id is missing or the view has the wrong class; the
        // quoted text only labels the error.
        target.ll_root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'll_root'", LinearLayout.class);
        target.tv_crystal_balance = Utils.findRequiredViewAsType(source, R.id.tv_crystal_balance, "field 'tv_crystal_balance'", TextView.class);
        target.rc_recharge = Utils.findRequiredViewAsType(source, R.id.rc_recharge, "field 'rc_recharge'", RecyclerView.class);
        target.rc_pay = Utils.findRequiredViewAsType(source, R.id.rc_pay, "field 'rc_pay'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_right_click = Utils.findRequiredViewAsType(source, R.id.tv_right_click, "field 'tv_right_click'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        // This lookup has no type check because the field is a plain View.
        target.mYouthLayout = Utils.findRequiredView(source, R.id.layout_youth_model, "field 'mYouthLayout'");
        // Each button is kept in its own field so unbind() can clear its listener separately.
        view = Utils.findRequiredView(source, R.id.btn_close, "method 'click'");
        viewClose = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Passing v lets click() switch on the id. Both listeners debounce rapid repeat
                // taps.
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_forget, "method 'click'");
        viewForget = view;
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
        BaseCryActivity target = this.target;
        // A second unbind() throws here because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_root = null;
        target.tv_crystal_balance = null;
        target.rc_recharge = null;
        target.rc_pay = null;
        target.tv_title = null;
        target.tv_right_click = null;
        target.iv_back = null;
        target.mYouthLayout = null;

        // Detaching the listeners drops the references to the activity that the anonymous classes
        // hold.
        viewClose.setOnClickListener(null);
        viewClose = null;
        viewForget.setOnClickListener(null);
        viewForget = null;
    }
}
