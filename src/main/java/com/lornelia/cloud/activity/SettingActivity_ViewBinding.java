/*
 * Binds SettingActivity's list, root hint layout and how-to-root text from a view hierarchy and
 * routes clicks on that text to howToRoot. unbind reverses this by clearing the fields and the
 * listener; it can run only once.
 */
package com.lornelia.cloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    private View howToRootView;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Without an explicit source, views are looked up in the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        target.mListView = Utils.findRequiredViewAsType(source, R.id.settingAct_listView, "field 'mListView'", ListView.class);
        target.mRootLayout = Utils.findRequiredViewAsType(source, R.id.root_hint_layout, "field 'mRootLayout'", LinearLayout.class);
        // Looked up once because the same view serves both the mHowToRoot field and the howToRoot
        // click handler.
        view = Utils.findRequiredView(source, R.id.settingAct_howToRoot, "field 'mHowToRoot' and method 'howToRoot'");
        target.mHowToRoot = Utils.castView(view, R.id.settingAct_howToRoot, "field 'mHowToRoot'", TextView.class);
        howToRootView = view;
        // DebouncingOnClickListener drops clicks that follow too closely on an earlier one before
        // calling howToRoot.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.howToRoot();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingActivity target = this.target;
        // A second unbind throws because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;
        target.mRootLayout = null;
        target.mHowToRoot = null;

        // The click listener is detached so the view no longer holds a reference back to the
        // activity.
        howToRootView.setOnClickListener(null);
        howToRootView = null;
    }
}
