/*
 * Connects SingleChatActivity's tag and title text fields to layout views. Taps on both the admin
 * option and the back icon go to the activity's click method, which tells them apart by view id.
 * The constructor keeps both clickable views so that unbind can remove their listeners. unbind
 * also nulls the activity's fields and refuses to run twice.
 */
package com.lanvivia.voicemodel.ui.activity.chatIm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class SingleChatActivity_ViewBinding implements Unbinder {
    private SingleChatActivity activity;

    private View adminOptionView;
    private View backView;

    @UiThread
    public SingleChatActivity_ViewBinding(SingleChatActivity activity) {
        // Searches the window's decor view, so the activity's content view must already be set.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public SingleChatActivity_ViewBinding(final SingleChatActivity activity, View source) {
        this.activity = activity;

        // findRequiredViewAsType throws if the id is missing from the layout or the view is not a
        // TextView, and its message names the field.
        activity.mTvTag = Utils.findRequiredViewAsType(source, R.id.tv_chat_tag, "field 'mTvTag'", TextView.class);
        activity.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        View view;

        view = Utils.findRequiredView(source, R.id.tv_admin_option, "method 'click'");
        adminOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.click(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                activity.click(p0);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        SingleChatActivity target = activity;
        // Because activity is nulled on the first call, any later unbind fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.mTvTag = null;
        target.mTvTitle = null;

        // Clearing each listener stops the stored views from keeping the activity reachable after
        // unbind.
        adminOptionView.setOnClickListener(null);
        adminOptionView = null;
        backView.setOnClickListener(null);
        backView = null;
    }
}
