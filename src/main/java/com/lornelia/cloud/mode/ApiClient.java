/*
 * Builds the Retrofit clients for the four endpoint interfaces, and the multipart bodies used for
 * file uploads. getApi and getYunApi create their instance on first call and keep it in a static
 * field, while getErrApi and sendLog build a fresh Retrofit each time. Each Retrofit gets its own
 * OkHttpClient from createHttpClient. That client has 30-second timeouts and an interceptor that
 * logs each request URL and form body, with pwd masked, plus each JSON or HTML reply. The upload
 * helpers only assemble bodies; sending them is left to the caller, for example through
 * YunApi.upload.
 */
package com.lornelia.cloud.mode;

import android.os.SystemClock;
import android.text.TextUtils;


import com.lornelia.cloud.util.RequestSigner;
import com.lornelia.cloud.util.TextCodec;
import com.google.gson.GsonBuilder;
import com.fennevia.util.AppLog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Cached Api instance: null until getApi first runs, then returned on every later call.
     */
    private static Api apiService;
    /**
     * The same caching for YunApi, backed by a separate OkHttpClient.
     */
    private static YunApi yunApiService;
    public static Api getApi() {
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                    .client(createHttpClient())
                    .baseUrl(Api.baseUrl)
                    .build().create(Api.class);
        }
        return apiService;
    }

    public static YunApi getYunApi() {
        if (yunApiService == null) {
            yunApiService = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                    .client(createHttpClient())
                    .baseUrl(YunApi.baseUrl)
                    .build().create(YunApi.class);
        }
        return yunApiService;
    }

    /**
     * Sends one delay record synchronously. execute blocks the calling thread for up to the client
     * timeouts. Any exception, including a failed connection, is caught and dropped, so the caller
     * learns nothing of the outcome.
     */
    public static void sendLog(String phone, String serviceIp,String delaytime) {
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .client(createHttpClient())
                .baseUrl(LogApi.baseUrl)
                .build();
        LogApi api = retrofit.create(LogApi.class);
        try {
            // The last two fields are fixed: deviceSign is "app" and actionSign is "connect". The
            // response is discarded.
            api.log( phone, serviceIp, delaytime,"app","connect").execute();
        } catch (Exception e) {
        }
    }


    /**
     * Builds a new Retrofit and OkHttpClient on every call instead of caching, so only callers
     * that keep the returned ErrAPi reuse a client.
     */
    public static ErrAPi getErrApi() {
            return new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                    .client(createHttpClient() )
                    .baseUrl(ErrAPi.baseUrl)
                    .build().create(ErrAPi.class);
    }

    /**
     * Each call makes a separate OkHttpClient with its own connection pool. The 30 seconds bound
     * connect, write and read separately.
     */
    private static OkHttpClient createHttpClient() {
        return new OkHttpClient.Builder()
                .connectTimeout(30L, TimeUnit.SECONDS)
                .writeTimeout(30L, TimeUnit.SECONDS)
                .readTimeout(30L, TimeUnit.SECONDS)
                .addInterceptor(createLoggingInterceptor())
                .build();
    }

    private static Interceptor createLoggingInterceptor() {
        Interceptor logging = new Interceptor() {
            @Override
            public Response intercept(Interceptor.Chain chain) throws IOException {
                Request request = chain.request();
                String parm = "";
                // Only POST bodies are logged, and only form-urlencoded ones. A multipart upload
                // or YunApi's GET is logged as the URL alone.
                if (request.method().equals("POST")) {
                    MediaType requestType = request.body() != null ? request.body().contentType() : null;
                    if (requestType != null && TextUtils.equals(requestType.subtype(), "x-www-form-urlencoded")) {
                        // The body is written to a scratch buffer so it can be read as text. The
                        // request passed on below still carries the same body, which a form body
                        // can write a second time.
                        Request copy = request.newBuilder().build();
                        Buffer buffer = new Buffer();
                        copy.body().writeTo(buffer);
                        // The text is still URL-encoded. The replace below turns, for example,
                        // uname=a&pwd=x%21 into uname=a&pwd=***. It matches pwd only at the start
                        // or after an ampersand, so a field such as newpwd is left alone.
                        parm = buffer.readUtf8();
                        // 不在日志中输出密码
                        parm = parm.replaceAll("(^|&)pwd=[^&]*", "$1pwd=***");
                    }
                }
                AppLog.log("TNetworkRequest[" + request.method() + "]", request.url().toString() + " " + parm);
                // SystemClock.currentThreadTimeMillis counts the time this thread has spent
                // running, so consume measures that rather than elapsed wall time.
                long t1 = SystemClock.currentThreadTimeMillis();
                Response response = chain.proceed(request);
                MediaType contentType = null;
                byte[] bytes = null;
                try {
                    contentType = response.body().contentType();
                    // bytes() reads the whole body and closes it. The response therefore has to be
                    // rebuilt with a new body before it is returned, or the caller would find
                    // nothing to read.
                    bytes = response.body().bytes();
                    long t2 = SystemClock.currentThreadTimeMillis();
                    long consume = t2 - t1;
                    if (consume < 3000) {
                    }
                    if (contentType != null && (TextUtils.equals(contentType.subtype(), "json") || TextUtils.equals(contentType.subtype(), "html"))) {
                        String url = request.url().toString();
                        String tag = url.substring(url.lastIndexOf("/") + 1, url.contains("?") ? url.indexOf("?") : url.length());
                        // Decoded as UTF-8 whatever charset the content type names.
                        String json = new String(bytes, "UTF-8");
                        AppLog.log("TNetworkResponse[" + tag + " " + response.code() + "]", json);
                    }
                    // The consumed body is replaced with a fresh one built from the same bytes and
                    // content type.
                    return response.newBuilder().body(ResponseBody.create(contentType, bytes)).build();
                } catch (Exception ex) {
                }
                // Reached only when a step after the read threw, such as decoding or logging; the
                // bytes already read are then rewrapped. If reading itself failed, bytes is still
                // null and the original response is returned unchanged.
                if (bytes != null) {
                    return response.newBuilder().body(ResponseBody.create(contentType, bytes)).build();
                }
                return response;
            }
        };
        return logging;
    }

    /**
     * 组装头像的Body
     */
    public static MultipartBody avatarUploadBody(String uid, File file) {
        Map<String, String> params = new HashMap<>();
        // params exists only to feed the signature: auth is the md5 of RequestSigner.sign over a
        // map holding uname alone, so the file part does not enter it.
        params.put("uname", uid);
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("uname", uid)
                .addFormDataPart("auth", TextCodec.md5(RequestSigner.sign(params)))
                .addFormDataPart("avatar", file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file));
        return builder.build();
    }

    /**
     * 组装图片的Body
     */
    public static MultipartBody imageUploadBody(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("image/*"), file));
        return builder.build();
    }

    /**
     * 组装多张图片的Body
     */
    public static MultipartBody imagesUploadBody(List<File> filesList) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // Parts are named by index, so two files become file0 and file1. An empty list makes build
        // throw IllegalStateException, because OkHttp requires at least one part.
        for (int i = 0; i < filesList.size(); i++) {
            File file = filesList.get(i);
            builder.addFormDataPart("file" + i, file.getName(),
                    RequestBody.create(MediaType.parse("image/*"), file));
        }
        return builder.build();
    }

    /**
     * 组装多张图片的Body
     */
    public static MultipartBody pathsUploadBody(List<String> filePathList) {
        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < filePathList.size(); i++) {
            String filePath = filePathList.get(i);
            File file = new File(filePath);
            fileList.add(file);
        }
        // Each path becomes a File without any check that it exists. The parts are then named and
        // typed as in imagesUploadBody.
        return imagesUploadBody(fileList);
    }

    /**
     * 组装文本的Body
     */
    public static MultipartBody textUploadBody(File file) {
        // The same single file part as imageUploadBody, but sent as text/plain.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(),
                        RequestBody.create(MediaType.parse("text/plain"), file));
        return builder.build();
    }

}
