/*
 * Looks up the followed-users list, the recommendation list, the empty-state panel and the refresh
 * layout by id in the inflated view, and assigns them to a FollowFragment's fields. unbind nulls
 * them again, so the fragment no longer holds the views.
 */
package com.lanvivia.voicemodel.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.widget.VoiceSmartRefreshLayout;

public class FollowFragment_ViewBinding implements Unbinder {
    private FollowFragment target;

    @UiThread
    public FollowFragment_ViewBinding(FollowFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is missing from the layout or the view has another type, so
        // a layout mismatch fails at bind time.
        target.rc_follow = Utils.findRequiredViewAsType(source, R.id.rc_follow, "field 'rc_follow'", RecyclerView.class);
        target.rc_empty = Utils.findRequiredViewAsType(source, R.id.rc_empty, "field 'rc_empty'", RecyclerView.class);
        target.ll_empty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'll_empty'", LinearLayout.class);
        target.smart_follow = Utils.findRequiredViewAsType(source, R.id.smart_follow, "field 'smart_follow'", VoiceSmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FollowFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rc_follow = null;
        target.rc_empty = null;
        target.ll_empty = null;
        target.smart_follow = null;
    }
}
