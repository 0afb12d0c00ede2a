/*
 * Connects the banner, skip and enter views from a view tree to the splash activity's fields and
 * reads the skip countdown format string. The one-argument constructor uses the window's decor
 * view. unbind clears the three view fields but leaves the string, and a second call throws.
 */
package com.lornelia.cloud.activity;

import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.lornelia.cloud.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View view) {
        this.target = target;

        // findRequiredViewAsType throws with the field name in its message when the id is missing
        // from the tree.
        target.mBanner = Utils.findRequiredViewAsType(view, R.id.splashAct_BGABanner, "field 'mBanner'", BGABanner.class);
        target.mSkipTv = Utils.findRequiredViewAsType(view, R.id.splashAct_skip, "field 'mSkipTv'", TextView.class);
        target.mEnterTv = Utils.findRequiredViewAsType(view, R.id.splashAct_enter, "field 'mEnterTv'", TextView.class);
        Resources res = view.getContext().getResources();
        // Read once at bind time from the view's resources; updateCountdown passes it to
        // String.format with the remaining seconds.
        target.mSkipTimeStr = res.getString(R.string.skip_time);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // A null target marks bindings that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBanner = null;
        target.mSkipTv = null;
        target.mEnterTv = null;
    }
}
