/*
 * Lets the user drag a view vertically and still tap it. On each move, the target view's top
 * margin follows the finger's screen Y within fixed bounds and is reported to SocialBridge. On
 * release, the click callback fires only for a touch that stayed put. The fields x, y, startX,
 * startY and move carry state from ACTION_DOWN through ACTION_UP.
 */
package com.lanvivia.voicemodel.utils;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvivia.voicemodel.callback.SimpleCallback;

public class BannersTouchListener implements View.OnTouchListener {

    private static final String TAG = "BannersTouchListener";
    private final SimpleCallback mClickEvent;
    private final View   mTargetView;

    /**
     * 控制移动距离
     */

    public static final int MAX_Line =  ScreenUtil.getScreenH()/2;
    /**
     * Both bounds are read once when the class loads; moves are applied only while raw Y lies
     * strictly between the status bar height and half the screen height.
     */
    public static final int MINLine = ScreenUtil.getStatusBarHeight();
    private int x;
    private int y;
    private int startX;
    private int startY;
    private int nowX;
    boolean move = false;

    public BannersTouchListener(View targetView,SimpleCallback clickEvent) {
        mClickEvent = clickEvent;
        mTargetView = targetView;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = (int) event.getRawX();
                startX = x;
                y = (int) event.getRawY();
                startY = y;
                move = false;
                break;
            case MotionEvent.ACTION_MOVE:
                 nowX = (int) event.getRawX();
                int nowY = (int) event.getRawY();

                x = nowX;
                y = nowY;

                if (y < MAX_Line && y > MINLine) {
                    // Requires FrameLayout.LayoutParams on the target view, otherwise this cast
                    // fails.
                    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mTargetView.getLayoutParams();
                    params.topMargin = y;
                    mTargetView.setLayoutParams(params);
                    SocialBridge.getInstance().setBannersShowY(params.topMargin);
                }
                //进一步处理点击事件和移动事件的冲突
                if ((x - startX) > 20 || (y - startY) > 20
                        || (x - startX) < -20 || (y - startY) < -20) {
                    // A drift of more than 20 px on either axis from the down point marks a drag,
                    // e.g. startY 300 and y 325 differ by 25.
                    move = true;
                }
                break;

            case MotionEvent.ACTION_UP:
                int endX = (int) event.getRawX();
                int endY = (int) event.getRawY();
                // A click also needs the up position to equal the last recorded position exactly,
                // so even a 1 px shift after the last move suppresses it.
                if (endX == x && endY == y && !move) {
                    if(mClickEvent!=null)mClickEvent.callback();
                }
                move = false;
                break;
        }

        // Returning true consumes every event, so the later move and up events keep arriving at
        // this listener.
        return true;
    }


}
