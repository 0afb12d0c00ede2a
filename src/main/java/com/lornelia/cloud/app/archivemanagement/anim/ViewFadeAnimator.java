/*
 * Runs a one-shot linear alpha animation that fades a view in or out, and relays the animation
 * callbacks to an optional listener. fade sets the view's visibility first, then builds an
 * AlphaAnimation whose start and end alpha follow the requested state, then attaches and starts
 * it. The end callback notifies the listener before clearing the animation from the view.
 */
package com.lornelia.cloud.app.archivemanagement.anim;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

/**
 * 描述 View淡入淡出效果动画
 */
public class ViewFadeAnimator {
    /**
     * view fade in or fade out
     *
     * @param animView view
     * @param state    {@link VisibilityState#STATE_SHOW} or {@link VisibilityState#STATE_HIDDEN}
     * @param duration animation duration
     * @param listener {@link FadeListener}
     */
    public static void fade(final View animView, VisibilityState state, long duration, final FadeListener listener) {
        // Both alphas start at 0. STATE_SHOW gives 0 to 1 and STATE_HIDDEN gives 1 to 0, while a
        // null state leaves visibility untouched and runs a 0-to-0 animation.
        float preAlpha = 0;
        float postAlpha = 0;
        if (state == VisibilityState.STATE_SHOW) {
            postAlpha = 1;
            animView.setVisibility(View.VISIBLE);
        } else if (state == VisibilityState.STATE_HIDDEN) {
            preAlpha = 1;
            animView.setVisibility(View.INVISIBLE);
        }
        AlphaAnimation mAlphaAnimation = new AlphaAnimation(preAlpha, postAlpha);
        mAlphaAnimation.setDuration(duration);
        // Keeps the final alpha applied after the animation finishes, until clearAnimation runs in
        // the end callback.
        mAlphaAnimation.setFillAfter(true);
        mAlphaAnimation.setInterpolator(new LinearInterpolator());
        mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
                animView.clearAnimation();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        animView.setAnimation(mAlphaAnimation);
        mAlphaAnimation.start();
    }

    public interface FadeListener {
        void onAnimationStart(Animation animation);

        void onAnimationEnd(Animation animation);

        void onAnimationRepeat(Animation animation);
    }

    public enum VisibilityState {
        STATE_SHOW, STATE_HIDDEN
    }
}
