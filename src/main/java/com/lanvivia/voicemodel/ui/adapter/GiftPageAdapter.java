/*
 * Pages a list of prebuilt views in a ViewPager. instantiateItem adds the view for a position to
 * the container at screen width and the view's measured height, then returns the view itself,
 * which isViewFromObject matches by identity. setViews swaps the list and notifies.
 * getItemPosition then keeps pages whose RecyclerView uses GiftAdapter or LuckDrawAdapter and
 * returns POSITION_NONE for every other page, so the ViewPager removes those pages and creates
 * them again.
 */
package com.lanvivia.voicemodel.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.ScreenUtil;

import java.util.List;

public class GiftPageAdapter extends PagerAdapter {
    private List<View> views;

    private static final String TAG = "GiftPageAdapter";

    public GiftPageAdapter(List<View> views) {
        this.views = views;
    }

    public void setViews(List<View> views) {
        this.views = views;
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return views == null ? 0 : views.size();
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        if (object instanceof RecyclerView) {
            RecyclerView.Adapter adapter = ((RecyclerView) object).getAdapter();
            if (adapter instanceof GiftAdapter || adapter instanceof LuckDrawAdapter) {
                LogUtil.d(TAG," getItemPosition - POSITION_UNCHANGED");
                return POSITION_UNCHANGED;
            }
        }
        LogUtil.d(TAG,"getItemPosition - POSITION_NONE");
        return POSITION_NONE;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        LogUtil.d(TAG,"notifyDataSetChanged view size = %d", getCount());
    }

    @NonNull
    @Override
    public View instantiateItem(@NonNull ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view, ScreenUtil.getScreenW(), view.getMeasuredHeight());
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
