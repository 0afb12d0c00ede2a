/*
 * Wires NotificationManagerActivity to its layout. Both checkboxes become fields and also get
 * debounced click listeners, the label becomes a field only, and the settings row gets a listener
 * only. Each clickable view is kept so unbind can detach its listener and drop the activity.
 */
package com.lornelia.cloud.app.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class NotificationManagerActivity_ViewBinding implements Unbinder {
    private NotificationManagerActivity target;

    private View viewActivity;
    private View viewGameNotification;
    private View viewSjNotification;

    @UiThread
    public NotificationManagerActivity_ViewBinding(NotificationManagerActivity target) {
        // Uses the window's decor view as the lookup root.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NotificationManagerActivity_ViewBinding(final NotificationManagerActivity target, View source) {
        this.target = target;

        View view;
        // One lookup feeds both the field and the onViewClicked listener, and the message names
        // both for a clearer failure.
        view = Utils.findRequiredView(source, R.id.cb_activity, "field 'cbActivity' and method 'onViewClicked'");
        target.cbActivity = Utils.castView(view, R.id.cb_activity, "field 'cbActivity'", CheckBox.class);
        viewActivity = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.cb_game_notification, "field 'cbGameNotification' and method 'onViewClicked'");
        target.cbGameNotification = Utils.castView(view, R.id.cb_game_notification, "field 'cbGameNotification'", CheckBox.class);
        viewGameNotification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Only this view is bound as a field without a click handler.
        target.tvCloseOpen = Utils.findRequiredViewAsType(source, R.id.tv_close_open, "field 'tvCloseOpen'", TextView.class);
        // The settings row has no field on the activity, so viewSjNotification alone holds it.
        view = Utils.findRequiredView(source, R.id.rl_sj_notification, "method 'onViewClicked'");
        viewSjNotification = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationManagerActivity target = this.target;
        // Guards against a second unbind, since target is nulled on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cbActivity = null;
        target.cbGameNotification = null;
        target.tvCloseOpen = null;

        // Clearing each listener breaks the link from the views back to the activity.
        viewActivity.setOnClickListener(null);
        viewActivity = null;
        viewGameNotification.setOnClickListener(null);
        viewGameNotification = null;
        viewSjNotification.setOnClickListener(null);
        viewSjNotification = null;
    }
}
