/*
 * Binds TestActivity's image view, edit text and two buttons by id. Required-view lookups throw if
 * a view is missing or has the wrong type. Debounced clicks call test() and test2(v). unbind
 * clears the activity's fields and both button listeners, and it can run only once.
 */
package com.lornelia.cloud.components;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public final class TestActivity_ViewBinding implements Unbinder {
    private TestActivity target;

    private View viewBtnTest1;

    private View viewBtnTest2;

    @UiThread
    public TestActivity_ViewBinding(TestActivity target) {
        // Uses the window's decor view as the root for all view lookups.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TestActivity_ViewBinding(final TestActivity target, View source) {
        this.target = target;

        View view;
        target.mIvTest = Utils.findRequiredViewAsType(source, R.id.iv_test, "field 'mIvTest'", ImageView.class);
        target.mEtNotifyCount = Utils.findRequiredViewAsType(source, R.id.et_notify_count, "field 'mEtNotifyCount'", EditText.class);
        view = Utils.findRequiredView(source, R.id.btn_test1, "method 'test'");
        // The buttons are kept so that unbind can remove their listeners.
        viewBtnTest1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.test();
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_test2, "method 'test2'");
        viewBtnTest2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.test2(v);
            }
        });
    }

    @Override
    public void unbind() {
        TestActivity target = this.target;
        // A second unbind throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvTest = null;
        target.mEtNotifyCount = null;

        viewBtnTest1.setOnClickListener(null);
        viewBtnTest1 = null;
        viewBtnTest2.setOnClickListener(null);
        viewBtnTest2 = null;
    }
}
