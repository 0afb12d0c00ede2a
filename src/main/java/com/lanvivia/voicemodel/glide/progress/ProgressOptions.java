/*
 * Defines the request option that carries a ProgressListener into a Glide load; Option.memory
 * keeps it out of disk cache keys and gives no default, so an unset option reads as null.
 */
package com.lanvivia.voicemodel.glide.progress;

import com.bumptech.glide.annotation.GlideOption;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.request.RequestOptions;

public class ProgressOptions {

    public static final Option<ProgressListener> progressKey = Option.memory(ProgressOptions.class.getName());

    private ProgressOptions() {
    }

    @GlideOption
    public static void applyProgressListener(RequestOptions requestOptions,  ProgressListener listener) {
        requestOptions.set(progressKey, listener);
    }
}
