/*
 * Rotates child views on a timer, keeping a window of visibleCount children shown and moving the
 * child that leaves the window to the end of the list. A posted runnable calls showNext every
 * flipIntervalMs, which steps displayedChild and runs showChild to animate children in and out.
 * showChild records the child at getUnShowIndex as hiddenChild and detaches it through removeView,
 * which lowers displayedChild. When the in animation ends, its listener appends hiddenChild again.
 * The animations and the timer are set up in onAttachedToWindow, and detaching or removeAllViews
 * stops the timer.
 */
package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;

public class FlipperCompat extends LinearLayout {


    public FlipperCompat(Context context) {
        this(context, null);
    }

    /**
     * Index of the first child past the shown window, for example (2 + 2) % 4 = 0 with four
     * children; it needs at least one child, since an int modulo by zero throws.
     */
    private int getUnShowIndex() {
        return (displayedChild + visibleCount) % getChildCount();
    }


    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        return super.getChildDrawingOrder(childCount, drawingPosition);
    }

    private static final String TAG = "FlipperCompat";

    private Context context;
    /**
     * Width of the shown window; auto start also needs more children than this before the timer
     * begins.
     */
    private int visibleCount = 2;
    Animation inAnimation;
    Animation outAnimation;

    private boolean autoStart = true;

    /**
     * Used both for the first delayed post and for every repost in flipRunnable.
     */
    private final int flipIntervalMs = 2500;

    public FlipperCompat(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        LogUtil.d(TAG, "onAttachedToWindow");
        inAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_in_vertical);
        inAnimation.setFillAfter(true);
        inAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                LogUtil.d(TAG, "in finish with state = %b", animating);
                // put the child removed during the flip back at the end
                LayoutParams layoutParams = (LayoutParams) hiddenChild.getLayoutParams();
                layoutParams.topMargin = ScreenUtil.dp2px(0);
                addView(hiddenChild, layoutParams);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        outAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_out_vertical);
        outAnimation.setFillAfter(true);

        // The flipping flag stops a second attach from posting a second, parallel timer.
        if (autoStart && !flipping && getChildCount() > visibleCount) {
            flipping = true;
            postDelayed(flipRunnable, flipIntervalMs);
        }


    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        LogUtil.d(TAG, "onDetachedFromWindow");
        // Clearing flipping lets a later attach or setAutoStart(true) post the runnable again.
        removeCallbacks(flipRunnable);
        flipping = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void removeAllViews() {
        super.removeAllViews();
        removeCallbacks(flipRunnable);
        flipping = false;
    }


    @Override
    public void removeView(View view) {
        super.removeView(view);
        // Lowers displayedChild by one whatever index was removed; this keeps it on the same child
        // when detachHiddenView removes an earlier one.
        if (displayedChild != 0) {
            displayedChild--;
        }
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
        LogUtil.d(TAG, "setAutoStart %b enter", autoStart);
        // Unlike onAttachedToWindow, this does not check the child count before starting.
        if (autoStart && !flipping) {
            flipping = true;
            postDelayed(flipRunnable, flipIntervalMs);
        }
    }

    private int displayedChild = 1;

    private boolean flipping = false;

    /**
     * Reposts itself after each step, so the loop runs until removeCallbacks is called.
     */
    private Runnable flipRunnable = new Runnable() {
        @Override
        public void run() {
            showNext();
            postDelayed(flipRunnable, flipIntervalMs);
        }
    };

    /**
     * Wraps out-of-range indices, for example 4 becomes 0 and -1 becomes 3 with four children.
     */
    public void setDisplayedChild(int whichChild) {
        this.displayedChild = whichChild;
        if (whichChild >= getChildCount()) {
            displayedChild = 0;
        } else if (whichChild < 0) {
            displayedChild = getChildCount() - 1;
        }
        showChild(displayedChild, true);
    }

    /**
     * Set by showChild, detached by detachHiddenView and appended again by the in animation's end
     * listener.
     */
    private View hiddenChild;

    /**
     * 移除已经隐藏的view
     */
    private void detachHiddenView() {
        if (hiddenChild == null) {
            return;
        }
        ViewParent parent = hiddenChild.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(hiddenChild);
        }
    }

    private boolean animating = false;

    private void showNext() {
        setDisplayedChild(displayedChild + 1);
    }

    void showChild(int childIndex, boolean animate) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            final View child = getChildAt(i);
            if (i == childIndex && child != null) {
                child.setVisibility(VISIBLE);
                if (animate && inAnimation != null) {
                    child.startAnimation(inAnimation);
                }
            } else {
                if (child == null) {
                    return;
                }
                // Only children that are currently visible get the out animation.
                if (animate && outAnimation != null && child.getVisibility() == View.VISIBLE) {
                    child.startAnimation(outAnimation);
                } else if (child.getAnimation() == inAnimation) {
                    child.clearAnimation();
                }
                //如果不可见
                if (getUnShowIndex() == i) {
                    // The child is kept so the in animation's end listener can add it back. It is
                    // removed after the loop, which also lowers displayedChild.
                    hiddenChild = child;
                } else {
                    child.setVisibility(View.VISIBLE);
                }
            }
        }
        // Detaching after the loop keeps the child indices stable while the loop runs.
        detachHiddenView();
    }

    public FlipperCompat(Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Kept for loading the animations in onAttachedToWindow.
        this.context = context;
    }


}
