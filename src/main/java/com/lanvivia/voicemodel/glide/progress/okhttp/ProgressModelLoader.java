/*
 * Loads GlideUrl models as InputStreams over a shared OkHttp client that has ProgressInterceptor
 * as a network interceptor. buildLoadData takes the ProgressListener from the request options, if
 * one is set, and passes it with the client and URL to ResponseObserver, which fetches the data
 * for the load. Factory creates one client that all its instances share.
 */
package com.lanvivia.voicemodel.glide.progress.okhttp;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;

import com.lanvivia.voicemodel.glide.progress.ProgressListener;
import com.lanvivia.voicemodel.glide.progress.ProgressOptions;

public class ProgressModelLoader implements ModelLoader<GlideUrl, InputStream> {

    private final Call.Factory client;

    public ProgressModelLoader(Call.Factory client) {
        this.client = client;
    }

    @Override
    public LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        ProgressListener listener = options.get(ProgressOptions.progressKey);
        if (listener != null) {
            // The option is cleared in this Options instance once read, so it no longer carries
            // the listener.
            options.set(ProgressOptions.progressKey, null);
        }
        return new LoadData<>(model, new ResponseObserver(client, model, listener));
    }

    @Override
    public boolean handles(GlideUrl model) {
        return true;
    }

    public static class Factory implements ModelLoaderFactory<GlideUrl, InputStream> {
        private Call.Factory client;
        private static volatile Call.Factory sharedClient;

        public Factory() {
            this.client = createClient();
        }

        /**
         * Double-checked locking on the volatile field makes sure only one client is built even
         * when several factories are created at once.
         */
        private static Call.Factory createClient() {
            if (sharedClient == null) {
                synchronized (Factory.class) {
                    if (sharedClient == null) {
                        // As a network interceptor, ProgressInterceptor sees responses that come
                        // from the network.
                        sharedClient = new OkHttpClient.Builder()
                                .addNetworkInterceptor(new ProgressInterceptor())
                                .build();
                    }
                }
            }
            return sharedClient;
        }

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new ProgressModelLoader(client);
        }

        /**
         * Nothing is released here, since every Factory shares the same client.
         */
        @Override
        public void teardown() {
        }
    }
}
