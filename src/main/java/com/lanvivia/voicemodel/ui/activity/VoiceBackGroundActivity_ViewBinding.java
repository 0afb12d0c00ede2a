/*
 * Wires the background-selection screen's views into the activity's fields by resource id and
 * routes clicks on the right-hand title text to the activity's onClick; unbind undoes all of it.
 * The one-argument constructor binds against the window's decor view, so the activity's layout
 * must already be set, and unbind may run only once.
 */
package com.lanvivia.voicemodel.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvivia.voicemodel.R;

public class VoiceBackGroundActivity_ViewBinding implements Unbinder {

    private VoiceBackGroundActivity target;

    /**
     * Kept only so unbind can detach the listener from the same view it was set on.
     */
    private View rightClickView;

    @UiThread
    public VoiceBackGroundActivity_ViewBinding(VoiceBackGroundActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VoiceBackGroundActivity_ViewBinding(final VoiceBackGroundActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view has another type, so a
        // layout change fails here at bind time rather than later.
        target.rc_back_view = Utils.findRequiredViewAsType(source, R.id.rc_back_view, "field 'rc_back_view'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.tv_right_click, "field 'tv_right_click' and method 'onClick'");
        target.tv_right_click = Utils.castView(view, R.id.tv_right_click, "field 'tv_right_click'", TextView.class);
        rightClickView = view;
        // The debouncing listener drops rapid repeat taps, so onClick runs once per burst rather
        // than once per touch.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        VoiceBackGroundActivity target = this.target;
        if (target == null) {
            // A second unbind fails fast instead of quietly running over an already-cleared
            // binding.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rc_back_view = null;
        target.tv_title = null;
        target.iv_back = null;
        target.tv_right_click = null;

        // The anonymous listener captures the activity, so removing it lets the view outlive the
        // activity without holding it.
        rightClickView.setOnClickListener(null);
        rightClickView = null;

    }
}
