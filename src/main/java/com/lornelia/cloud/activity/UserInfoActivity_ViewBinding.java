/*
 * Connects the user info list and the logout button from a view tree to the activity, with the
 * button routing clicks to exit, and reads the row label array. The one-argument constructor uses
 * the window's decor view. unbind clears the list field and the button's listener, and a second
 * call throws.
 */
package com.lornelia.cloud.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class UserInfoActivity_ViewBinding implements Unbinder {
    private UserInfoActivity target;

    private View exitButton;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View view) {
        this.target = target;
        target.mListView = Utils.findRequiredViewAsType(view, R.id.userinfoAct_ListView, "field 'mListView'", ListView.class);
        // The button is looked up only for its click method and is not assigned to any activity
        // field.
        View view2 = Utils.findRequiredView(view, R.id.aboutusAct_exitBtn, "method 'exit'");
        // Kept so unbind can remove the listener from the button.
        this.exitButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.exit();
            }
        });
        Resources res = view.getContext().getResources();
        // onCreate passes this array to setItems, so binding has to run before that line.
        target.mUserInfoList = res.getStringArray(R.array.userinfo_list);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // A null target marks bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mListView = null;

        exitButton.setOnClickListener(null);
        exitButton = null;
    }
}
