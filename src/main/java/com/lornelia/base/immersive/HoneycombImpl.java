/*
 * System-UI strategy that hides by setting flags on the decor view and then learns the outcome
 * from the system visibility callback. When the reported flags contain the listen flag, it hides
 * the action bar, adds window fullscreen and records hidden; otherwise it reverses those steps.
 * Subclasses change behaviour only through the three flag getters and the two UI hooks.
 */
package com.lornelia.base.immersive;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.view.View;
import android.view.WindowManager.LayoutParams;

import static android.os.Build.VERSION_CODES.HONEYCOMB;

@TargetApi(HONEYCOMB)
class HoneycombImpl extends ImmersiveHelper.ImmersiveStrategy implements View
        .OnSystemUiVisibilityChangeListener {
    final View decorView;

    HoneycombImpl(Activity activity, int level, int flags, ImmersiveHelper.OnImmersiveChangeListener
            listener) {
        super(activity, level, flags, listener);
        decorView = activity.getWindow().getDecorView();
        // The recorded visibility is updated only from this callback, never directly by show or
        // hide.
        decorView.setOnSystemUiVisibilityChangeListener(this);
    }

    @Override
    void show() {
        decorView.setSystemUiVisibility(getShowFlags());
        decorView.requestLayout();
    }

    @Override
    void hide() {
        decorView.setSystemUiVisibility(getHideFlags());
        decorView.requestLayout();
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {
        // Example: hide sets LOW_PROFILE, the system reports it back, the AND is non-zero and the
        // UI is marked hidden; a report of 0 marks it visible.
        if (0 != (getListenFlags() & visibility)) {
            hideSystemUi();
        } else {
            showSystemUi();
        }
    }

    protected void showSystemUi() {
        final ActionBar actionBar = activity.getActionBar();
        if (null != actionBar) {
            actionBar.show();
        }
        activity.getWindow().clearFlags(LayoutParams.FLAG_FULLSCREEN);
        setVisible(true);
    }

    protected void hideSystemUi() {
        final ActionBar actionBar = activity.getActionBar();
        if (null != actionBar) {
            actionBar.hide();
        }
        activity.getWindow().addFlags(LayoutParams.FLAG_FULLSCREEN);
        setVisible(false);
    }

    protected int getShowFlags() {
        // Zero clears every system UI flag that hide set.
        return 0;
    }

    protected int getHideFlags() {
        return View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }

    protected int getListenFlags() {
        return View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }
}
