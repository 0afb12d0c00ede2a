/*
 * Looks up three views of VKeyboardEditActivity by id and stores them in its mImgBg,
 * mVkeyboardLayout and mRootView fields. On unbind it clears those fields so they no longer keep
 * the views alive. Each lookup throws if the id is absent or the view has the wrong type.
 */
package com.lornelia.cloud.app.vkeyboard;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class VKeyboardEditActivity_ViewBinding implements Unbinder {

    private VKeyboardEditActivity activity;

    @UiThread
    public VKeyboardEditActivity_ViewBinding(VKeyboardEditActivity activity) {
        // Uses the activity's decor view as the search root, so it must run after the content view
        // is set, or the required lookups fail.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public VKeyboardEditActivity_ViewBinding(VKeyboardEditActivity activity, View source) {
        this.activity = activity;

        activity.mImgBg = Utils.findRequiredViewAsType(source, R.id.vkeyboardEditAct_id_bg, "field 'mImgBg'"
                , ImageView.class);
        activity.mVkeyboardLayout = Utils.findRequiredViewAsType(source, R.id.vkeyboardAct_id_keyboard, "field 'mVkeyboardLayout'"
                , RelativeLayout.class);
        activity.mRootView = Utils.findRequiredViewAsType(source, R.id.vkeyboardAct_id_root_view, "field 'mRootView'"
                , FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VKeyboardEditActivity target = activity;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this before touching the fields means a repeated unbind throws at the check
        // above rather than clearing twice.
        activity = null;

        target.mImgBg = null;
        target.mVkeyboardLayout = null;
        target.mRootView = null;
    }
}
