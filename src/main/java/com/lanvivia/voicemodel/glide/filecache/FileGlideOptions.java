/*
 * Sets up Glide loads typed as File through the generated API via @GlideType: only the original
 * source data is cached on disk, and the memory cache is skipped.
 */
package com.lanvivia.voicemodel.glide.filecache;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.annotation.GlideType;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class FileGlideOptions {

    /**
     * 文件缓存时，缓存原始图片数据
     */
    private static final RequestOptions fileOptions = RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.DATA).skipMemoryCache(true);

    private FileGlideOptions() {
    }

    @GlideType(File.class)
    public static void applyFileOptions(RequestBuilder<File> options) {
        options.apply(fileOptions);
    }
}
