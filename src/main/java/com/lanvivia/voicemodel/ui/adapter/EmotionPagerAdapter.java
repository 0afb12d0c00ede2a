/*
 * Shows a fixed list of prebuilt scroll pages in a ViewPager. Each page view serves as its own
 * key: it is added on instantiate and removed on destroy, so the same view is reattached when the
 * user pages back.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 表情适配数据
 */
public class EmotionPagerAdapter extends PagerAdapter {

   private List<NestedScrollView> pages;

    public EmotionPagerAdapter( List<NestedScrollView> pages) {
        // The list is kept by reference, so after changing it notifyDataSetChanged must be called
        // to keep getCount and the pager in agreement.
        this.pages = pages;
    }

    /**
     * 销毁预加载以外的view对象, 会把需要销毁的对象的索引位置传进来就是position
     */
    @Override
    public void destroyItem(@android.support.annotation.NonNull ViewGroup container, int position, @android.support.annotation.NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @android.support.annotation.NonNull
    @Override
    public Object instantiateItem(@android.support.annotation.NonNull ViewGroup container, int position) {
        container.addView(pages.get(position));
        return pages.get(position);
    }

    @Override
    public boolean isViewFromObject(@android.support.annotation.NonNull View view, @android.support.annotation.NonNull Object object) {
        // Works because instantiateItem returns the page view itself as the key.
        return view == object;
    }
}
