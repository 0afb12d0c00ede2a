/*
 * Wraps OkHttp response bodies so that reading them reports download progress to a
 * ProgressListener on the main thread. intercept wraps a response only when its request's tag is a
 * ProgressListener; other responses pass through unchanged. The wrapping body buffers a
 * ProgressSource over the original source. Each read through it adds to a running byte count and
 * posts an onProgress call.
 */
package com.lanvivia.voicemodel.glide.progress.okhttp;

import android.support.annotation.NonNull;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import com.lanvivia.voicemodel.base.MainThreadExecutor;
import com.lanvivia.voicemodel.glide.progress.ProgressListener;

public class ProgressInterceptor implements Interceptor {

    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(chain.request());
        Object tag = request.tag();
        if (!(tag instanceof ProgressListener)) {
            return response;
        }
        ProgressListener listener = (ProgressListener) tag;
        return response.newBuilder()
                .body(new ProgressResponseBody(response.body(), listener))
                .build();
    }

    /**
     * 带下载进度回调的ResponseBody
     */
    private static class ProgressResponseBody extends ResponseBody {
        private ResponseBody delegate;
        private ProgressListener listener;
        private BufferedSource bufferedSource;

        public ProgressResponseBody(ResponseBody delegate, ProgressListener listener) {
            this.delegate = delegate;
            this.listener = listener;
        }

        @Override
        public long contentLength() {
            return delegate.contentLength();
        }

        @Override
        public MediaType contentType() {
            return delegate.contentType();
        }

        /**
         * The buffered source is made once and reused, so the byte count keeps adding up across
         * every caller of source().
         */
        @Override
        public BufferedSource source() {
            if (bufferedSource == null) {
                bufferedSource = Okio.buffer(new ProgressSource(delegate.source()));
            }
            return bufferedSource;
        }

        private class ProgressSource extends ForwardingSource {

            private long bytesRead;

            public ProgressSource(Source source) {
                super(source);
            }

            @Override
            public long read(@NonNull Buffer sink, long byteCount) throws IOException {
                // A count of -1 means the source is exhausted; it adds nothing to the total but is
                // reported as done. For reads of 8192, 8192 and then -1, the listener sees 8192,
                // 16384 and 16384, with done true only on the last.
                final long count = super.read(sink, byteCount);
                bytesRead += (count != -1) ? count : 0;
                MainThreadExecutor.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        // contentLength is -1 when the response does not state a length.
                        listener.onProgress(bytesRead, delegate.contentLength(), count == -1);
                    }
                });
                return count;
            }
        }
    }
}
