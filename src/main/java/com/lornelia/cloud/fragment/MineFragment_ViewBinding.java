/*
 * Binds MineFragment's list view and menu labels from its inflated layout and resources, and
 * clears the view reference again on unbind.
 */
package com.lornelia.cloud.fragment;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class MineFragment_ViewBinding implements Unbinder {
    private MineFragment target;

    @UiThread
    public MineFragment_ViewBinding(MineFragment target, View source) {
        this.target = target;

        // Throws an exception naming the field if the layout lacks this id.
        target.mListView = Utils.findRequiredViewAsType(source, R.id.mineFrag_listView, "field 'mListView'", ListView.class);

        Context context = source.getContext();
        Resources res = context.getResources();
        target.mContentList = res.getStringArray(R.array.minefrag_list);
    }

    @Override
    @CallSuper
    public void unbind() {
        MineFragment target = this.target;
        // Unbind works only once: target is nulled right after this check, so a second call
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Only the view reference is dropped; the label array stays on the fragment.
        target.mListView = null;

    }
}
