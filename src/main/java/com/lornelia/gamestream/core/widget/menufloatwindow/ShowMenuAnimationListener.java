/*
 * Finishes a menu dismissal when the exit animation ends, using the ShowMenuRunnable's reset flag
 * and close type. It hides the shown body, puts the flipper back into a resting state, hides the
 * whole layout and then notifies GamePlayManager and the controller.
 */
package com.lornelia.gamestream.core.widget.menufloatwindow;

import android.view.View;
import android.view.animation.Animation;

class ShowMenuAnimationListener implements Animation.AnimationListener {
    final ShowMenuRunnable runnable;

    ShowMenuAnimationListener(ShowMenuRunnable runnable) {
        this.runnable = runnable;
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // For type 1, a reset empties the sub-panel slot and returns to page 0. Without a reset,
        // the flipper is left in a state to reopen into.
        if (runnable.menuLayout.lastMenuType == 1) {
            runnable.menuLayout.floatBodyView.setVisibility(View.GONE);

            if (runnable.reset) {
                // 消失的时候重置到第一页
                if (runnable.menuLayout.viewFlipper.getChildAt(5) != null) {
                    runnable.menuLayout.viewFlipper.removeViewAt(5);
                }
                runnable.menuLayout.currentPageIndex = 0;
                runnable.menuLayout.viewFlipper.setDisplayedChild(runnable.menuLayout.currentPageIndex);
                runnable.menuLayout.floatBodyView.setButtonChange(runnable.menuLayout.currentPageIndex);
                runnable.menuLayout.floatBodyView.onSubPageHide();
            } else {
                // A sub-panel opened from a page is closed back to that page. With no sub-panel,
                // the current page is redisplayed. A sub-panel opened with no page selected (-1)
                // stays displayed, together with its header.
                if (runnable.menuLayout.viewFlipper.getChildAt(5) != null && runnable.menuLayout.currentPageIndex != -1) {
                    runnable.menuLayout.viewFlipper.removeViewAt(5);
                    runnable.menuLayout.viewFlipper.setDisplayedChild(runnable.menuLayout.currentPageIndex);
                    runnable.menuLayout.floatBodyView.onSubPageHide();

                } else if (runnable.menuLayout.viewFlipper.getChildAt(5) == null) {
                    runnable.menuLayout.viewFlipper.setDisplayedChild(runnable.menuLayout.currentPageIndex);
                    runnable.menuLayout.floatBodyView.onSubPageHide();

                } else if (runnable.menuLayout.viewFlipper.getChildAt(5) != null && runnable.menuLayout.currentPageIndex == -1) {
                    runnable.menuLayout.viewFlipper.setDisplayedChild(5);
                    runnable.menuLayout.floatBodyView.onSubPageShow();
                }
            }

        } else if (runnable.menuLayout.lastMenuType == 2) {
            // Types 2 to 4 always drop their sub-panel at index 1, whatever reset says.
            if (runnable.menuLayout.viewFlipper.getChildAt(1) != null) {
                runnable.menuLayout.viewFlipper.removeViewAt(1);
            }

        } else if (runnable.menuLayout.lastMenuType == 3 || runnable.menuLayout.lastMenuType == 4) {
            if (runnable.menuLayout.viewFlipper.getChildAt(1) != null) {
                runnable.menuLayout.viewFlipper.removeViewAt(1);
            }
        }

        runnable.menuLayout.setVisibility(View.GONE);

        if (runnable.menuLayout.gamePlayManager != null) {
            runnable.menuLayout.gamePlayManager.onMenuDismiss();
        }

        // closeType comes from startMenuAnimation; dismissMenu passes -100.
        runnable.menuLayout.settingMenuController.onMenuDismissed(runnable.closeType);
    }
}
