/*
 * Assigns TestServerFragment's mRecyclerView from the view with id testserver_frag_recyclerview
 * under the given root, and clears it on unbind. ButterKnife's findRequiredViewAsType throws if
 * that view is missing or is not a RecyclerView.
 */
package com.lornelia.cloud.app.testserver.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.support.v7.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class TestServerFragment_ViewBinding implements Unbinder {
    private TestServerFragment fragment;

    @UiThread
    public TestServerFragment_ViewBinding(TestServerFragment fragment, View source) {
        this.fragment = fragment;

        fragment.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.testserver_frag_recyclerview, "field 'mRecyclerView'"
                , RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TestServerFragment target = fragment;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the stored fragment makes unbind one-shot: a second call hits the check above
        // and throws instead of silently doing nothing.
        fragment = null;

        target.mRecyclerView = null;
    }
}
