package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.NestedScrollingParent2;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * Vertical layout of a header (first child) and a scrolling content (second child). When the
 * content is scrolled up, the whole layout first moves up (translationY) until only retainHeight
 * of the header is left; scrolling back down at the top of the content brings the header back.
 * The scroll range (header height minus retainHeight) is reported to the listener whenever it
 * changes.
 */
public class NestedScrollingScaleParent2Layout extends LinearLayout implements NestedScrollingParent2 {

    public interface OnNestedHeightChangedListener {
        void onNestedHeightChanged(int height);
    }

    /** Whether the header can be scrolled away at all (false while it is shorter than retainHeight). */
    public boolean mCanScroll = true;

    private final NestedScrollingParentHelper parentHelper = new NestedScrollingParentHelper(this);
    private OnNestedHeightChangedListener mNestedHeightChangedListener;
    private int retainHeight;
    private int scrollRange = -1;

    public NestedScrollingScaleParent2Layout(Context context) {
        this(context, null);
    }

    public NestedScrollingScaleParent2Layout(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedScrollingScaleParent2Layout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
    }

    public void setMNestedHeightChangedListener(OnNestedHeightChangedListener listener) {
        this.mNestedHeightChangedListener = listener;
    }

    /** Height of the header that stays on screen when it is scrolled away (the title bar). */
    public void setRetainHeight(int retainHeight) {
        this.retainHeight = retainHeight;
        requestLayout();
    }

    /** How far the layout is scrolled up now, in pixels. */
    public int getScrollHeight() {
        return (int) -getTranslationY();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() < 2) {
            return;
        }
        // The content fills the screen below the retained part of the header once scrolled up.
        View header = getChildAt(0);
        View content = getChildAt(1);
        int contentHeight = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - retainHeight);
        content.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
        setMeasuredDimension(getMeasuredWidth(), header.getMeasuredHeight() + contentHeight);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (getChildCount() == 0) {
            return;
        }
        int range = Math.max(0, getChildAt(0).getMeasuredHeight() - retainHeight);
        mCanScroll = range > 0;
        if (range != scrollRange) {
            scrollRange = range;
            if (getScrollHeight() > range) {
                setTranslationY(-range);
            }
            if (mNestedHeightChangedListener != null) {
                mNestedHeightChangedListener.onNestedHeightChanged(range);
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        return mCanScroll && (axes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        parentHelper.onNestedScrollAccepted(child, target, axes, type);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        parentHelper.onStopNestedScroll(target, type);
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed, int type) {
        // Everything is done before the child scrolls, in onNestedPreScroll.
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        int scrolled = getScrollHeight();
        int range = Math.max(0, scrollRange);
        int move = 0;
        if (dy > 0 && scrolled < range) {
            // Moving up: the header goes away before the content scrolls.
            move = Math.min(dy, range - scrolled);
        } else if (dy < 0 && scrolled > 0 && !target.canScrollVertically(-1)) {
            // Moving down with the content at its top: the header comes back.
            move = Math.max(dy, -scrolled);
        }
        if (move != 0) {
            setTranslationY(-(scrolled + move));
            consumed[1] = move;
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }
}
