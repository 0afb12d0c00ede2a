/*
 * A Glide data fetcher that downloads an image over OkHttp and hands Glide a stream of the
 * response body. loadData builds the request and enqueues it. OkHttp then calls onResponse or
 * onFailure on its own thread, and these pass the stream or the error to the stored Glide
 * callback. Glide later calls cleanup to close the stream and the body, or cancel to stop a call
 * that is still in flight.
 */
package com.lanvivia.voicemodel.glide.progress.okhttp;

import android.support.annotation.NonNull;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.HttpException;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.util.ContentLengthInputStream;
import com.lanvivia.voicemodel.glide.progress.ProgressListener;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Fetches a GlideUrl with OkHttp. The progress listener, if any, rides along as the request tag,
 * so ProgressInterceptor can report the bytes read.
 */
public class ResponseObserver implements DataFetcher<InputStream>, Callback {
    private final Call.Factory client;
    private final GlideUrl url;
    private final ProgressListener listener;
    private InputStream stream;
    private ResponseBody responseBody;
    private DataCallback<? super InputStream> callback;
    /**
     * Volatile because cancel may run on a different thread from the one that set it in loadData.
     */
    private volatile Call call;

    public ResponseObserver(Call.Factory client, GlideUrl url, ProgressListener listener) {
        this.client = client;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void loadData(@NonNull Priority priority, @NonNull DataCallback<? super InputStream> callback) {
        Request.Builder builder = new Request.Builder().url(url.toStringUrl());
        // Copies every header the GlideUrl carries onto the OkHttp request.
        for (Map.Entry<String, String> header : url.getHeaders().entrySet()) {
            builder.addHeader(header.getKey(), header.getValue());
        }
        if (listener != null) {
            builder.tag(listener);
        }
        // Stored before enqueue so the callback is already set when a fast response arrives.
        this.callback = callback;
        call = client.newCall(builder.build());
        call.enqueue(this);
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        callback.onLoadFailed(e);
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        responseBody = response.body();
        if (response.isSuccessful() && responseBody != null) {
            long contentLength = responseBody.contentLength();
            // Wraps the body stream with its content length so Glide can check the bytes read
            // against it.
            stream = ContentLengthInputStream.obtain(responseBody.byteStream(), contentLength);
            callback.onDataReady(stream);
        } else {
            // A status outside 2xx, for example 404, fails the load with the status message and
            // code.
            callback.onLoadFailed(new HttpException(response.message(), response.code()));
        }
    }

    @Override
    public void cleanup() {
        try {
            if (stream != null) {
                stream.close();
            }
        } catch (IOException ignored) {
        }
        if (responseBody != null) {
            responseBody.close();
        }
        // Set to null so the fetcher no longer holds Glide's callback after the load.
        callback = null;
    }

    @Override
    public void cancel() {
        Call local = call;
        if (local != null) {
            local.cancel();
        }
    }

    @NonNull
    @Override
    public Class<InputStream> getDataClass() {
        return InputStream.class;
    }

    @NonNull
    @Override
    public DataSource getDataSource() {
        return DataSource.REMOTE;
    }
}
