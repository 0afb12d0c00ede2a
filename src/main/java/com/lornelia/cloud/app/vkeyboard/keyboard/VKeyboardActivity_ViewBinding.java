/*
 * Wires VKeyboardActivity to its layout: three fields (mKeyboardBg, mFullScreenChecked,
 * mRecyclerView) and three click handlers. The constructor finds each view, stores it and attaches
 * a DebouncingOnClickListener. That listener ignores further clicks until its reset runs, so rapid
 * repeated taps call the handler once. unbind reverses this by clearing the activity's fields and
 * then removing each listener. It can run only once per binding.
 */
package com.lornelia.cloud.app.vkeyboard.keyboard;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.wiget.view.SimpleItemView;

public class VKeyboardActivity_ViewBinding implements Unbinder {

    private VKeyboardActivity activity;

    /**
     * These views are kept here so unbind can detach their listeners. The add-keyboard view has no
     * field on the activity, so this is the only reference to it.
     */
    private View keyboardBgView;
    private View fullScreenCheckView;
    private View addKeyboardView;

    @UiThread
    public VKeyboardActivity_ViewBinding(VKeyboardActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public VKeyboardActivity_ViewBinding(VKeyboardActivity activity, View source) {
        this.activity = activity;

        // The view is fetched untyped first because it is needed both as a plain View for the
        // listener and, after castView, as the typed SimpleItemView field.
        View view = Utils.findRequiredView(source, R.id.vkeyboardAct_id_keyboard_bg, "field 'mKeyboardBg' and method 'onVkeyboardBgClicked'");
        activity.mKeyboardBg = Utils.castView(view, R.id.vkeyboardAct_id_keyboard_bg, "field 'mKeyboardBg'", SimpleItemView.class);
        keyboardBgView = view;
        // The anonymous listener captures the activity, so each click calls back into it until
        // unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onVkeyboardBgClicked();
            }
        });
        // Same pattern as the background item: the CheckBox is stored in a field and its click
        // goes to onFullScreenCheckClicked.
        view = Utils.findRequiredView(source, R.id.vkeyboardAct_id_full_screen_check, "field 'mFullScreenChecked' and method 'onFullScreenCheckClicked'");
        activity.mFullScreenChecked = Utils.castView(view, R.id.vkeyboardAct_id_full_screen_check, "field 'mFullScreenChecked'", CheckBox.class);
        fullScreenCheckView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onFullScreenCheckClicked();
            }
        });
        activity.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.vkeyboardAct_id_recycler, "field 'mRecyclerView'"
                , RecyclerView.class);
        // Binds only a method, with no field, so the view is kept just in addKeyboardView.
        view = Utils.findRequiredView(source, R.id.vkeyboardAct_id_add_keyboard, "method 'addKeyboardCliked'");
        addKeyboardView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.addKeyboardCliked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VKeyboardActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the activity reference first makes any second unbind throw at the check above.
        activity = null;

        target.mKeyboardBg = null;
        target.mFullScreenChecked = null;
        target.mRecyclerView = null;

        // Removing the listeners drops the views' hold on the activity through the captured
        // listeners. Nulling the local references afterwards releases the views themselves.
        keyboardBgView.setOnClickListener(null);
        keyboardBgView = null;
        fullScreenCheckView.setOnClickListener(null);
        fullScreenCheckView = null;
        addKeyboardView.setOnClickListener(null);
        addKeyboardView = null;
    }
}
