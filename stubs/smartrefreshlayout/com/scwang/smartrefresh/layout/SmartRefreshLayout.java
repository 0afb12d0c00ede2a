// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout, not served): a layout that
// wraps one content view; pulling the content down past the header's height (when it is at its top) starts a
// refresh, pulling it up at its bottom (or scrolling to its end) loads more; finishRefresh/finishLoadMore close
// the header/footer again. Headers and footers are RefreshHeader/RefreshFooter views; simple text ones are used
// when none is given.
package com.scwang.smartrefresh.layout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshContent;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshInternal;
import com.scwang.smartrefresh.layout.api.RefreshKernel;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.api.ScrollBoundaryDecider;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayDeque;

/**
 * Unlike the library, this stub takes no part in nested scrolling. The header and footer move only
 * through touches it intercepts itself, not through nested scrolls of a RecyclerView or
 * NestedScrollView inside it.
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    protected RefreshContent mRefreshContent;
    protected RefreshHeader mRefreshHeader;
    protected RefreshFooter mRefreshFooter;
    protected RefreshState mState = RefreshState.None;

    protected boolean mEnableRefresh = true;
    protected boolean mEnableLoadMore = false;
    protected boolean mManualLoadMore = false;
    protected boolean mEnableAutoLoadMore = true;
    /**
     * This stub stores this flag and mEnableOverScrollBounce but never reads them. In the library,
     * they let the content be dragged and bounce past its edges when refresh or load-more are off.
     */
    protected boolean mEnableOverScrollDrag = false;
    protected boolean mEnableOverScrollBounce = true;
    protected boolean mEnableLoadMoreWhenContentNotFull = true;
    /**
     * In the library, pure scroll mode turns off both refresh and load-more. In this stub, it only
     * skips the default header and footer and closes load-more, so a pull down can still refresh.
     */
    protected boolean mEnablePureScrollMode = false;
    protected boolean mFooterNoMoreData = false;

    protected int mHeaderHeight;
    protected int mFooterHeight;
    protected float mHeaderMaxDragRate = 2.5f;
    protected float mFooterMaxDragRate = 2.5f;
    protected int mSpinner;
    protected int[] mPrimaryColors;

    protected OnRefreshListener mRefreshListener;
    protected OnLoadMoreListener mLoadMoreListener;
    protected OnMultiPurposeListener mOnMultiPurposeListener;
    protected ScrollBoundaryDecider mScrollBoundaryDecider;

    private final int mTouchSlop;
    private float mTouchX;
    private float mTouchY;
    private boolean mIsBeingDragged;
    private int mDragStartSpinner;
    private ValueAnimator mReboundAnimator;
    private final RefreshKernel mKernel = new KernelImpl();
    private final ViewTreeObserver.OnScrollChangedListener mScrollWatcher = this::checkAutoLoadMore;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mHeaderHeight = DensityUtil.dp2px(100);
        mFooterHeight = DensityUtil.dp2px(60);
        setClipToPadding(false);
    }

    // ---- children ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof RefreshHeader && mRefreshHeader == null) {
                mRefreshHeader = (RefreshHeader) child;
            } else if (child instanceof RefreshFooter && mRefreshFooter == null) {
                mRefreshFooter = (RefreshFooter) child;
            } else if (mRefreshContent == null && !(child instanceof RefreshInternal)) {
                mRefreshContent = new ContentWrapper(child);
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mRefreshContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof RefreshInternal)) {
                    mRefreshContent = new ContentWrapper(child);
                    break;
                }
            }
        }
        if (mRefreshHeader == null && !mEnablePureScrollMode) {
            setRefreshHeader(new TextInternal(getContext(), true));
        }
        if (mRefreshFooter == null && !mEnablePureScrollMode) {
            setRefreshFooter(new TextInternal(getContext(), false));
        }
        getViewTreeObserver().addOnScrollChangedListener(mScrollWatcher);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        getViewTreeObserver().removeOnScrollChangedListener(mScrollWatcher);
        if (mReboundAnimator != null) {
            mReboundAnimator.cancel();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int contentHeight = 0;
        int contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int innerWidth = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), ViewGroup.LayoutParams.MATCH_PARENT);
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.measure(innerWidth, MeasureSpec.makeMeasureSpec(mHeaderHeight, MeasureSpec.EXACTLY));
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                child.measure(innerWidth, MeasureSpec.makeMeasureSpec(mFooterHeight, MeasureSpec.EXACTLY));
            } else {
                LayoutParams lp = child.getLayoutParams();
                int w = getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), lp == null ? LayoutParams.MATCH_PARENT : lp.width);
                int h = getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), lp == null ? LayoutParams.MATCH_PARENT : lp.height);
                child.measure(w, h);
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight());
                contentWidth = Math.max(contentWidth, child.getMeasuredWidth());
            }
        }
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            width = contentWidth + getPaddingLeft() + getPaddingRight();
        }
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int wanted = contentHeight + getPaddingTop() + getPaddingBottom();
            height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST ? Math.min(wanted, height) : wanted;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (mRefreshHeader != null && child == mRefreshHeader.getView()) {
                child.layout(left, top - mHeaderHeight, left + child.getMeasuredWidth(), top);
            } else if (mRefreshFooter != null && child == mRefreshFooter.getView()) {
                int bottom = getMeasuredHeight() - getPaddingBottom();
                child.layout(left, bottom, left + child.getMeasuredWidth(), bottom + mFooterHeight);
            } else {
                child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            }
        }
        applySpinner();
    }

    /**
     * The header's and footer's SpinnerStyle is never read, so every one moves with the content as
     * with Translate. The library also lays out the Scale, FixedBehind and FixedFront styles
     * differently.
     */
    private void applySpinner() {
        if (mRefreshContent != null) {
            mRefreshContent.moveSpinner(mSpinner);
        }
        if (mRefreshHeader != null && mRefreshHeader.getView() != null) {
            mRefreshHeader.getView().setTranslationY(Math.max(mSpinner, 0));
        }
        if (mRefreshFooter != null && mRefreshFooter.getView() != null) {
            mRefreshFooter.getView().setTranslationY(Math.min(mSpinner, 0));
        }
    }

    // ---- dragging ----

    private boolean canPullDown() {
        if (!mEnableRefresh || mRefreshContent == null || mState != RefreshState.None) {
            return false;
        }
        return mScrollBoundaryDecider != null ? mScrollBoundaryDecider.canRefresh(mRefreshContent.getView()) : mRefreshContent.canRefresh();
    }

    private boolean canPullUp() {
        if (!isLoadMoreOpen() || mRefreshContent == null || mState != RefreshState.None) {
            return false;
        }
        return mScrollBoundaryDecider != null ? mScrollBoundaryDecider.canLoadMore(mRefreshContent.getView()) : mRefreshContent.canLoadMore();
    }

    private boolean isLoadMoreOpen() {
        return mEnableLoadMore && !mFooterNoMoreData && !mEnablePureScrollMode;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mIsBeingDragged = false;
                mDragStartSpinner = mSpinner;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mTouchY;
                float dx = ev.getX() - mTouchX;
                if (Math.abs(dy) > mTouchSlop && Math.abs(dy) > Math.abs(dx)) {
                    if ((dy > 0 && canPullDown()) || (dy < 0 && canPullUp())) {
                        mIsBeingDragged = true;
                        mTouchY = ev.getY();
                    }
                }
                break;
            default:
                break;
        }
        return mIsBeingDragged;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return mIsBeingDragged || canPullDown() || canPullUp();
            case MotionEvent.ACTION_MOVE:
                if (!mIsBeingDragged) {
                    return onInterceptTouchEvent(ev);
                }
                float dy = ev.getY() - mTouchY;
                // The library damps the drag along a curve, so resistance grows as the pull nears
                // its maximum height. This stub moves the spinner by half the finger distance and
                // then cuts it off at the limit.
                int spinner = mDragStartSpinner + (int) (dy / 2);
                if (mDragStartSpinner >= 0 && spinner < 0 && !isLoadMoreOpen()) {
                    spinner = 0;
                } else if (mDragStartSpinner <= 0 && spinner > 0 && !mEnableRefresh) {
                    spinner = 0;
                }
                spinner = Math.max(-(int) (mFooterHeight * mFooterMaxDragRate), Math.min(spinner, (int) (mHeaderHeight * mHeaderMaxDragRate)));
                moveSpinner(spinner, true);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsBeingDragged) {
                    mIsBeingDragged = false;
                    onRelease();
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    protected void moveSpinner(int spinner, boolean isDragging) {
        mSpinner = spinner;
        applySpinner();
        if (spinner > 0 && mRefreshHeader != null) {
            float percent = spinner / (float) mHeaderHeight;
            if (isDragging) {
                setState(percent >= 1 ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
            }
            mRefreshHeader.onMoving(isDragging, percent, spinner, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onHeaderMoving(mRefreshHeader, isDragging, percent, spinner, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
            }
        } else if (spinner < 0 && mRefreshFooter != null) {
            float percent = -spinner / (float) mFooterHeight;
            if (isDragging) {
                setState(percent >= 1 ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
            }
            mRefreshFooter.onMoving(isDragging, percent, -spinner, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onFooterMoving(mRefreshFooter, isDragging, percent, -spinner, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
            }
        } else if (isDragging && mState.isDragging) {
            setState(RefreshState.None);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefreshing();
        } else if (mState == RefreshState.ReleaseToLoad) {
            startLoading();
        } else if (mState == RefreshState.PullDownToRefresh) {
            setState(RefreshState.PullDownCanceled);
            animSpinner(0, () -> setState(RefreshState.None));
        } else if (mState == RefreshState.PullUpToLoad) {
            setState(RefreshState.PullUpCanceled);
            animSpinner(0, () -> setState(RefreshState.None));
        } else if (mState == RefreshState.Refreshing) {
            animSpinner(mHeaderHeight, null);
        } else if (mState == RefreshState.Loading) {
            animSpinner(-mFooterHeight, null);
        } else {
            animSpinner(0, null);
        }
    }

    private void startRefreshing() {
        setState(RefreshState.RefreshReleased);
        if (mRefreshHeader != null) {
            mRefreshHeader.onReleased(this, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
        }
        animSpinner(mHeaderHeight, () -> {
            setState(RefreshState.Refreshing);
            if (mRefreshHeader != null) {
                mRefreshHeader.onStartAnimator(this, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
            }
            if (mRefreshListener != null) {
                mRefreshListener.onRefresh(this);
            }
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onRefresh(this);
            }
        });
    }

    private void startLoading() {
        setState(RefreshState.LoadReleased);
        if (mRefreshFooter != null) {
            mRefreshFooter.onReleased(this, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
        }
        animSpinner(-mFooterHeight, () -> {
            setState(RefreshState.Loading);
            if (mRefreshFooter != null) {
                mRefreshFooter.onStartAnimator(this, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
            }
            if (mLoadMoreListener != null) {
                mLoadMoreListener.onLoadMore(this);
            }
            if (mOnMultiPurposeListener != null) {
                mOnMultiPurposeListener.onLoadMore(this);
            }
        });
    }

    /** Loads more by itself when the content has been scrolled to its end. */
    private void checkAutoLoadMore() {
        if (mEnableAutoLoadMore && !mIsBeingDragged && canPullUp() && mRefreshContent != null) {
            View scrollable = mRefreshContent.getScrollableView();
            if (scrollable.canScrollVertically(-1) || mEnableLoadMoreWhenContentNotFull) {
                startLoading();
            }
        }
    }

    private void animSpinner(int to, Runnable end) {
        if (mReboundAnimator != null) {
            mReboundAnimator.cancel();
        }
        if (mSpinner == to || !isAttachedToWindow()) {
            moveSpinner(to, false);
            if (end != null) {
                end.run();
            }
            return;
        }
        ValueAnimator animator = ValueAnimator.ofInt(mSpinner, to);
        animator.setDuration(250);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> moveSpinner((Integer) a.getAnimatedValue(), false));
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean canceled;

            @Override
            public void onAnimationCancel(Animator animation) {
                canceled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mReboundAnimator == animation) {
                    mReboundAnimator = null;
                }
                if (!canceled && end != null) {
                    end.run();
                }
            }
        });
        mReboundAnimator = animator;
        animator.start();
    }

    protected void setState(RefreshState state) {
        RefreshState oldState = mState;
        if (oldState == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, oldState, state);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.onStateChanged(this, oldState, state);
        }
        if (mOnMultiPurposeListener != null) {
            mOnMultiPurposeListener.onStateChanged(this, oldState, state);
        }
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout setEnableRefresh(boolean enabled) {
        mEnableRefresh = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableAutoLoadMore(boolean enabled) {
        mEnableAutoLoadMore = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        mEnableLoadMoreWhenContentNotFull = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setEnablePureScrollMode(boolean enabled) {
        mEnablePureScrollMode = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderHeight(float dp) {
        mHeaderHeight = DensityUtil.dp2px(dp);
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setFooterHeight(float dp) {
        mFooterHeight = DensityUtil.dp2px(dp);
        requestLayout();
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderMaxDragRate(float rate) {
        mHeaderMaxDragRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setFooterMaxDragRate(float rate) {
        mFooterMaxDragRate = rate;
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mRefreshHeader != null) {
            removeView(mRefreshHeader.getView());
        }
        mRefreshHeader = header;
        if (header != null && header.getView() != null) {
            if (header.getView().getParent() == null) {
                addView(header.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mHeaderHeight));
            }
            if (mPrimaryColors != null) {
                header.setPrimaryColors(mPrimaryColors);
            }
            header.onInitialized(mKernel, mHeaderHeight, (int) (mHeaderHeight * mHeaderMaxDragRate));
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        if (mRefreshFooter != null) {
            removeView(mRefreshFooter.getView());
        }
        mRefreshFooter = footer;
        if (footer != null && footer.getView() != null) {
            if (footer.getView().getParent() == null) {
                addView(footer.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, mFooterHeight));
            }
            if (mPrimaryColors != null) {
                footer.setPrimaryColors(mPrimaryColors);
            }
            footer.setNoMoreData(mFooterNoMoreData);
            footer.onInitialized(mKernel, mFooterHeight, (int) (mFooterHeight * mFooterMaxDragRate));
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setPrimaryColors(int... primaryColors) {
        mPrimaryColors = primaryColors;
        if (mRefreshHeader != null) {
            mRefreshHeader.setPrimaryColors(primaryColors);
        }
        if (mRefreshFooter != null) {
            mRefreshFooter.setPrimaryColors(primaryColors);
        }
        return this;
    }

    public SmartRefreshLayout setPrimaryColorsId(int... primaryColorId) {
        int[] colors = new int[primaryColorId.length];
        for (int i = 0; i < primaryColorId.length; i++) {
            colors[i] = getContext().getResources().getColor(primaryColorId[i]);
        }
        return setPrimaryColors(colors);
    }

    @Override
    public SmartRefreshLayout setScrollBoundaryDecider(ScrollBoundaryDecider boundary) {
        mScrollBoundaryDecider = boundary;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mRefreshListener = listener;
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mOnMultiPurposeListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        // The library's no-argument finishRefresh holds the header open until it has been shown
        // for about 300 ms. This stub starts closing at once, waiting only for the header's own
        // onFinish time.
        return finishRefresh(0, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        return finishRefresh(delayed, true);
    }

    @Override
    public SmartRefreshLayout finishRefresh(boolean success) {
        return finishRefresh(0, success);
    }

    @Override
    public SmartRefreshLayout finishRefresh(int delayed, final boolean success) {
        postDelayed(() -> {
            if (mState == RefreshState.Refreshing || mState == RefreshState.RefreshReleased) {
                int duration = 0;
                if (mRefreshHeader != null) {
                    duration = mRefreshHeader.onFinish(this, success);
                    if (mOnMultiPurposeListener != null) {
                        mOnMultiPurposeListener.onHeaderFinish(mRefreshHeader, success);
                    }
                }
                setState(RefreshState.RefreshFinish);
                postDelayed(() -> animSpinner(0, () -> setState(RefreshState.None)), Math.max(duration, 0));
            }
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        // As with finishRefresh, the library keeps the footer open for a minimum time before
        // closing. This stub starts closing at once.
        return finishLoadMore(0, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed) {
        return finishLoadMore(delayed, true, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(boolean success) {
        return finishLoadMore(0, success, false);
    }

    @Override
    public SmartRefreshLayout finishLoadMore(int delayed, final boolean success, final boolean noMoreData) {
        postDelayed(() -> {
            if (mState == RefreshState.Loading || mState == RefreshState.LoadReleased) {
                int duration = 0;
                if (mRefreshFooter != null) {
                    duration = mRefreshFooter.onFinish(this, success);
                    if (mOnMultiPurposeListener != null) {
                        mOnMultiPurposeListener.onFooterFinish(mRefreshFooter, success);
                    }
                }
                setState(RefreshState.LoadFinish);
                postDelayed(() -> animSpinner(0, () -> {
                    setState(RefreshState.None);
                    if (noMoreData) {
                        setNoMoreData(true);
                    }
                }), Math.max(duration, 0));
            } else if (noMoreData) {
                setNoMoreData(true);
            }
        }, Math.max(delayed, 0));
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMoreWithNoMoreData() {
        return finishLoadMore(0, true, true);
    }

    @Override
    public SmartRefreshLayout closeHeaderOrFooter() {
        if (mState == RefreshState.Refreshing) {
            finishRefresh();
        } else if (mState == RefreshState.Loading) {
            finishLoadMore();
        } else if (mSpinner != 0) {
            animSpinner(0, () -> setState(RefreshState.None));
        }
        return this;
    }

    @Override
    public SmartRefreshLayout setNoMoreData(boolean noMoreData) {
        mFooterNoMoreData = noMoreData;
        if (mRefreshFooter != null) {
            mRefreshFooter.setNoMoreData(noMoreData);
        }
        return this;
    }

    @Override
    public SmartRefreshLayout resetNoMoreData() {
        return setNoMoreData(false);
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    @Override
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None || !mEnableRefresh) {
            return false;
        }
        postDelayed(() -> {
            if (mState == RefreshState.None) {
                setState(RefreshState.PullDownToRefresh);
                startRefreshing();
            }
        }, Math.max(delayed, 0));
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (mState != RefreshState.None || !isLoadMoreOpen()) {
            return false;
        }
        setState(RefreshState.PullUpToLoad);
        startLoading();
        return true;
    }

    @Override
    public boolean isRefreshing() {
        return mState == RefreshState.Refreshing;
    }

    @Override
    public boolean isLoading() {
        return mState == RefreshState.Loading;
    }

    @Override
    public RefreshState getState() {
        return mState;
    }

    @Override
    public ViewGroup getLayout() {
        return this;
    }

    @Override
    public RefreshHeader getRefreshHeader() {
        return mRefreshHeader;
    }

    @Override
    public RefreshFooter getRefreshFooter() {
        return mRefreshFooter;
    }

    // ---- helpers ----

    private class KernelImpl implements RefreshKernel {
        @Override
        public RefreshLayout getRefreshLayout() {
            return SmartRefreshLayout.this;
        }

        @Override
        public RefreshContent getRefreshContent() {
            return mRefreshContent;
        }

        @Override
        public RefreshKernel setState(RefreshState state) {
            SmartRefreshLayout.this.setState(state);
            return this;
        }

        @Override
        public RefreshKernel moveSpinner(int spinner, boolean isDragging) {
            SmartRefreshLayout.this.moveSpinner(spinner, isDragging);
            return this;
        }

        @Override
        public RefreshKernel requestRemeasureHeightFor(RefreshInternal internal) {
            requestLayout();
            return this;
        }
    }

    /** The wrapped content: moves with the spinner and says whether it sits at its top or bottom. */
    private static class ContentWrapper implements RefreshContent {
        private final View content;
        private View scrollable;

        ContentWrapper(View content) {
            this.content = content;
        }

        @Override
        public View getView() {
            return content;
        }

        @Override
        public View getScrollableView() {
            if (scrollable == null || !isDescendant(scrollable)) {
                scrollable = findScrollable(content);
            }
            return scrollable;
        }

        private boolean isDescendant(View v) {
            for (Object p = v; p instanceof View; p = ((View) p).getParent()) {
                if (p == content) {
                    return true;
                }
            }
            return false;
        }

        private static boolean isScrollable(View v) {
            return v instanceof AbsListView || v instanceof ScrollView || v instanceof WebView
                    || v instanceof android.support.v4.view.ScrollingView || v instanceof androidx.core.view.ScrollingView;
        }

        private static View findScrollable(View root) {
            ArrayDeque<View> queue = new ArrayDeque<>();
            queue.add(root);
            while (!queue.isEmpty()) {
                View v = queue.poll();
                if (isScrollable(v)) {
                    return v;
                }
                if (v instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) v;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        queue.add(group.getChildAt(i));
                    }
                }
            }
            return root;
        }

        @Override
        public boolean canRefresh() {
            return !getScrollableView().canScrollVertically(-1);
        }

        @Override
        public boolean canLoadMore() {
            return !getScrollableView().canScrollVertically(1);
        }

        @Override
        public void moveSpinner(int spinner) {
            content.setTranslationY(spinner);
        }
    }

    /** The header/footer used when the app gives none: one line of text that follows the state. */
    private static class TextInternal extends TextView implements RefreshHeader, RefreshFooter {
        private final boolean header;
        private boolean noMoreData;

        TextInternal(Context context, boolean header) {
            super(context);
            this.header = header;
            setGravity(Gravity.CENTER);
        }

        @Override
        public View getView() {
            return this;
        }

        @Override
        public SpinnerStyle getSpinnerStyle() {
            return SpinnerStyle.Translate;
        }

        @Override
        public void setPrimaryColors(int... colors) {
            if (colors.length > 1) {
                setTextColor(colors[1]);
            }
            if (colors.length > 0) {
                setBackgroundColor(colors[0]);
            }
        }

        @Override
        public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {
        }

        @Override
        public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        }

        @Override
        public void onReleased(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        }

        @Override
        public void onStartAnimator(RefreshLayout refreshLayout, int height, int maxDragHeight) {
        }

        @Override
        public int onFinish(RefreshLayout refreshLayout, boolean success) {
            setText(success ? (header ? "Refreshed" : "Loaded") : "Failed");
            return 300;
        }

        /**
         * The layout never calls onHorizontalDrag or isSupportHorizontalDrag, unlike the library,
         * which reports sideways finger movement to headers that support it.
         */
        @Override
        public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        }

        @Override
        public boolean isSupportHorizontalDrag() {
            return false;
        }

        @Override
        public boolean setNoMoreData(boolean noMoreData) {
            this.noMoreData = noMoreData;
            if (!header && noMoreData) {
                setText("No more data");
            }
            return true;
        }

        @Override
        public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
            if (header) {
                if (newState == RefreshState.PullDownToRefresh) {
                    setText("Pull down to refresh");
                } else if (newState == RefreshState.ReleaseToRefresh) {
                    setText("Release to refresh");
                } else if (newState == RefreshState.Refreshing || newState == RefreshState.RefreshReleased) {
                    setText("Refreshing…");
                }
            } else if (!noMoreData) {
                if (newState == RefreshState.PullUpToLoad) {
                    setText("Pull up to load more");
                } else if (newState == RefreshState.ReleaseToLoad) {
                    setText("Release to load more");
                } else if (newState == RefreshState.Loading || newState == RefreshState.LoadReleased) {
                    setText("Loading…");
                }
            }
        }
    }
}
