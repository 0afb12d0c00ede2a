/*
 * Builds the item views for a marquee from banner entries: each entry gets a freshly inflated
 * layout whose Fresco image view loads the entry's ad image URL. The inflater is created once from
 * the constructor's context and reused for every item.
 */
package com.lornelia.cloud.wiget.view;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lornelia.cloud.R;
import com.lornelia.cloud.bean.BannerInfo;
import com.lornelia.gamestream.core.widget.marquee.MarqueeFactory;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

/**
 * <br> ClassName:   BannerMarqueeFactory
 *
 */

public class BannerMarqueeFactory extends MarqueeFactory<LinearLayout, BannerInfo.BannerInfoDetial> {

    private final LayoutInflater inflater;

    public BannerMarqueeFactory(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected LinearLayout generateMarqueeItemView(BannerInfo.BannerInfoDetial data) {
        // With a null parent, no layout params from the layout's root tag are generated, and the
        // view is not attached here.
        LinearLayout mView = (LinearLayout) inflater.inflate(R.layout.layout_queue_banner, null);
        SimpleDraweeView sdvImg = mView.findViewById(R.id.sdv_queue_banner);
        ImageRequest request = ImageRequestBuilder
                .newBuilderWithSource(Uri.parse(data.getAd_image()))
                .build();
        sdvImg.setImageRequest(request);
        return mView;
    }
}
