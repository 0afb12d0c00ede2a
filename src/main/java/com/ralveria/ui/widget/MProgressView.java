/*
 * Spins its image continuously around its center as a loading indicator. startRotateAnimation
 * builds the rotation on first use and starts it. stopRotateAnimation cancels it. releaseAnimation
 * cancels and discards it along with the image, and it also runs when the view is detached from
 * the window.
 */
package com.ralveria.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.ralveria.ui.baseUi.Logger;
import com.ralveria.ui.baseUi.MImageView;

/**
 * description: 进度条转圈ImageView
 */

public class MProgressView extends MImageView {
    private RotateAnimation rotateAnimation;

    public MProgressView(Context context) {
        super(context);
        init();
    }

    public MProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {

    }

    public void startRotateAnimation(){
        if(rotateAnimation == null){
            // 36000 degrees over 150 seconds is 100 full turns, one every 1.5 seconds at constant
            // speed because of the linear interpolator, pivoting at half width and half height.
            rotateAnimation = new RotateAnimation(0f, 36000f,
                    Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(150 * 1000);
            rotateAnimation.setInterpolator(new LinearInterpolator());
            rotateAnimation.setRepeatCount(Animation.INFINITE);
            // setAnimation only attaches the animation; it runs after the start call below.
            setAnimation(rotateAnimation);
        }
        Logger.debug("MProgressView.startRotateAnimation","start animation");
        //开始动画
        rotateAnimation.start();
    }

    public void stopRotateAnimation(){
        Logger.debug("MProgressView.stopRotateAnimation","stop animation");
        if(rotateAnimation != null){
            rotateAnimation.cancel();
        }
    }

    public void releaseAnimation(){
        Logger.debug("MProgressView.releaseAnimation","realease animation");
        if(rotateAnimation != null){
            rotateAnimation.cancel();
            clearAnimation();
            // Nulling the field makes the next startRotateAnimation build and attach a fresh
            // animation.
            rotateAnimation = null;
        }
        setImageDrawable(null);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching stops the endless rotation and drops the image.
        releaseAnimation();
    }
}
