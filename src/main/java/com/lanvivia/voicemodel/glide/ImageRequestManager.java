/*
 * Static helpers that start Glide requests: plain ones for a context or a view, and a chain that
 * adds a download-progress listener or decodes only an image's size. A chain is built by
 * withContext, then asFile or asImageSize, then load and any listeners, and it ends with into,
 * which starts the request.
 */
package com.lanvivia.voicemodel.glide;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.lanvivia.voicemodel.glide.imagesize.ImageSize;
import com.lanvivia.voicemodel.glide.imagesize.ImageSizeOptions;
import com.lanvivia.voicemodel.glide.progress.ProgressListener;
import com.lanvivia.voicemodel.glide.progress.ProgressOptions;

import java.io.File;

/**
 * Entry to the module's image requests (Glide with the module's options, such as download
 * progress).
 */
public final class ImageRequestManager {

    /**
     * Only static use; the class is never instantiated.
     */
    private ImageRequestManager() {
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    public static RequestManager withView(View view) {
        return Glide.with(view);
    }

    /**
     * Requests that can report download progress.
     */
    public static Requests withContext(Context context) {
        return new Requests(Glide.with(context));
    }

    public static void clear(View view) {
        // Cancels any request Glide holds for this view and frees its resources.
        Glide.with(view).clear(view);
    }

    public static final class Requests {
        private final RequestManager manager;

        Requests(RequestManager manager) {
            this.manager = manager;
        }

        public ProgressRequest<File> asFile() {
            // Loads the model as a File, that is, the downloaded data in Glide's cache.
            return new ProgressRequest<>(manager.asFile());
        }

        /**
         * Decodes only the bounds of an image file (ImageSizeGlideModule), without caching.
         */
        public ProgressRequest<ImageSize> asImageSize() {
            RequestBuilder<ImageSize> builder = manager.as(ImageSize.class);
            ImageSizeOptions.applyImageSizeOptions(builder);
            return new ProgressRequest<>(builder);
        }
    }

    /**
     * A request whose download progress goes to a ProgressListener.
     */
    public static final class ProgressRequest<T> {
        /**
         * Not final: each chained call stores the builder that the Glide call returns, so later
         * steps build on it.
         */
        private RequestBuilder<T> builder;

        ProgressRequest(RequestBuilder<T> builder) {
            this.builder = builder;
        }

        public ProgressRequest<T> load(Object model) {
            builder = builder.load(model);
            return this;
        }

        public ProgressRequest<T> progressListener(ProgressListener listener) {
            // A fresh options object carries only the listener, and apply merges it into the
            // request built so far.
            RequestOptions options = new RequestOptions();
            ProgressOptions.applyProgressListener(options, listener);
            builder = builder.apply(options);
            return this;
        }

        public ProgressRequest<T> listener(RequestListener<T> listener) {
            builder = builder.listener(listener);
            return this;
        }

        public <Y extends Target<T>> Y into(Y target) {
            // Starts the request, so load and the listeners must be set before this call.
            return builder.into(target);
        }
    }
}
