/*
 * Pages a fixed list of ready-made views in a ViewPager: the page at each index is the view at
 * that index, added to the container when shown and removed when the pager drops it, and the view
 * itself serves as the page key.
 */
package com.lanvivia.voicemodel.ui.fragment.chatIm.Adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ImRoomAdapter extends PagerAdapter {

    private List<View> views;

    public ImRoomAdapter(List<View> views) {

        this.views = views;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position), 0);
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Identity comparison is enough because instantiateItem returns the very view it added.
        return view == object;
    }
}
