/*
 * Sets app-wide Glide defaults so decoded images use ARGB_8888 and are never hardware bitmaps.
 */
package com.lanvivia.voicemodel.glide;

import android.content.Context;

import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.module.AppGlideModule;
import com.bumptech.glide.request.RequestOptions;

/**
 * Glide配置
 */
@GlideModule
public class DLGlideModule extends AppGlideModule {

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        RequestOptions requestOptions = new RequestOptions().format(DecodeFormat.PREFER_ARGB_8888);
        // Hardware bitmaps keep pixels in GPU memory, so banning them keeps decoded pixels
        // readable and drawable on software canvases.
        builder.setDefaultRequestOptions(requestOptions.disallowHardwareConfig());
    }

    @Override
    public boolean isManifestParsingEnabled() {
        // False skips scanning the manifest for older Glide module entries.
        return false;
    }
}
