/*
 * Replaces every loader Glide registered for turning a GlideUrl into an InputStream with
 * ProgressModelLoader, so all URL loads use the progress-reporting OkHttp client.
 */
package com.lanvivia.voicemodel.glide.progress.okhttp;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Registry;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.LibraryGlideModule;

import java.io.InputStream;

public final class ProgressGlideModule extends LibraryGlideModule {
	@Override
	public void registerComponents(Context context, Glide glide, Registry registry) {
		registry.replace(GlideUrl.class, InputStream.class, new ProgressModelLoader.Factory());
	}
}
