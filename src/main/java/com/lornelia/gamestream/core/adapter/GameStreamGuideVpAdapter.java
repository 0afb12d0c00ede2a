/*
 * Supplies a view pager with one guide page per drawable in the static array. Each page is
 * inflated from its item layout, and its image view is filled through the image-loading helper.
 * The page is added to the container when created and removed again when destroyed.
 */
package com.lornelia.gamestream.core.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.utils.ImageLoadUtils;

public class GameStreamGuideVpAdapter extends PagerAdapter {

    private static final int[] guideImages = {
            R.drawable.ic_game_stream_guide_01,
            R.drawable.ic_game_stream_guide_02
    };

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LinearLayout layout = (LinearLayout) LayoutInflater.from(container.getContext()).inflate(R.layout.item_game_stream_guide, null);
        ImageView view = (ImageView) layout.findViewById(R.id.iv_game_stream_guide);
        ImageLoadUtils.loadImageFromResId(view, guideImages[position]);
        container.addView(layout);
        // The page view doubles as its own key, so isViewFromObject needs only an identity
        // comparison.
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }
}
