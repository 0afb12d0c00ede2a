/*
 * Builds the two AnimationSets a dialog's content view plays: a show set whose fade and three
 * chained scale steps all pivot on the view's centre, and a dismiss set that fades and shrinks
 * together. Each call returns a new set.
 */
package com.karumi.dexter.animation;

import android.content.Context;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

/**
 * Creates the animation sets used when a dialog is shown and dismissed.
 * <p>
 * The show animation fades in and scales in three steps: 0.8 → 1.05 → 0.95 → 1.0.
 */
public class DialogAnimations {

    /**
     * Durations are fractions of a 150 ms base cast to long: the fade takes 90 ms, while the scale
     * steps run back to back at 0–135, 135–240 and 240–300 ms.
     */
    public static AnimationSet  createShowAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);
        /* alpha */
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration((long) (150 * 0.6f));
        /* 1st scaling */
        ScaleAnimation scaleAnimation1 = new ScaleAnimation(
                0.8f, 1.05f, 0.8f, 1.05f,
                ScaleAnimation.RELATIVE_TO_SELF, .5f,
                ScaleAnimation.RELATIVE_TO_SELF, .5f);
        scaleAnimation1.setDuration((long) (150 * .9f));
        /* 2nd scaling */
        ScaleAnimation scaleAnimation2 = new ScaleAnimation(
                1.05f, .95f, 1.05f, .95f,
                ScaleAnimation.RELATIVE_TO_SELF, .5f,
                ScaleAnimation.RELATIVE_TO_SELF, .5f);
        scaleAnimation2.setDuration((long) (150 * .7f));
        // This offset equals the first step's duration (150 * 0.9 = 135 ms), so the second step
        // begins as the first ends.
        scaleAnimation2.setStartOffset((long) (150 * .9f));
        /* 3rd scaling */
        ScaleAnimation scaleAnimation3 = new ScaleAnimation(
                .95f, 1.00f, .95f, 1.00f,
                ScaleAnimation.RELATIVE_TO_SELF, .5f,
                ScaleAnimation.RELATIVE_TO_SELF, .5f);
        scaleAnimation3.setDuration((long) (150 * .4f));
        // Because 1.6 = 0.9 + 0.7, this step starts at 240 ms, right after the second ends;
        // changing either earlier fraction means updating this offset to keep the steps
        // contiguous.
        scaleAnimation3.setStartOffset((long) (150 * 1.6f));

        // chaining animations
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation1);
        animationSet.addAnimation(scaleAnimation2);
        animationSet.addAnimation(scaleAnimation3);

        return animationSet;
    }

    public static AnimationSet createDismissAnimation(Context context) {
        AnimationSet animationSet = new AnimationSet(context, null);

        // Fade out
        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(150);

        // Shrinks to 60% around the centre over the same 150 ms as the fade, so both end together.
        ScaleAnimation scaleAnimation = new ScaleAnimation(
                1.0f, 0.6f, 1.0f,  .6f,
                ScaleAnimation.RELATIVE_TO_SELF, .5f,
                ScaleAnimation.RELATIVE_TO_SELF, .5f);
        scaleAnimation.setDuration(150);

        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);

        return animationSet;
    }
}
