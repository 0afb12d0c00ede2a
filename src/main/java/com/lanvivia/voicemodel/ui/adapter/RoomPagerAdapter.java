/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each page key is the view itself, which is
 * added to the container when instantiated and removed when destroyed. Page titles come from a
 * static three-entry array indexed by position.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RoomPagerAdapter extends PagerAdapter {

    private final List<View> views;

    public final static String[] titles = new String[]{"聊天", "主播空间", "嘉宾"};

    public RoomPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // This holds because instantiateItem returns the view itself as the page key.
        return view == o;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View v = views.get(position);
        container.addView(v);
        return v;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Looks the view up by position, so the list must not be reordered while its pages are
        // attached.
        container.removeView(views.get(position));
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
