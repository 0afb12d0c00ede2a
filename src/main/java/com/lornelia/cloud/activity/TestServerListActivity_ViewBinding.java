/*
 * Connects the activity's list field and its retest button to views in the layout, and undoes
 * those links on unbind. The retest click goes through a debouncing listener before it reaches
 * retestNetDelay.
 */
package com.lornelia.cloud.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class TestServerListActivity_ViewBinding implements Unbinder {
    private TestServerListActivity target;
    private View retestNetDelayView;

    @UiThread
    public TestServerListActivity_ViewBinding(TestServerListActivity target) {
        // With no source given, views are looked up under the window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestServerListActivity_ViewBinding(final TestServerListActivity target, View source) {
        this.target = target;

        View view;
        // If the view is missing or has the wrong type, Utils throws, naming the field in the
        // message.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.testServerAct_listView, "field 'mListView'", ListView.class);
        view = Utils.findRequiredView(source, R.id.testServerAct_Retest_NetDelay, "method 'retestNetDelay'");
        // The button is kept so that unbind can detach its listener later.
        retestNetDelayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.retestNetDelay();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        TestServerListActivity target = this.target;
        // Clearing target first means a second unbind call throws instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mListView = null;

        // Removing the listener stops a late click from calling into an activity that has already
        // been unbound.
        retestNetDelayView.setOnClickListener(null);
        retestNetDelayView = null;
    }
}
