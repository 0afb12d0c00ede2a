/*
 * Pages a fixed list of ready-made views in a ViewPager: each page's key is the view itself, added
 * to the container when instantiated and removed when destroyed.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class GiftWallAdapter extends PagerAdapter {

    private final List<View> pages;

    public GiftWallAdapter(List<View> pages) {
        this.pages = pages;

    }

    @Override
    public int getCount() {
        // A null list yields zero pages.
        return null == pages ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // Identity check, because instantiateItem returns the page view itself as the key.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View info = pages.get(position);
        container.addView(info);
        return info;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Looks the view up by position again, so the list must not change while pages are live.
        container.removeView(pages.get(position));
    }
}
