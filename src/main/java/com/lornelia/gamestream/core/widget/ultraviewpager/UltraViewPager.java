/*
 * Wraps a ViewPager that it creates to fill this RelativeLayout, and forwards the pager's page
 * events to one outside listener. An optional dot indicator sits over the pager as a sibling view.
 * initIndicator creates it detached, the caller styles it, and its build() adds it here through
 * attachIndicator. Scroll positions from the inner pager are pushed to the indicator so its focus
 * dot follows a swipe. An adapter set through setAdapter makes the indicator measure again.
 */
package com.lornelia.gamestream.core.widget.ultraviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

/**
 * A ViewPager with an optional page indicator drawn over it (initIndicator, then getIndicator to
 * style it and build() to show it).
 */
public class UltraViewPager extends RelativeLayout {

    public enum ScrollMode {
        HORIZONTAL, VERTICAL
    }

    public enum Orientation {
        HORIZONTAL, VERTICAL
    }

    private final ViewPager viewPager;
    private UltraViewPagerIndicator indicator;
    private ScrollMode scrollMode = ScrollMode.HORIZONTAL;
    private ViewPager.OnPageChangeListener pageChangeListener;

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        // The inner pager is built in code, so it is given a unique id here.
        viewPager.setId(generateViewId());
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // One internal listener serves both the indicator and the outside listener, so
        // setOnPageChangeListener replaces only the outside one and never unhooks the indicator.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (indicator != null) {
                    indicator.setCurrent(position, positionOffset);
                }
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageSelected(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (pageChangeListener != null) {
                    pageChangeListener.onPageScrollStateChanged(state);
                }
            }
        });
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setAdapter(PagerAdapter adapter) {
        // The indicator takes its dot count from the adapter, so it is measured again after a
        // swap.
        viewPager.setAdapter(adapter);
        if (indicator != null) {
            indicator.requestLayout();
            indicator.invalidate();
        }
    }

    public PagerAdapter getAdapter() {
        return viewPager.getAdapter();
    }

    /**
     * Only horizontal paging is supported: VERTICAL is kept as the mode but pages still slide
     * sideways.
     */
    public void setScrollMode(ScrollMode scrollMode) {
        this.scrollMode = scrollMode;
    }

    public ScrollMode getScrollMode() {
        return scrollMode;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        // Only one outside listener is held: setting another replaces it, and null stops the
        // forwarding.
        this.pageChangeListener = listener;
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public UltraViewPagerIndicator getIndicator() {
        return indicator;
    }

    /**
     * Creates the indicator (hidden until build()); an earlier one is replaced.
     */
    public UltraViewPagerIndicator initIndicator() {
        // The old indicator leaves the layout before the new one is made, so at most one is
        // attached.
        disableIndicator();
        indicator = new UltraViewPagerIndicator(getContext(), this);
        return indicator;
    }

    public void disableIndicator() {
        if (indicator != null) {
            removeView(indicator);
            indicator = null;
        }
    }

    void attachIndicator(UltraViewPagerIndicator view, LayoutParams params) {
        // The first build adds the indicator. Later builds only change its placement, so build can
        // run again after restyling.
        if (view.getParent() == null) {
            addView(view, params);
        } else {
            view.setLayoutParams(params);
        }
    }
}
