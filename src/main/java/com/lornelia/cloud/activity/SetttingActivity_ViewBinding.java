/*
 * Connects the settings activity's list and help-link views from a view tree to its fields, and
 * routes clicks on the link to howToRoot. The one-argument constructor binds against the window's
 * decor view. unbind clears the fields and the listener, and a second call throws.
 */
package com.lornelia.cloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class SetttingActivity_ViewBinding implements Unbinder {
    private SetttingActivity target;

    private View howToRootView;

    @UiThread
    public SetttingActivity_ViewBinding(SetttingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetttingActivity_ViewBinding(final SetttingActivity target, View view) {
        this.target = target;
        target.mListView = Utils.findRequiredViewAsType(view, R.id.settingAct_listView, "field 'mListView'", ListView.class);
        // One lookup serves both the field and the click method, and the description string goes
        // into the exception message if the view is missing.
        View view2 = Utils.findRequiredView(view, R.id.settingAct_howToRoot, "field 'mHowToRoot' and method 'howToRoot'");
        target.mHowToRoot = Utils.castView(view2, R.id.settingAct_howToRoot, "field 'mHowToRoot'", TextView.class);
        // Kept so unbind can still remove the listener after the activity's fields are set to
        // null.
        this.howToRootView = view2;
        // DebouncingOnClickListener filters rapid repeat clicks before howToRoot runs its own
        // FastClickUtil check.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.howToRoot();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SetttingActivity target = this.target;
        // A null target marks bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mListView = null;
        target.mHowToRoot = null;

        howToRootView.setOnClickListener(null);
        howToRootView = null;
    }
}
