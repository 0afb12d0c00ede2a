/*
 * A single-child FrameLayout that lets the user drag its content past the top or bottom edge with
 * growing resistance, then springs it back. dispatchTouchEvent tracks one pointer. When a mostly
 * vertical move larger than touch slop reaches an edge the scrollable descendant cannot scroll
 * past, it cancels the child's gesture and enters a pull direction. It then moves the child with
 * offsetTopAndBottom, and the pull listeners may consume part of each step. On up or cancel,
 * resetAnimator animates the child's top back to originalTop, and its end callback clears the pull
 * state. bindAppBarLayout decides which edges may pull, and onLayout keeps the shifted child in
 * place mid-pull.
 */
package com.lornelia.cloud.wiget;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.appbar.AppBarLayout;

public class BounceLayout extends FrameLayout{
    private static final String TAG = "BounceLayout";
    /**
     * The only direct child, set once by addView; every touch and layout path here dereferences
     * it.
     */
    View child;
    PullListener topPullListener;
    PullListener bottomPullListener;
    /**
     * The first scrollable view found inside the child when it was added, or null.
     * canScrollVertically prefers it over the child.
     */
    View scrollableView;
    ScrollChecker scrollChecker;

    float lastX;
    float lastY;
    boolean topEnabled = true;
    boolean bottomEnabled = true;
    int activePointerId;
    /**
     * -1 means not pulling, 1 means pulling down at the top edge, and 2 means pulling up at the
     * bottom edge.
     */
    int pullDirection = -1;
    /**
     * The child's top when the current pull started. -1 means not captured; it is set on the first
     * pulled move and reset to -1 when the pull ends.
     */
    int originalTop = -1;
    int originalBottom;
    ValueAnimator resetAnimator;
    /**
     * One instance serves as both the update listener and the lifecycle listener of resetAnimator.
     */
    AnimationCallback animationCallback = new AnimationCallback();
    int touchSlop;

    public BounceLayout(Context context) {
        this(context,null);
    }

    public BounceLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public BounceLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The spring-back lasts 300 ms and slows down toward the end.
        resetAnimator = new ValueAnimator();
        resetAnimator.setDuration(300);
        //插入器，默认加速减速（x轴时间，y轴进度）AccelerateDecelerateInterpolator
        resetAnimator.setInterpolator(new DecelerateInterpolator());
        resetAnimator.addUpdateListener(animationCallback);
        resetAnimator.addListener(animationCallback);
        ViewConfiguration configuration = ViewConfiguration.get(getContext());
        //获取最小滑动距离
        touchSlop = configuration.getScaledTouchSlop();
    }

    /**
     * 指定方向上能否继续滚动
     */
    public boolean canScrollVertically(int direction) {
        // Falls back to the child itself when no scrollable descendant was found or it is not
        // visible. This needs a child to have been added.
        if (scrollableView != null && scrollableView.getVisibility() == VISIBLE) {
            return scrollableView.canScrollVertically(direction);
        } else {
            return child.canScrollVertically(direction);
        }
    }

    /**
     * 查找可滚动的view
     * 返回第一个找到的recycleview,scrollview,webview等
     */
    private View findScrollableView(View v) {
        // Searches depth-first and returns the first match in child order. Classes are compared by
        // name through reflection, so a library that is not on the classpath simply never matches.
        if (isInstanceOf(v, "androidx.recyclerview.widget.RecyclerView") ||
                isInstanceOf(v, "android.support.v4.widget.NestedScrollView") ||
                isInstanceOf(v, "androidx.core.widget.NestedScrollView") ||
                isInstanceOf(v, "android.webkit.WebView") ||
                isInstanceOf(v, "android.widget.ScrollView") ||
                isInstanceOf(v, "android.widget.AbsListView")) {
            return v;
        } else if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View child = vg.getChildAt(i);
                View rlt = findScrollableView(child);
                if (rlt != null) {
                    return rlt;
                }
            }
        }
        return null;
    }

    //利用反射判断obj是否为type类型，类不存在时返回false
    private static boolean isInstanceOf(Object obj, String type) {
        if (obj == null) {
            return false;
        }

        try {
            Class<?> recyclerView = Class.forName(type);
            // isAssignableFrom also matches subclasses, such as a custom RecyclerView.
            return recyclerView.isAssignableFrom(obj.getClass());
        } catch (ClassNotFoundException e) {
            return false;
        }
    }


    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // A second child throws before it is attached, which keeps the single-child rule.
        if (this.child != null) {
            throw new IllegalStateException("BounceLayout can host only one direct view");
        }
        super.addView(child, index, params);
        this.child = child;
        // The scan runs only once, at add time, so a scrollable view inserted into the child later
        // is not found.
        scrollableView = findScrollableView(child);
    }

    /**
     * 绑定标题栏，用于控制顶部和底部拉动的启用状态
     */
    public void bindAppBarLayout(AppBarLayout appBarLayout) {
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // 当AppBarLayout的状态发生变化的时候该方法会收到通知
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Top pulls are allowed only while the app bar is fully expanded (offset 0).
                // Bottom pulls are allowed only while it is fully collapsed (offset equal to minus
                // the total scroll range).
                topEnabled = (verticalOffset == 0);
                bottomEnabled = (verticalOffset == -appBarLayout.getTotalScrollRange());
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //getAction&0xff:取低8位。
        //actionMasked与getAction()主要是针对多点触摸时候，其他手指的动作，会左移8位。
        int actionMasked = ev.getAction() & MotionEvent.ACTION_MASK;
        // When disabled, touches go through plain FrameLayout dispatch with no pull handling.
        if (!isEnabled()) {
            return super.dispatchTouchEvent(ev);
        } else {
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN: {
                    // Remember where we started
                    //getActionIndex,当只有一个手指触控时候（按住屏幕），
                    //如果手指再按住其他位置；即出现 多点触控 则会触发
                    activePointerId = ev.getActionIndex();
                    lastX = ev.getX(activePointerId);
                    lastY = ev.getY(activePointerId);

                    // Cancelling also runs onAnimationEnd. Its value check fails unless the child
                    // is already back, so the pull state survives and the next move continues from
                    // the current offset.
                    if (resetAnimator.isRunning()) {
                        resetAnimator.cancel();
                    }
                    // Listeners get onPull(0) at each touch start; what they return is ignored
                    // here.
                    if (topPullListener != null) {
                        topPullListener.onPull(0);
                    }
                    if (bottomPullListener != null) {
                        bottomPullListener.onPull(0);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {
                    // The child springs back only if a pull started and its start position was
                    // captured. onRelease reaches the listeners on every up or cancel, pulled or
                    // not.
                    if (pullDirection != -1 && originalTop != -1) {
                        resetAnimator.setIntValues(child.getTop(), originalTop);
                        resetAnimator.start();
                    }
                    if (topPullListener != null) {
                        topPullListener.onRelease();
                    }
                    if (bottomPullListener != null) {
                        bottomPullListener.onRelease();
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_DOWN: {
                    // The newest pointer takes over, and the last position is reset to it so the
                    // next delta does not jump.
                    activePointerId = ev.getActionIndex();
                    lastX = ev.getX(activePointerId);
                    lastY = ev.getY(activePointerId);
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    // -1 makes the next MOVE pick a pointer again and reset lastX/lastY, so that
                    // move's delta is zero.
                    activePointerId = -1;
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    //（多指）还没存在
                    if (activePointerId == -1) {
                        activePointerId = ev.getActionIndex();
                        lastX = ev.getX(activePointerId);
                        lastY = ev.getY(activePointerId);
                    }
                    float nowX = ev.getX(activePointerId);
                    float nowY = ev.getY(activePointerId);
                    // Deltas are measured per event, not from the touch start.
                    float deltaX = nowX - lastX;
                    float deltaY = nowY - lastY;
                    lastX = nowX;
                    lastY = nowY;
                    if (pullDirection == -1) {
                        // Slop is compared against a single event's delta rather than total
                        // travel, so only a fast enough vertical move can start a pull.
                        if (Math.abs(deltaY) > Math.abs(deltaX) && Math.abs(deltaY) > touchSlop) {
                            //已到顶部，继续向下拉动
                            if (topEnabled && deltaY > 0 && !canScrollVertically(-1)) {
                                pullDirection = 1;
                            }
                            //向上拉动到头了。再拖
                            if (bottomEnabled && deltaY < 0 && !canScrollVertically(1)) {
                                pullDirection = 2;
                            }
                            // The child gets a CANCEL so it drops its own scroll or press
                            // handling. The original action is restored because the same event is
                            // used below.
                            if (pullDirection != -1) {
                                int act = ev.getAction();
                                //向子view发送取消事件
                                ev.setAction(MotionEvent.ACTION_CANCEL);
                                child.dispatchTouchEvent(ev);
                                ev.setAction(act);
                            }
                        }
                    }

                    if (pullDirection != -1) {
                        if (originalTop == -1) {
                            originalTop = child.getTop();
                            originalBottom = child.getBottom();
                        }
                        //已拉动的距离
                        int topOrBottom = pullDirection == 1 ? child.getTop() : originalBottom;
                        int originTopOrBottom = pullDirection == 1 ? originalTop : child.getBottom();
                        int h = topOrBottom - originTopOrBottom;
                        int delta = child.getHeight();
                        // Resistance grows with h. Example: with a child 1000 px tall and a move
                        // of 50 px, h = 100 moves 20 px, h = 600 moves 10 px, and h ≥ 1000 moves
                        // nothing. The int cast truncates, so a 2 px move at 0.4 moves 0.
                        if (h < 0.25 * delta) {
                            delta = (int) (deltaY * 0.4);
                        } else if (h < 0.5 * delta) {
                            delta = (int) (deltaY * 0.3);
                        } else if (h < 0.75 * delta) {
                            delta = (int) (deltaY * 0.2);
                        } else if (h < delta) {
                            delta = (int) (deltaY * 0.1);
                        } else {
                            delta = 0;
                        }
                        if (pullDirection == 1) {
                            if (topPullListener != null) {
                                // The top listener gets the delta and returns how much of it it
                                // consumed; only the rest moves the child.
                                int used = topPullListener.onPull(delta);
                                //减去监听器消耗的距离
                                delta -= used;
                            }
                        } else {
                            if (bottomPullListener != null) {
                                // The bottom listener gets the sign-flipped delta, positive while
                                // pulling up. Adding its used amount back shrinks the upward move.
                                int used = bottomPullListener.onPull(-delta);
                                delta += used;
                            }
                        }
                        child.offsetTopAndBottom(delta);
                        // Dragging back past the start position ends the pull.
                        if (pullDirection == 1 && child.getTop() < originalTop) {
                            pullDirection = -1;
                        }
                        if (pullDirection == 2 && child.getBottom() > originalBottom) {
                            pullDirection = -1;
                        }
                        if (pullDirection == -1) {
                            // The child is snapped exactly to its start, and a synthetic DOWN is
                            // sent so the child begins a fresh gesture from this point and scrolls
                            // normally.
                            child.offsetTopAndBottom(originalTop - child.getTop());
                            originalTop = originalBottom = -1;
                            //模拟手指按下
                            int act = ev.getAction();
                            ev.setAction(MotionEvent.ACTION_DOWN);
                            child.dispatchTouchEvent(ev);
                            ev.setAction(act);
                        }
                    }
                    //依然判断是否直接对子布局进行move事件再进行子onmove事件分发（因为标题栏变了）
                    if (pullDirection != -1) {
                        // While pulling, the child receives no MOVE events.
                        return true;
                    } else {
                        return super.dispatchTouchEvent(ev);
                    }
                }
            }
        }
        // DOWN, UP, CANCEL and pointer changes end up here. They are swallowed while a pull is
        // active, so the child does not see the UP of a pulled gesture.
        if (pullDirection != -1) {
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * 获取可滚动的子view
     *
     * @return
     */
    public View getHostView() {
        return scrollableView;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Re-laying the child at its current bounds keeps the pulled offset through a layout pass.
        // A normal FrameLayout layout would put the child back at its resting position.
        if (pullDirection != -1) {
            child.layout(child.getLeft(), child.getTop(), child.getRight(), child.getBottom());
        } else {
            super.onLayout(changed, l, t, r, b);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return super.onTouchEvent(event);
        } else {
            // Returning true for DOWN keeps the rest of the gesture coming to this layout even
            // when no child consumes it.
            return true;
        }
    }

    public void setOnPullBottomListener(PullListener listener) {
        bottomPullListener = listener;
    }

    public void setOnPullTopListener(PullListener listener) {
        topPullListener = listener;
    }

    public interface PullListener {
        void onRelease();

        /**
         * Returns how many pixels of delta the listener consumed. It is called with 0 at each
         * touch start.
         */
        int onPull(int delta);
    }

    public interface ScrollChecker {
        boolean canScroll(int direction);
    }

    class AnimationCallback implements ValueAnimator.AnimatorUpdateListener, Animator.AnimatorListener {
        @Override
        public void onAnimationUpdate(ValueAnimator valueAnimator) {
            // Moves the child by the difference, so its top ends up at the animated value.
            int value = (Integer) valueAnimator.getAnimatedValue();
            int delta = value - child.getTop();
            child.offsetTopAndBottom(delta);
        }

        @Override
        public void onAnimationStart(Animator animator) {

        }

        @Override
        public void onAnimationEnd(Animator animator) {
            int value = (Integer) ((ValueAnimator) animator).getAnimatedValue();
            // Only a run that actually reached originalTop clears the pull state; a cancelled run
            // leaves it set.
            if (value == originalTop) {
                originalTop = originalBottom = -1;
                pullDirection = -1;
            }
        }

        @Override
        public void onAnimationCancel(Animator animator) {

        }

        @Override
        public void onAnimationRepeat(Animator animator) {

        }


    }
}
