/*
 * Static helpers that animate a BaseUiView's scale between 1 and 1.16 over 200 ms with an
 * accelerate-decelerate curve, or pass a target position, and optionally a size, to a new
 * BoundsFlash and start it. The scale methods cast their argument to View, so any BaseUiView given
 * to them must also be an Android View or the cast throws. No state is kept between calls.
 */
package com.ralveria.ui.animation;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.AbsoluteLayout;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.ralveria.ui.flash.BoundsFlash;
import com.ralveria.ui.baseUi.BaseUiView;

public class ScaleAnimHelper {
	public static final float SCALE_NORMAL = 1;
	public static final float SCALE_UP = 1.16f;	
	public static final long ANIM_DURATION = 200;
	public static final Interpolator DECELERATE_INTERPOLATOR_UP = new AccelerateDecelerateInterpolator();
	public static final Interpolator DECELERATE_INTERPOLATOR = new AccelerateDecelerateInterpolator();
	
	public static void scaleUp(BaseUiView baseView)
	{
		ViewPropertyAnimator.animate((View) baseView)
		.scaleX(SCALE_UP).scaleY(SCALE_UP)
		.setInterpolator(DECELERATE_INTERPOLATOR).setDuration(ANIM_DURATION).start();
	}

    /**
     * Sets the pivot before starting the animation so the 1.16 growth stays anchored at (x, y) in
     * the view's own coordinates; the doubles are narrowed to float.
     */
    public static void scaleUpAt(BaseUiView baseView,double x,double y)
    {
        ViewHelper.setPivotX((View) baseView,(float)x);
        ViewHelper.setPivotY((View) baseView,(float)y);
        ViewPropertyAnimator.animate((View) baseView)
                .scaleX(SCALE_UP).scaleY(SCALE_UP)
                .setInterpolator(DECELERATE_INTERPOLATOR).setDuration(ANIM_DURATION).start();
    }

    public static void scaleNormal(BaseUiView baseView)
    {
        ViewPropertyAnimator.animate((View) baseView)
                .scaleX(SCALE_NORMAL).scaleY(SCALE_NORMAL)
                .setInterpolator(DECELERATE_INTERPOLATOR).setDuration(ANIM_DURATION).start();
    }

    /**
     * Uses only params.x and params.y, so the width and height in params have no effect here.
     */
    public static void scaleUpToLayout(BaseUiView baseView,AbsoluteLayout.LayoutParams params)
    {
        moveTo(baseView,params.x,params.y);
    }

    public static void moveTo(BaseUiView view, int x, int y){
        new BoundsFlash(view, x, y).start();
    }
    public static void moveAndResizeLayout(BaseUiView view, AbsoluteLayout.LayoutParams params)
    {
        moveAndResize(view,params.x,params.y,params.width,params.height);
    }

    public static void moveAndResize(BaseUiView view, int x, int y,int width,int height){
        new BoundsFlash(view, x, y,width,height).start();
    }
}
