/*
 * Runs a posted dismissal. It resets the type 1 shortcut panel, then plays the exit animation on
 * the body of the last shown menu type, but only when a reset is requested or the layout is
 * visible.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.lornelia.gamestream.core.R;

class ShowMenuRunnable implements Runnable {
    final FloatMenuLayoutLocal menuLayout;
    final boolean reset;

    final int closeType;

    ShowMenuRunnable(FloatMenuLayoutLocal menuLayout, boolean reset, int closeType) {
        this.menuLayout = menuLayout;
        this.reset = reset;
        this.closeType = closeType;
    }

    @Override
    public void run() {
        if (menuLayout.shortcutPanelView != null && menuLayout.menuType == 1) {
            menuLayout.shortcutPanelView.resetState();
        }

        // Otherwise nothing more happens, and no dismissal callback reaches the controller.
        if (reset || menuLayout.getVisibility() == View.VISIBLE) {
            if (menuLayout.bottomInAnimation == null) {
                menuLayout.bottomInAnimation = AnimationUtils.loadAnimation(menuLayout.getContext(), R.anim.dl_menu_anim_bottom_in);
            }
            if (menuLayout.lastMenuType == 1) {
                menuLayout.floatBodyView.startAnimation(menuLayout.bottomInAnimation);

            } else if (menuLayout.lastMenuType == 3) {
                menuLayout.gameBodyView.startAnimation(menuLayout.bottomInAnimation);

            } else if (menuLayout.lastMenuType == 2) {
                menuLayout.homeLayoutView.startAnimation(menuLayout.bottomInAnimation);

            } else if (menuLayout.lastMenuType == 4) {
                menuLayout.localLandscapeBodyView.startAnimation(menuLayout.bottomInAnimation);

            }

            // The listener on the shared animation is replaced on every run, so its end handler
            // sees this run's reset flag and close type. It is set in the same UI-thread step as
            // startAnimation, before the animation can end.
            menuLayout.bottomInAnimation.setAnimationListener(new ShowMenuAnimationListener(this));
        }
    }
}
