package com.lornelia.base.communication.http.okhttp.log;

import com.lornelia.gamestream.core.utils.GSLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;

/**
 * Logs each request of the OkHttpManager client (method, url, body) and its response (code, time,
 * body) to GSLog while showLog is on; with it off the request passes unlogged. The response body
 * is read through peekBody, so the caller still gets all of it.
 */
public class LoggerInterceptor implements Interceptor {

    /** Bodies longer than this are logged cut short. */
    private static final long MAX_LOGGED_BODY = 64 * 1024;

    private final boolean showLog;

    public LoggerInterceptor(boolean showLog) {
        this.showLog = showLog;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!showLog) {
            return chain.proceed(request);
        }
        StringBuilder sb = new StringBuilder("--> ").append(request.method()).append(' ').append(request.url());
        if (request.body() != null) {
            Buffer buffer = new Buffer();
            request.body().writeTo(buffer);
            sb.append('\n').append(buffer.readUtf8());
        }
        GSLog.info(sb.toString());
        long start = System.nanoTime();
        Response response;
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            GSLog.info("<-- HTTP FAILED: " + request.url() + " " + e);
            throw e;
        }
        long tookMs = (System.nanoTime() - start) / 1000000;
        String body = "";
        ResponseBody peek = response.peekBody(MAX_LOGGED_BODY);
        MediaType type = peek.contentType();
        if (type == null || "text".equals(type.type()) || "json".equals(type.subtype())) {
            body = peek.string();
        }
        GSLog.info("<-- " + response.code() + ' ' + request.url() + " (" + tookMs + "ms)\n" + body);
        return response;
    }
}
