/*
 * Binds QuickLoginActivity's views and strings with Butterknife. The one-argument constructor
 * passes the activity's decor view to the two-argument one, which looks up two FrameLayouts by id
 * and reads two string resources into the activity's fields. unbind releases the view references
 * and may run only once.
 */
package com.lornelia.cloud.app.quicklogin;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lornelia.cloud.R;

public class QuickLoginActivity_ViewBinding implements Unbinder {
    private QuickLoginActivity activity;
    @UiThread
    public QuickLoginActivity_ViewBinding(QuickLoginActivity activity) {
        this(activity, activity.getWindow().getDecorView());
    }

    @CallSuper
    @Override
    public void unbind() {
        QuickLoginActivity activity = this.activity;
        // The activity field is nulled on the first unbind, so a second call finds null and
        // throws.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        // Only the view fields are cleared; the two strings stay set on the activity.
        activity.mLoadingView = null;
        activity.mFlVideoContainer = null;
    }

    @UiThread
    public QuickLoginActivity_ViewBinding(QuickLoginActivity activity, View rootView) {
        this.activity = activity;

        // Each lookup is a required one: the quoted field name identifies which field the id was
        // meant for if the view cannot be found as a FrameLayout.
        activity.mLoadingView = Utils.findRequiredViewAsType(rootView, R.id.quick_login_loading, "field 'mLoadingView'", FrameLayout.class);
        activity.mFlVideoContainer = Utils.findRequiredViewAsType(rootView, R.id.fl_video_container, "field 'mFlVideoContainer'", FrameLayout.class);

        Resources res = rootView.getContext().getResources();
        activity.mStrFaildOneKeyLogin = res.getString(R.string.one_key_login_failed);
        activity.mStrQQLoginFailed = res.getString(R.string.qq_login_failed);

    }
}
