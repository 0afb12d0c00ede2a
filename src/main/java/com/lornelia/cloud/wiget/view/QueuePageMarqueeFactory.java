package com.lornelia.cloud.wiget.view;

import android.content.Context;

/**
 * The banner marquee of the queue page: the same banner items as BannerMarqueeFactory
 * (layout_queue_banner with the banner's ad image).
 */
public class QueuePageMarqueeFactory extends BannerMarqueeFactory {

    public QueuePageMarqueeFactory(Context context) {
        super(context);
    }
}
