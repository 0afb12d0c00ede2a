/*
 * Supplies a ViewPager with one page per guide image, in array order. Each page is built from a
 * layout holding an ImageView, and that inflated view is itself the page's key object.
 */
package com.lornelia.cloud.wiget.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornelia.cloud.R;
import com.lornelia.gamestream.core.utils.ImageLoadUtils;

/**
 * 串流的引导页
 */

public class GuideVpAdapter extends PagerAdapter {

    /**
     * Page order and page count both come from this array, which gives three pages.
     */
    private static final int[] guideImages = {R.mipmap.guide_01
            , R.mipmap.guide_02
            , R.mipmap.guide_03};

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself, so identity comparison is enough here.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflated without a parent, then added to the container explicitly below.
        LinearLayout view = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.dl_item_game_stream_guide,null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_game_stream_guide);
        ImageLoadUtils.loadImageFromResId(imageView,guideImages[position]);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added and returned.
        container.removeView((LinearLayout)object);
    }
}
