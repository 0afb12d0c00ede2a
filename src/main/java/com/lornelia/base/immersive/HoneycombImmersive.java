/*
 * Hides the system bars on SDK 11 and above by setting system UI flags on the window's decor view.
 * hide and show only write those flags. The visible flag, the action bar and the window's
 * fullscreen flag change later, in the visibility callback registered in the constructor.
 * Subclasses change behaviour by overriding the three flag getters and the hideUi and showUi
 * steps.
 */
package com.lornelia.base.immersive;

import android.annotation.TargetApi;
import android.app.ActionBar;
import android.app.Activity;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class HoneycombImmersive extends FullScreenHelper.FullScreenImpl implements View.OnSystemUiVisibilityChangeListener {

   final View decorView;

    HoneycombImmersive(final Activity activity, int mode, int options, FullScreenHelper.VisibilityListener listener) {
        super(activity, mode, options, listener);
        decorView = activity.getWindow().getDecorView();
        // Registering here is what links the flags to state: without this callback, hide and show
        // would never update visible or notify the listener.
        decorView.setOnSystemUiVisibilityChangeListener(this);
    }

    @Override
    void hide() {
        // Does not call setVisible; the change is reported only after the system calls
        // onSystemUiVisibilityChange.
        decorView.setSystemUiVisibility(getHiddenFlags());
        decorView.requestLayout();
    }
    @Override
    void show() {
        decorView.setSystemUiVisibility(getShownFlags());
        decorView.requestLayout();
    }

    protected void hideUi() {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVisible(false);
    }

    protected void showUi() {
        ActionBar actionBar = activity.getActionBar();
        if (actionBar != null) {
            actionBar.show();
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setVisible(true);
    }

    @Override
    public final void onSystemUiVisibilityChange(int visibility) {

        // If the watched bit is present in the reported flags, the bars count as hidden; if it is
        // absent, they count as shown. In this class the bit is LOW_PROFILE, so hide leads to
        // hideUi and show, which writes 0, leads to showUi.
        if ((visibility & getVisibleFlag()) != 0) {
            hideUi();
        } else {
            showUi();
        }
    }
    protected int getHiddenFlags() {
        return View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }
    protected int getShownFlags() {
        // Zero clears every system UI flag this view had set.
        return 0;
    }
    protected int getVisibleFlag() {
        return View.SYSTEM_UI_FLAG_LOW_PROFILE;
    }
}
