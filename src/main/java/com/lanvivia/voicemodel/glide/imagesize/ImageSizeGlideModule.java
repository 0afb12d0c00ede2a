/*
 * Registers the decoder that turns a File into an ImageSize; append places it after any decoders
 * already registered for that pair.
 */
package com.lanvivia.voicemodel.glide.imagesize;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.File;

/**
 * glide图片大小获取
 */
public final class ImageSizeGlideModule extends LibraryGlideModule {
	@Override
	public void registerComponents(Context context, Glide glide, Registry registry) {
		registry.append(File.class, ImageSize.class, new ImageSizeDecoder());
	}
}
