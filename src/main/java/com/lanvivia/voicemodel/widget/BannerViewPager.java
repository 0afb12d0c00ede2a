package com.lanvivia.voicemodel.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Endless banner pager. With more than one page, the pages are laid out as
 * [copy of last, page 1 .. page n, copy of first], so pager position p shows page p - 1 and
 * swiping past either end jumps back onto the real page. Each page is handed to the banner option
 * (with its pager position and the data list) when it is put on screen, so the option loads its
 * picture. Turns every {@link #INTERVAL_MS} while automatic.
 */
public class BannerViewPager extends ViewPager {

    public interface BannerOption {
        void onBind(View view, int position, Object anyTag);
    }

    public interface OnChangeListener {
        void onChange(int position);
    }

    static final long INTERVAL_MS = 3000;

    private final List<View> pages = new ArrayList<>();
    private Object data;
    private BannerOption bannerOption;
    private OnChangeListener onChangeListener;
    private boolean automatic = true;
    private boolean running;

    private final Runnable nextTask = new Runnable() {
        @Override
        public void run() {
            if (!running || pages.size() <= 1) {
                return;
            }
            setCurrentItem(getCurrentItem() + 1, true);
            postDelayed(this, INTERVAL_MS);
        }
    };

    public BannerViewPager(Context context) {
        super(context);
        init();
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (onChangeListener != null) {
                    onChangeListener.onChange(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state != SCROLL_STATE_IDLE || pages.size() <= 1) {
                    return;
                }
                int current = getCurrentItem();
                if (current == 0) {
                    setCurrentItem(pages.size() - 2, false);
                } else if (current == pages.size() - 1) {
                    setCurrentItem(1, false);
                }
            }
        });
    }

    public void setBannerOption(BannerOption bannerOption) {
        this.bannerOption = bannerOption;
    }

    public void setOnChangeListener(OnChangeListener onChangeListener) {
        this.onChangeListener = onChangeListener;
    }

    /** Whether the pager turns by itself; set before the pages. */
    public void setAutomatic(boolean automatic) {
        this.automatic = automatic;
        if (!automatic) {
            stop();
        }
    }

    public void setPages(List<View> views, Object anyTag) {
        setViews(views, anyTag);
    }

    /** Shows views as the banner pages; anyTag is passed on to the banner option. */
    public void setViews(List<View> views, Object anyTag) {
        stop();
        this.data = anyTag;
        pages.clear();
        if (views != null && !views.isEmpty()) {
            if (views.size() > 1) {
                pages.add(copyOf(views.get(views.size() - 1)));
                pages.addAll(views);
                pages.add(copyOf(views.get(0)));
            } else {
                pages.addAll(views);
            }
        }
        setAdapter(new Adapter());
        if (pages.size() > 1) {
            setCurrentItem(1, false);
        }
        if (automatic) {
            start();
        }
    }

    /** A stand-in for a page at the wrap-around ends: same size and scale, clicks go to the page. */
    private View copyOf(View page) {
        ImageView copy = new ImageView(getContext());
        if (page.getLayoutParams() != null) {
            copy.setLayoutParams(new ViewGroup.LayoutParams(page.getLayoutParams()));
        }
        if (page instanceof ImageView) {
            copy.setScaleType(((ImageView) page).getScaleType());
            copy.setImageDrawable(((ImageView) page).getDrawable());
        }
        copy.setOnClickListener(v -> page.performClick());
        return copy;
    }

    public void start() {
        stop();
        if (pages.size() > 1) {
            running = true;
            postDelayed(nextTask, INTERVAL_MS);
        }
    }

    public void stop() {
        running = false;
        removeCallbacks(nextTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Holding a page pauses the turning; letting go starts it again.
        if (automatic) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stop();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                start();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (automatic && !running) {
            start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        stop();
        super.onDetachedFromWindow();
    }

    private class Adapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = pages.get(position);
            if (page.getParent() instanceof ViewGroup) {
                ((ViewGroup) page.getParent()).removeView(page);
            }
            container.addView(page);
            if (bannerOption != null) {
                bannerOption.onBind(page, position, data);
            }
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
