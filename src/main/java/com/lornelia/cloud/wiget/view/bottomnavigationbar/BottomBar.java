/*
 * A bottom navigation bar built as a vertical LinearLayout that stacks a 1dp divider line above a
 * white horizontal row of equally wide tabs. It tracks which tab is selected. Tab clicks are
 * reported through a TabSelectedListener, and a linked ViewPager's page changes also move the
 * selection. show and hide slide the whole bar by its own height using translationY. Across state
 * saving, only the selected position is kept, and it is restored onto the existing tabs.
 */
package com.lornelia.cloud.wiget.view.bottomnavigationbar;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.view.ViewCompat;
import androidx.viewpager.widget.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.LinearLayout;

import com.lornelia.base.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

public class BottomBar extends LinearLayout implements ViewPager.OnPageChangeListener  {
    private static final int ANIMATION_DURATION = 200;

    /**
     * Index in this list matches each tab's tabPosition and its child index in tabContainer,
     * because addTab takes the position from the child count and then appends to both.
     */
    private final List<BottomBarTab> tabs = new ArrayList<>();

    /**
     * Shared by every tab: width 0 with weight 1 splits the row equally, so four tabs each get a
     * quarter of the width.
     */
    private LinearLayout.LayoutParams tabLayoutParams;
    private final Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private LinearLayout tabContainer;
    /**
     * The requested visibility, which starts as shown; applyVisibility compares against it and
     * updates it before any animation runs.
     */
    private boolean shown = true;

    /**
     * Index of the selected tab, moved by clicks, pager sync and state restore, and reset to 0 by
     * clear.
     */
    private int currentPosition = 0;
    private int preItemPosition = 0;
    private TabSelectedListener tabSelectedListener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BottomBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context, attrs);
    }

    private void initViews(Context context, AttributeSet attrs) {

        // The divider is added first so it sits above the tab row, which then takes the remaining
        // height.
        setOrientation(VERTICAL);
        tabContainer = new LinearLayout(context);
        tabContainer.setBackgroundColor(Color.WHITE);
        tabContainer.setOrientation(LinearLayout.HORIZONTAL);
        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#F4F6F8"));
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewUtils.dip2px(context, 1));
        addView(line,params);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        addView(tabContainer, lp);

        tabLayoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        tabLayoutParams.weight = 1;
    }

    /**
     * 获取该BottomBar是否已显示
     * @return true if the BottomBar is shown
     */
    public boolean isBarShown() {
        return shown;
    }

    /**
     * Show the {@link BottomBar} with animation.
     */
    public void show() {
        show(true);
    }

    /**
     * Hide the {@link BottomBar} if it is showing.
     */
    public void hide() {
        hide(true);
    }

    /**
     * postInvalidate queues a redraw of both the row and the bar, so it may be called off the UI
     * thread.
     */
    public void redraw(){
        tabContainer.postInvalidate();
        postInvalidate();
    }

    /**
     * 获取当前被选中的Item位置
     * @return 当前被选中的Item位置
     */
    public int getCurrentItemPosition() {
        return currentPosition;
    }

    /**
     * 获取上一个Item位置
     * Get the position of the previous tab
     * @return 之前选中的Item位置
     */
    public int getPreItemPosition() {
        return preItemPosition;
    }

    /**
     * 获取Item的个数
     * @return Item的个数
     */
    public int getTabSize() {
        return tabs.size();
    }

    /**
     * 获取BottomBar 对应的所有tab
     * Get the tabs
     * @return Tabs
     */
    public List<BottomBarTab> getTabs() {
        return tabs;
    }

    /**
     * 设置和viewpager关联，viewpager滑动的时候，BottomBar对应的Item选中状态随着变化
     * @param viewPager The ViewPager to link
     */
    public void setupWithViewPager(ViewPager viewPager) {
        // Only page selection matters here, since the scroll callbacks below are empty.
        viewPager.addOnPageChangeListener(this);
    }

    /** As {@link #setupWithViewPager(ViewPager)}, for a support-library pager (the older screens). */
    public void setupWithViewPager(android.support.v4.view.ViewPager viewPager) {
        // The support pager needs its own listener type, so a wrapper forwards only onPageSelected
        // to this bar.
        viewPager.addOnPageChangeListener(new android.support.v4.view.ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                BottomBar.this.onPageSelected(position);
            }
        });
    }

    /**
     * Syncing from the ViewPager changes the tabs' selected look, preItemPosition and
     * currentPosition. The listener is left untouched.
     */
    @Override
    public void onPageSelected(int position) {
        // getTab yields null for an index outside tabs, for example currentPosition 0 on an empty
        // bar.
        if(getTab(currentPosition)!=null){
            getTab(currentPosition).setSelected(false);
        }
        getTab(position).setSelected(true);
        preItemPosition = position;
        currentPosition = position;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    /**
     * 添加Item
     * @param tab Item
     * @return BottomBar
     */
    public BottomBar addTab(final BottomBarTab tab) {
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, a click changes nothing, not even the tab's selected look.
                if(tabSelectedListener == null) return;
                int position = tab.getTabPosition();
                // Clicking the selected tab only notifies the listener; selection state is left as
                // is.
                if (currentPosition == position) {
                    tabSelectedListener.onTabReselected(position);
                }else {
                    // Listeners see the old currentPosition as prePosition. It is kept here, since
                    // a linked pager's onPageSelected moves currentPosition during onTabSelected.
                    int prePosition = currentPosition;
                    tabSelectedListener.onTabSelected(position,prePosition);
                    // Order of effects: the listener hears onTabSelected before the new tab looks
                    // selected, and onTabUnselected before the old tab loses its look.
                    tab.setSelected(true);
                    tabSelectedListener.onTabUnselected(prePosition);
                    // Unselecting the old tab is skipped when prePosition no longer indexes a
                    // tab.
                    if(tabs.size() > prePosition ) {
                        tabs.get(prePosition).setSelected(false);
                    }
                    currentPosition = position;
                }
            }
        });
        // Child count before adding, so the third tab added gets position 2.
        final int position = tabContainer.getChildCount();
        tab.setTabPosition(position);
        tab.setLayoutParams(tabLayoutParams);
        tabContainer.addView(tab);
        tabs.add(tab);
        return this;
    }

    /**
     * 获取item
     * @param position 下标
     * @return item
     */
    public BottomBarTab getTab(int position) {
        // Null for negative or too large indexes; with three tabs, position 3 returns null.
        if (position < 0) {
            return null;
        }
        if (tabs.size() <= position){
            return null;
        }
        return tabs.get(position);
    }

    /**
     * 清楚所有的Item
     */
    public void clear() {
        // preItemPosition is left as it was.
        currentPosition = 0;
        tabs.clear();
        tabContainer.removeAllViews();
    }

    /**
     * 是否显示动画进行显示
     * @param anim display with animation if true
     */
    public void show(boolean anim) {
        // force is true, so show always reapplies, even when already shown; hide passes false, so
        // a second hide does nothing.
        applyVisibility(true, anim, true);
    }

    /**
     * 是否显示动画进行隐藏
     * @param anim hide with animation if true
     */
    public void hide(boolean anim) {
        applyVisibility(false, anim, false);
    }

    /**
     * Trace for hide before layout: height is 0, so the work is deferred to the next pre-draw,
     * which reruns with force true so it cannot defer again and uses the measured height. shown is
     * set at once, so isBarShown reflects the request before the slide happens.
     */
    private void applyVisibility(final boolean shown, final boolean animate, final boolean force) {
        if (this.shown != shown || force) {
            this.shown = shown;
            final int height = getHeight();
            if (height == 0 && !force) {
                final ViewTreeObserver vto = getViewTreeObserver();
                // If the observer is no longer alive, execution falls through and applies the
                // translation with the current height.
                if (vto.isAlive()) {
                    vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            ViewTreeObserver currentVto = getViewTreeObserver();
                            // The listener removes itself so the deferred call runs only once.
                            if (currentVto.isAlive()) {
                                currentVto.removeOnPreDrawListener(this);
                            }
                            applyVisibility(shown, animate, true);
                            return true;
                        }
                    });
                    return;
                }
            }
            // Hidden means pushed down by the bar's full height; for a height of 56px,
            // translationY becomes 56.
            int translationY = shown ? 0 : height;
            if (animate) {
                // Animates from the current translation over 200ms, so a hide interrupted by a
                // show reverses from wherever the bar is.
                animate().setInterpolator(interpolator).setDuration(ANIMATION_DURATION)
                        .translationY(translationY);
            } else {
                ViewCompat.setTranslationY(this, translationY);
            }

        }
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // The cast relies on the state having come from onSaveInstanceState below.
        final SavedState ss = (SavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Selected looks are swapped only when the saved position differs; the position is then
        // stored either way.
        if (currentPosition != ss.selectedPosition) {
            tabContainer.getChildAt(currentPosition).setSelected(false);
            if(tabContainer.getChildAt(ss.selectedPosition) != null) {
                tabContainer.getChildAt(ss.selectedPosition).setSelected(true);
            }
        }
        currentPosition = ss.selectedPosition;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        return new SavedState(superState, currentPosition);
    }

    /**
     * Parcels the superclass state followed by selectedPosition; the Parcel constructor must read
     * in that same order.
     */
    static class SavedState extends BaseSavedState {
        public static final Creator<SavedState> CREATOR =
                new Creator<SavedState>() {
                    @Override
                    public SavedState createFromParcel(Parcel in) {
                        return new SavedState(in);
                    }

                    @Override
                    public SavedState[] newArray(int size) {
                        return new SavedState[size];
                    }
                };

        private final int selectedPosition;

        public SavedState(Parcelable source, int selectedPosition) {
            super(source);
            this.selectedPosition = selectedPosition;
        }

        public SavedState(Parcel in) {
            super(in);
            selectedPosition = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeInt(selectedPosition);
        }
    }

    /**
     * 设置选择Item时的回调函数
     * @param listener 回调接口
     */
    public void setOnTabSelectedListener(TabSelectedListener listener) {
        this.tabSelectedListener = listener;
    }

    /**
     * Posting to tabContainer runs the click after work already queued on it. performClick goes
     * through addTab's click listener, so listener callbacks fire as for a real tap, and nothing
     * happens when no listener is set.
     */
    public void setCurrentItem(final int position){
        tabContainer.post(new Runnable() {
            @Override
            public void run() {
                tabContainer.getChildAt(position).performClick();
            }
        });
    }

    /**
     * For a change of tab, onTabSelected(new, old) comes first, then onTabUnselected(old); a tap
     * on the current tab gives only onTabReselected.
     */
    public interface TabSelectedListener {
        void onTabSelected(int position,int prePosition);
        void onTabReselected(int position);
        void onTabUnselected(int position);
    }
}
