/*
 * Supplies a ViewPager with one page per entry of a static table of drawable resource IDs. Each
 * page is inflated from a layout and shows its image through Fresco's SimpleDraweeView by resource
 * ID. instantiateItem adds the page to the container and returns the view itself as the page key,
 * which isViewFromObject matches by identity and destroyItem removes.
 */
package com.lornelia.cloud.wiget.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.lornelia.cloud.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

public class ImageVPAdapter extends PagerAdapter {

    /**
     * Page count and order come from this table; with one entry the pager shows a single page.
     */
    private static final int[] guideImages = {
            R.mipmap.guide_01
    };

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((LinearLayout) object);
    }

    @Override
    public int getCount() {
        return guideImages.length;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated with no parent so it can be added to the container below; the root's layout_
        // attributes from XML are therefore not applied.
        LinearLayout item = (LinearLayout) LayoutInflater
                .from(container.getContext()).inflate(R.layout.layout_first_start_image, null);
        SimpleDraweeView sdv = item.findViewById(R.id.sdv_first_start);
        ImageRequest request = ImageRequestBuilder.newBuilderWithResourceId(guideImages[position]).build();
        sdv.setImageRequest(request);
        container.addView(item);
        return item;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // The identity check works because instantiateItem returns the page view as its own key.
        return view == object;
    }
}
