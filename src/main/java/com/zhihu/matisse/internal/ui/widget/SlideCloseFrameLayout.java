/*
 * Wraps content in a container that can be dragged with a finger and closes on a long enough
 * downward drag, a tap or a downward fling. It intercepts touch events: all of them while
 * intercept is true, otherwise only downward drags that the DragChecker allows. onTouchEvent then
 * turns the finger's movement into a translation and a shrinking scale while fading the parent's
 * black background. On release it either calls the SlideCallback or animates back to rest, and
 * shouldClose, set by the move threshold and by the GestureDetector callbacks, decides which.
 */
package com.zhihu.matisse.internal.ui.widget;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * 这个控件，是一个父容器的控件，当使用时，只需要把他放到这个容器内，即可拦截其他控件的滑动事件，
 * 从而做出想要的操作
 */


public class SlideCloseFrameLayout extends FrameLayout implements GestureDetector.OnGestureListener {

    /**
     * Set by a tap, a downward fling or a long enough downward drag; read and reset on finger up
     * or cancel.
     */
    private boolean shouldClose = false;
    private GestureDetector gestureDetector;
    private float scale = 1f;
    private int screenWidth;
    private boolean intercept = true;
    private DragChecker dragChecker;
    private SlideCallback slideCallback = null;

    private int lastX = 0;
    private int lastY = 0;
    private float totalDx = 0;
    private float totalDy = 0;
    private float downX;
    private float downY;

    public SlideCloseFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    private void initGesture(Context context) {
        screenWidth = getScreenWidth(context);
        gestureDetector = new GestureDetector(context, this);
    }

    public SlideCloseFrameLayout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        if (e1 == null || e2 == null) return false;
        // Raw screen coordinates keep the layout's own translation during the drag from skewing
        // the distance.
        float distanceX = e2.getRawX() - e1.getRawX();
        float distanceY = e2.getRawY() - e1.getRawY();
        String message = distanceX + "---------" + distanceY;
        if (Math.abs(distanceX) > Math.abs(distanceY)) {
            return distanceX < 0 ? true : (distanceX == 0 ? true : true);
        } else {
            if (distanceY < 0) return true;
        }
        // Only a fling that is mostly vertical and downward gets here; since the detector runs
        // before the up-handling in onTouchEvent, such a fling closes even below the drag
        // threshold.
        shouldClose = true;
        return true;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The detector reports the tap before onTouchEvent handles ACTION_UP, so a plain tap also
        // ends in the close callback.
        shouldClose = true;
        return false;
    }

    public interface DragChecker {
        boolean canDrag();
    }

    public interface SlideCallback {
        void callback();
    }

    public SlideCloseFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }


    public SlideCloseFrameLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initGesture(context);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }

    public void setObtainInterruptible(DragChecker checker) {
        this.dragChecker = checker;
    }

    public void setSlideCallback(SlideCallback slideCallback) {
        this.slideCallback = slideCallback;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 若水平方向位移绝对值大于垂直方向上的位移绝对值，则不拦截
                int deltX = x - lastX;
                int deltY = y - lastY;
                // A move counts as a downward drag when y grows and the vertical step exceeds the
                // horizontal one; e.g. going from (100,100) to (103,110) gives a dx of 3 and a dy
                // of 10.
                if ((deltY > 0) && (Math.abs(deltY) - Math.abs(deltX) > 0)) {  // 判断是否为向下滑动
                    if (dragChecker != null && dragChecker.canDrag()) {
                        downX = ev.getRawX();
                        downY = ev.getRawY();
                        return true;
                    }
                }
            default:
                break;
        }
        lastX = x;
        lastY = y;
        // With intercept true, even ACTION_DOWN is taken, so children get no touches and every
        // gesture goes to onTouchEvent.
        return intercept || super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The gesture detector sees every event first so that a tap or fling can set shouldClose
        // before the switch reads it.
        gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                shouldClose = false;
                // downX and downY are reset after each step, so the totals add up per-move deltas
                // rather than the offset from the first touch.
                totalDx += event.getRawX() - downX;
                downX = event.getRawX();
                totalDy += event.getRawY() - downY;
                downY = event.getRawY();
                updateDrag(totalDx, totalDy);
                // Close once the drag is mostly vertical and downward by more than a sixth of the
                // screen width, e.g. 180 px on a 1080 px screen.
                if (Math.abs(totalDx) <= Math.abs(totalDy) && totalDy > screenWidth / 6) {
                    shouldClose = true;
                }
                return false;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                totalDx = 0;
                totalDy = 0;
                if (shouldClose) {
                    shouldClose = false;
                    if (slideCallback != null) {
                        slideCallback.callback();
                    }
                } else {
                    settleBack();
                }
                return true;
        }
        return true;
    }

    private void updateDrag(float dx, float dy) {
        // Shrinks and fades only while the vertical drag is under half the screen width, so the
        // scale stays above 0.5; e.g. a totalDy of 270 on a 1080 px screen gives scale 0.75 and
        // background alpha 1 - 270/540 = 0.5. Translation follows the finger throughout, and the
        // parent must be a ViewGroup.
        if (Math.abs(totalDy) < screenWidth / 2) {
            float s = 1f - Math.abs(totalDy) / screenWidth;
            scale = 1f - Math.abs(dy) / (screenWidth / 2);
            setScaleX(s);
            setScaleY(s);
            ((ViewGroup) this.getParent()).setBackgroundColor(toBackgroundColor(scale));
        }
        setTranslationX(dx);
        setTranslationY(dy);
    }

    private void settleBack() {
        animate()
                .setDuration(200L)
                .scaleX(1f)
                .scaleY(1f)
                .translationX(0f)
                .translationY(0f)
                .setUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        // Raises the background alpha with the animated fraction only once that
                        // fraction passes the alpha the drag left, so the background never
                        // lightens during the return.
                        if (scale < valueAnimator.getAnimatedFraction()) {
                            ((ViewGroup) SlideCloseFrameLayout.this.getParent()).setBackgroundColor(toBackgroundColor(valueAnimator.getAnimatedFraction()));
                        }
                    }
                })
                .start();
    }

    //透明度的改变
    protected int toBackgroundColor(float alpha) {
        // Clamps alpha to 0..1 and builds a black ARGB color with that opacity, padding a
        // one-digit hex value; 0.5 gives 127, "7f", and so "#7f000000".
        float f = Math.max(0f, alpha);
        f = Math.min(1f, f);
        String a = Integer.toHexString((int) (f * 255));
        return Color.parseColor("#" + (a.length() < 2 ? "0" : "") + a.toLowerCase() + "000000");
    }

    private int getScreenWidth(Context context) {
        final WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        if (manager == null) return 0;
        manager.getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }
}
