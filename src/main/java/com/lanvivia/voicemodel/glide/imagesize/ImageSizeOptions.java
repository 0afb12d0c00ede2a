/*
 * Gives Glide's generated API an ImageSize request type whose loads cache only the original source
 * data on disk; unlike the File options, the memory cache stays enabled.
 */
package com.lanvivia.voicemodel.glide.imagesize;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.annotation.GlideType;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageSizeOptions {
	private ImageSizeOptions() {
	}
	
	@GlideType(ImageSize.class)
	public static void applyImageSizeOptions(RequestBuilder<ImageSize> options) {
		RequestOptions requestOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA);
		options.apply(requestOptions);
	}
}
