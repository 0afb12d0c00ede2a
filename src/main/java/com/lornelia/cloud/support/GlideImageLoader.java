/*
 * Loads an image file into an ImageView through ImageRequestManager. One static request-options
 * object is shared by every request, and the caller's listener is passed along with a size taken
 * from the view.
 */
package com.lornelia.cloud.support;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.lanvivia.voicemodel.image.ImageRequestManager;

import java.io.File;

public class GlideImageLoader {

    /**
     * Built once when the class loads and reused by every load call.
     */
    private static final com.bumptech.glide.w.g_2 requestOptions = new com.bumptech.glide.w.g_2().g().e(android.R.color.transparent);

    /**
     * The target size comes from ViewUtils.getViewSize(imageView). The listener receives the
     * callbacks for this request.
     */
    public static void load(ImageView imageView, File file, com.bumptech.glide.w.f_2<Drawable> listener) {
        ImageRequestManager.with(imageView.getContext())
                .a(file)
                .a(requestOptions)
                .a(com.bumptech.glide.t.r.e.c_2.c(ViewUtils.getViewSize(imageView)))
                .b(listener)
                .a(imageView);
    }

}
