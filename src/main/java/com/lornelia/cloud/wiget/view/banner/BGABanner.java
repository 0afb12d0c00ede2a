/*
 * Banner carousel built on a ViewPager, with a page counter drawn on top. Both setData methods go
 * through showPages, which stores the views and models and installs a new PageAdapter. That
 * adapter fills each page through the Adapter and wires its click to the Delegate whenever the
 * page is built. Auto play is one Runnable on a main-thread Handler that reposts itself.
 * startAutoPlay and the task post it, and stopAutoPlay removes it. Touches, visibility changes and
 * detaching call these two methods. Each page selection updates the counter and is forwarded to
 * the optional listener.
 */
package com.lornelia.cloud.wiget.view.banner;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lornelia.cloud.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The app's banner carousel (its own copy of BGABanner). Pages are either views handed in
 * (setData(views)) or one bga_banner_item_image item per model, filled by the Adapter each time a
 * page is built. Pages advance on their own every autoPlayInterval ms while auto play is on and
 * there is more than one page; a touch holds the carousel until the finger is lifted. A small
 * "current/total" label sits in the bottom right corner when there is more than one page.
 */
public class BGABanner extends RelativeLayout {

    /** Fills the view of one page with its model. */
    public interface Adapter<V extends View, M> {
        /**
         * Called every time the pager builds the page, not only once, so it must set every part of
         * the view. model is null when there are fewer models than pages.
         */
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    /** Same as Adapter, under the name some screens use. */
    public interface BannerAdapter<V extends View, M> extends Adapter<V, M> {
    }

    /** Told when a page is clicked. */
    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    /** A Delegate whose callback is named onItemClick. */
    public interface BannerDelegate<V extends View, M> extends Delegate<V, M> {
        /**
         * The default onBannerItemClick below forwards to this method, so an implementer only
         * writes onItemClick.
         */
        void onItemClick(BGABanner banner, V itemView, M model, int position);

        @Override
        default void onBannerItemClick(BGABanner banner, V itemView, M model, int position) {
            onItemClick(banner, itemView, model, position);
        }
    }

    private static final int DEFAULT_AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager mViewPager;
    private final TextView mNumberIndicatorTv;
    /**
     * Bound to the main looper, so the task runs on the UI thread, where the ViewPager may be
     * changed.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Pages in order. Their count drives the pager, the counter and whether auto play runs at all.
     */
    private final List<View> mViews = new ArrayList<>();
    /**
     * Matched to mViews by index. It is empty when pages were given without models.
     */
    private List<?> mModels = Collections.emptyList();
    private Adapter mAdapter;
    private Delegate mDelegate;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;
    private boolean mAutoPlayAble = true;
    private int mAutoPlayInterval = DEFAULT_AUTO_PLAY_INTERVAL;
    /**
     * Set when startAutoPlay posts the task and cleared by stopAutoPlay. setAutoPlayInterval reads
     * it to decide whether to restart with the new delay.
     */
    private boolean playing;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            int count = mViews.size();
            // With one page or none the task does not repost itself, which ends the loop.
            if (count > 1) {
                // Wraps with modulo: with 3 pages, from index 2 the next page is 0, and that jump
                // is shown without a smooth scroll.
                int next = (mViewPager.getCurrentItem() + 1) % count;
                // Going forward scrolls; wrapping back to the first page jumps.
                mViewPager.setCurrentItem(next, next != 0);
                // Reposts itself. Only stopAutoPlay removing the callback breaks this chain while
                // there are at least two pages.
                handler.postDelayed(this, mAutoPlayInterval);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        mNumberIndicatorTv = new TextView(context);
        mNumberIndicatorTv.setTextColor(Color.WHITE);
        mNumberIndicatorTv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        mNumberIndicatorTv.setGravity(Gravity.CENTER);
        mNumberIndicatorTv.setBackgroundColor(0x66000000);
        // 4dp in pixels. At density 2.0, pad is 8, which gives 16 px side padding, 4 px top and
        // bottom padding and 16 px margins.
        int pad = (int) (4 * getResources().getDisplayMetrics().density);
        mNumberIndicatorTv.setPadding(pad * 2, pad / 2, pad * 2, pad / 2);
        mNumberIndicatorTv.setVisibility(GONE);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.addRule(ALIGN_PARENT_RIGHT);
        indicatorParams.setMargins(pad * 2, pad * 2, pad * 2, pad * 2);
        addView(mNumberIndicatorTv, indicatorParams);

        // This listener on the pager keeps the counter in step and relays each event. Callers set
        // mOnPageChangeListener instead of adding their own listener to the pager.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (mOnPageChangeListener != null) {
                    mOnPageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        mDelegate = delegate;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    /**
     * Turning auto play off also cancels a pending advance. Turning it on only starts the loop
     * when there are at least two pages.
     */
    public void setAutoPlayAble(boolean autoPlayAble) {
        mAutoPlayAble = autoPlayAble;
        if (autoPlayAble) {
            startAutoPlay();
        } else {
            stopAutoPlay();
        }
    }

    public void setAutoPlayInterval(int autoPlayInterval) {
        mAutoPlayInterval = autoPlayInterval;
        // Restarts only a running loop. When auto play is stopped, the new interval takes effect
        // on the next start.
        if (playing) {
            startAutoPlay();
        }
    }

    /** One bga_banner_item_image page per model; tips are not shown by this banner. */
    public void setData(List<?> models, List<String> tips) {
        // New page views are inflated on every call. The pager is passed as parent so the layout
        // params fit it, but the views are not attached, because PageAdapter adds them itself.
        List<View> views = new ArrayList<>();
        if (models != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            for (int i = 0; i < models.size(); i++) {
                views.add(inflater.inflate(R.layout.bga_banner_item_image, mViewPager, false));
            }
        }
        showPages(views, models);
    }

    /** Pages made by the caller, without models. */
    public void setData(List<View> views) {
        showPages(views, null);
    }

    private void showPages(List<View> views, List<?> models) {
        // Stops first so a pending advance cannot run against the old page list.
        stopAutoPlay();
        mViews.clear();
        if (views != null) {
            mViews.addAll(views);
        }
        // Null models become an empty list, so PageAdapter can compare positions with its size
        // without a null check.
        mModels = models == null ? Collections.emptyList() : models;
        // A new adapter instance makes the pager drop its old pages and build them again from the
        // new list.
        mViewPager.setAdapter(new PageAdapter());
        // The pager and the counter go back to the first page for every new data set.
        mViewPager.setCurrentItem(0, false);
        updateIndicator(0);
        if (mAutoPlayAble) {
            startAutoPlay();
        }
    }

    public List<?> getModels() {
        return mModels;
    }

    public int getItemCount() {
        return mViews.size();
    }

    public int getCurrentItem() {
        return mViewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        mViewPager.setCurrentItem(item, false);
    }

    public void startAutoPlay() {
        // Removing the task first keeps at most one pending post. Repeated starts from touches or
        // visibility changes therefore never stack up into faster advances.
        stopAutoPlay();
        if (mAutoPlayAble && mViews.size() > 1) {
            playing = true;
            handler.postDelayed(autoPlayTask, mAutoPlayInterval);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        handler.removeCallbacks(autoPlayTask);
    }

    private void updateIndicator(int position) {
        int count = mViews.size();
        if (count > 1) {
            // Shows a one-based position: index 0 of 4 pages reads "1/4".
            mNumberIndicatorTv.setText((position + 1) + "/" + count);
            mNumberIndicatorTv.setVisibility(VISIBLE);
        } else {
            mNumberIndicatorTv.setVisibility(GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Hold the carousel while the user touches it.
        if (mAutoPlayAble) {
            // On DOWN the next advance is cancelled. On UP or CANCEL the full interval starts
            // again, so the page never changes under the finger. The event still goes on to super,
            // so the pager can be swiped.
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    stopAutoPlay();
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startAutoPlay();
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Resumes when the view becomes visible and stops on INVISIBLE or GONE. changedView may be
        // an ancestor, so hiding a parent also stops the loop.
        if (visibility == VISIBLE) {
            if (mAutoPlayAble) {
                startAutoPlay();
            }
        } else {
            stopAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stopping here means the main Handler no longer holds the task after the banner leaves
        // the window.
        stopAutoPlay();
    }

    private class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is its own key, because instantiateItem returns the view itself.
            return view == object;
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object instantiateItem(ViewGroup container, final int position) {
            final View view = mViews.get(position);
            // Pages beyond the models list get a null model, as with setData(views).
            final Object model = position < mModels.size() ? mModels.get(position) : null;
            ViewParent parent = view.getParent();
            // A view kept in mViews may still sit in a container from an earlier build or adapter.
            // A View can have only one parent, so it is detached before it is added again.
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view);
            }
            if (mAdapter != null) {
                mAdapter.fillBannerItem(BGABanner.this, view, model, position);
            }
            // The click listener is attached only if a Delegate is set when the page is built. A
            // delegate set later reaches only pages built after that.
            if (mDelegate != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mDelegate.onBannerItemClick(BGABanner.this, view, model, position);
                    }
                });
            }
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only takes the view out of the pager. It stays in mViews and is reused when the page
            // is built again.
            container.removeView((View) object);
        }
    }
}
