package com.lanvivia.voicemodel.glide.imagesize;

import android.graphics.BitmapFactory;
import android.support.annotation.Nullable;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.SimpleResource;

import java.io.File;
import java.io.IOException;

/**
 * Reads only the header of a cached file, so width, height and MIME type are known without
 * allocating pixels.
 */
public class ImageSizeDecoder implements ResourceDecoder<File, ImageSize> {

    @Nullable
    @Override
    public Resource<ImageSize> decode(File source, int width, int height, Options options) throws IOException {
        BitmapFactory.Options opt = new BitmapFactory.Options();
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(source.getAbsolutePath(), opt);

        // Any positive dimension or a detected MIME type counts as success. Otherwise the file is
        // not a readable image and an IOException is raised.
        if (opt.outWidth > 0 || opt.outHeight > 0 || opt.outMimeType != null) {
            // decode success
            ImageSize resource = new ImageSize(opt.outWidth, opt.outHeight, opt.outMimeType);
            return new SimpleResource<>(resource);
        } else {
            // decode failed
            throw new IOException("BitmapFactory.decodeFile() failed");
        }
    }

    /**
     * Accepts every File; unreadable files fail inside decode.
     */
    @Override
    public boolean handles(File source, Options options) {
        return true;
    }
}
