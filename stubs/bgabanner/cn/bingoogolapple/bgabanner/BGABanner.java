// Stand-in for BGABanner 2.x (cn.bingoogolapple:bga-banner, not served): a banner that pages through its models
// in a ViewPager, one item view per model (ImageViews unless views are given), filled by its Adapter; it shows
// the tip of the current page and one dot per page, auto-plays every few seconds when allowed, reports taps on an
// item to its Delegate, and (as a guide) shows the enter view on the last page and the skip view before it.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class BGABanner extends RelativeLayout {

    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }

    public interface GuideDelegate {
        void onClickEnterOrSkip();
    }

    /**
     * Fixed at three seconds, whereas the library reads the interval from its
     * banner_pointAutoPlayInterval attribute.
     */
    private static final int AUTO_PLAY_INTERVAL = 3000;

    private final ViewPager viewPager;
    private final LinearLayout pointContainer;
    private final TextView tipView;
    private final List<View> views = new ArrayList<>();
    private List<?> models = new ArrayList<>();
    private List<String> tips;
    private Adapter adapter;
    private Delegate delegate;
    private boolean autoPlayAble = true;
    private boolean playing;
    private int enterViewId;
    private int skipViewId;
    private GuideDelegate guideDelegate;

    private final Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            if (playing && views.size() > 1) {
                // Wraps from the last page back to page 0 with a smooth scroll back across every
                // page. The library's auto-play pager reports a very large page count instead, so
                // it keeps moving forward.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % views.size(), true);
                postDelayed(this, AUTO_PLAY_INTERVAL);
            }
        }
    };

    public BGABanner(Context context) {
        this(context, null);
    }

    public BGABanner(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attrs reach only the RelativeLayout constructor, and none of the library's banner_*
     * styled attributes are read. The point drawable, tip text look, auto-play switch and interval
     * take the fixed values in this class instead.
     */
    public BGABanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        LinearLayout bottom = new LinearLayout(context);
        bottom.setOrientation(LinearLayout.HORIZONTAL);
        bottom.setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(6);
        bottom.setPadding(pad * 2, pad, pad * 2, pad);
        tipView = new TextView(context);
        tipView.setTextColor(Color.WHITE);
        tipView.setSingleLine(true);
        bottom.addView(tipView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        pointContainer = new LinearLayout(context);
        pointContainer.setOrientation(LinearLayout.HORIZONTAL);
        bottom.addView(pointContainer, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottom, lp);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPage(position);
            }
        });
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
        if (!autoPlayAble) {
            stopAutoPlay();
        }
    }

    /** One ImageView per model, filled by the Adapter. */
    public void setData(List<?> models, List<String> tips) {
        List<View> list = new ArrayList<>();
        int count = models == null ? 0 : models.size();
        for (int i = 0; i < count; i++) {
            list.add(newImageView());
        }
        setData(list, models, tips);
    }

    /** One view inflated from layoutResId per model, filled by the Adapter. */
    public void setData(int layoutResId, List<?> models, List<String> tips) {
        List<View> list = new ArrayList<>();
        int count = models == null ? 0 : models.size();
        for (int i = 0; i < count; i++) {
            list.add(View.inflate(getContext(), layoutResId, null));
        }
        setData(list, models, tips);
    }

    public void setData(List<View> views, List<?> models, List<String> tips) {
        this.views.clear();
        if (views != null) {
            this.views.addAll(views);
        }
        this.models = models == null ? new ArrayList<>() : models;
        this.tips = tips;
        viewPager.setAdapter(new PageAdapter());
        buildPoints();
        showPage(0);
        if (autoPlayAble) {
            startAutoPlay();
        }
    }

    /** Local pictures: one ImageView per drawable resource. */
    public void setData(int... resIds) {
        List<View> list = new ArrayList<>();
        List<Integer> ids = new ArrayList<>();
        for (int resId : resIds) {
            ImageView imageView = newImageView();
            imageView.setImageResource(resId);
            list.add(imageView);
            ids.add(resId);
        }
        setData(list, ids, null);
    }

    private ImageView newImageView() {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }

    public int getItemCount() {
        return views.size();
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public void setCurrentItem(int item) {
        viewPager.setCurrentItem(item, false);
    }

    public List<?> getModels() {
        return models;
    }

    public <VT extends View> List<VT> getViews() {
        @SuppressWarnings("unchecked")
        List<VT> list = (List<VT>) (List<?>) new ArrayList<>(views);
        return list;
    }

    public void startAutoPlay() {
        stopAutoPlay();
        if (autoPlayAble && views.size() > 1) {
            playing = true;
            postDelayed(autoPlayTask, AUTO_PLAY_INTERVAL);
        }
    }

    public void stopAutoPlay() {
        playing = false;
        removeCallbacks(autoPlayTask);
    }

    public void setEnterSkipViewIdAndDelegate(int enterResId, int skipResId, GuideDelegate delegate) {
        this.enterViewId = enterResId;
        this.skipViewId = skipResId;
        this.guideDelegate = delegate;
        View enter = findGuideView(enterResId);
        View skip = findGuideView(skipResId);
        OnClickListener click = v -> {
            if (guideDelegate != null) {
                guideDelegate.onClickEnterOrSkip();
            }
        };
        if (enter != null) {
            enter.setOnClickListener(click);
        }
        if (skip != null) {
            skip.setOnClickListener(click);
        }
        showPage(viewPager.getCurrentItem());
    }

    private View findGuideView(int id) {
        if (id == 0) {
            return null;
        }
        View root = getParent() instanceof View ? (View) getParent() : getRootView();
        View view = root.findViewById(id);
        return view != null ? view : getRootView().findViewById(id);
    }

    private void buildPoints() {
        pointContainer.removeAllViews();
        if (views.size() < 2) {
            return;
        }
        for (int i = 0; i < views.size(); i++) {
            View point = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = dp(3);
            lp.rightMargin = dp(3);
            pointContainer.addView(point, lp);
        }
    }

    private void showPage(int position) {
        for (int i = 0; i < pointContainer.getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            pointContainer.getChildAt(i).setBackground(dot);
        }
        tipView.setText(tips != null && position >= 0 && position < tips.size() ? tips.get(position) : null);
        boolean last = position >= views.size() - 1;
        View enter = findGuideView(enterViewId);
        View skip = findGuideView(skipViewId);
        if (enter != null) {
            enter.setVisibility(last ? VISIBLE : GONE);
        }
        if (skip != null) {
            skip.setVisibility(last ? GONE : VISIBLE);
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE && autoPlayAble) {
            startAutoPlay();
        } else if (visibility != VISIBLE) {
            stopAutoPlay();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAutoPlay();
    }

    private class PageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final View view = views.get(position);
            final Object model = position < models.size() ? models.get(position) : null;
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (adapter != null) {
                adapter.fillBannerItem(BGABanner.this, view, model, position);
            }
            view.setOnClickListener(v -> {
                if (delegate != null) {
                    delegate.onBannerItemClick(BGABanner.this, view, model, position);
                }
            });
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
