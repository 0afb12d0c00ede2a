/*
 * Builds the Retrofit service interfaces the app uses to reach its backend hosts, each over an
 * OkHttp client with 15-second timeouts, the platform trust store and a logging interceptor. The
 * host is picked by small selector methods that compare fixed literals, so each selector returns
 * its last branch. Api, YunApi, LogApi and OpenApi are created on first request and then reused
 * from static fields. ErrAPi, SwlApi and WechatApi get a new Retrofit instance and client on every
 * call. The remaining helpers assemble multipart form bodies for the image and text uploads those
 * services send.
 */
package com.lornelia.cloud.mode;

import android.os.SystemClock;
import android.text.TextUtils;

import com.lornelia.cloud.BuildConfig;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.cloud.net.api.OpenApi;
import com.lornelia.cloud.net.api.SwlApi;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.net.Proxy;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.KeyManager;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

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
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitUtil {

    /**
     * Lazily created service instances: each stays null until its create method first runs, and
     * that instance is returned on every later call.
     */
    private static Api mApi;
    private static LogApi mLogApi;
    private static OpenApi mOpenApi;
    private static YunApi mYunApi;

    // The environment is fixed to "release" in this build
    private static String getApiUrl() {
        String url;
        // Each comparison is between two different literals and is always false, so execution
        // falls through to the final else and returns the last URL.
        if ("test".equals("release")) {
            url = "http://api.test.example/";
        } else if ("pre".equals("release")) {
            url = "http://api.pre.example/";
        } else if ("rc".equals("release")) {
            url = "http://api.rc.example/";
        } else {
            url = "http://api.example/";
        }
        return url;
    }

    /**
     * Public so callers can read the chosen host; as in the other selectors, every literal
     * comparison fails and the final branch is returned.
     */
    public static String getYunApi() {
        if ("test".equals("release")) {
            return "https://yun.test.example/";
        } else if ("pre".equals("release")) {
            return "http://yun.pre.example/";
        } else if ("rc".equals("release")) {
            return "http://yun.rc.example/";
        } else {
            return "http://yun.example/";
        }
    }

    /**
     * Has no rc branch, so only the test and pre comparisons could change the result from the
     * default host.
     */
    public static String getOpenApi() {
        if ("test".equals("release")) {
            return "http://open.test.example/";
        } else if ("pre".equals("release")) {
            return "http://open.pre.example/";
        } else {
            return "http://open.example/";
        }
    }

    private static String getLogUrl() {
        String url;
        if ("test".equals("release")) {
            url = "http://stat.test.example:1024/";
        } else if ("pre".equals("release")) {
            url = "http://stat.pre.example:1024/";
        } else {
            url = "http://stat.example/";
        }
        return url;
    }

    private static String getErrUrl() {
        String url;
        // Test and pre would share one host here; in this build the combined check is false and
        // the default statistics host is used.
        if ("test".equals("release") || "pre".equals("release")) {
            url = "http://stat.test.example:1024/";
        } else {
            url = "http://stat.example/";
        }
        return url;
    }

    /**
     * The pre branch and the default return the same host, so only the test comparison could
     * change the result.
     */
    private static String swlApi() {
        if ("pre".equals("release")) {
            return "http://swl.example:9092/";
        } else if ("test".equals("release")) {
            return "http://swl.test.example:9092/";
        } else {
            return "http://swl.example:9092/";
        }
    }


    /**
     * Built once and cached; the Gson converter maps JSON responses onto the declared return types
     * of Api's methods.
     */
    public static Api createApi() {

        if (mApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .create()))
                            .client(getOkHttpClient())
                            .baseUrl(getApiUrl())
                            .build();
            mApi = retrofit.create(Api.class);
        }
        return mApi;
    }

    public static YunApi createYunApi() {
        if (mYunApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .create()))
                            .client(getOkHttpClient())
                            .baseUrl(getYunApi())
                            .build();
            mYunApi = retrofit.create(YunApi.class);
        }
        return mYunApi;
    }

    public static LogApi createLogApi() {
        if (mLogApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .create()))
                            .client(getOkHttpClient())
                            .baseUrl(getLogUrl())
                            .build();
            mLogApi = retrofit.create(LogApi.class);
        }
        return mLogApi;
    }

    /**
     * Sends a connection record through the cached log service synchronously: execute() blocks the
     * calling thread until the response arrives. Every exception, including network failure, is
     * discarded, so the caller gets no result or error either way.
     */
    public static void logDelay(String userName, String address, String result) {
        try {
            createLogApi().log(userName, address, result, "app", "connect").execute();
        } catch (Exception e) {

        }
    }

    /**
     * Creates a new Retrofit instance and OkHttp client on each call rather than caching, so every
     * caller holds its own service object.
     */
    public static ErrAPi createErrApi() {
        Retrofit retrofit = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .create()))
                        .client(getOkHttpClient())
                        .baseUrl(getErrUrl())
                        .build();
        return retrofit.create(ErrAPi.class);
    }

    public static SwlApi createSwlApi() {
        Retrofit retrofit = new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .create()))
                        .client(getOkHttpClient())
                        .baseUrl(swlApi())
                        .build();
        return retrofit.create(SwlApi.class);
    }

    public static OpenApi createOpenApi() {
        if (mOpenApi == null) {
            Retrofit retrofit = new Retrofit.Builder()
                            .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .create()))
                            .client(getOkHttpClient())
                            .baseUrl(getOpenApi())
                            .build();
            mOpenApi = retrofit.create(OpenApi.class);
        }
        return mOpenApi;
    }

    /**
     * Uses the scalars converter, so this service's methods receive raw strings instead of
     * Gson-parsed objects.
     */
    public static WechatApi createWechatApi() {
        Retrofit retrofit = new Retrofit.Builder()
                        .addConverterFactory(ScalarsConverterFactory.create())
                        .client(getOkHttpClient())
                        .baseUrl("https://api.weixin.qq.com/")
                        .build();
        return retrofit.create(WechatApi.class);
    }

    /**
     * Builds a fresh client on each call. The trust manager is the first X509TrustManager from the
     * default factory initialised with a null KeyStore, which selects the system certificate
     * store. If that setup throws, the stack trace is printed, the guarded sslSocketFactory call
     * below is skipped, and the client keeps OkHttp's own TLS defaults.
     */
    private static OkHttpClient getOkHttpClient() {
        SSLContext sc = null;
        X509TrustManager trustManager = null;
        try {
            // Use the platform's default trust store
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            sc = SSLContext.getInstance("TLS");
            sc.init(new KeyManager[0], new TrustManager[]{trustManager}, new SecureRandom());
        } catch (Exception e) {
            e.printStackTrace();
        }


        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.connectTimeout(15, TimeUnit.SECONDS);
        builder.writeTimeout(15, TimeUnit.SECONDS);
        builder.readTimeout(15, TimeUnit.SECONDS);
        // Outside debug logging mode the system proxy setting is ignored and connections go
        // straight to the host.
        if (!GSLog.mIsDebug) {
            builder.proxy(Proxy.NO_PROXY);
        }
        // OkHttp's sslSocketFactory overload needs the trust manager alongside the socket factory,
        // so both must exist before the custom TLS setup is applied.
        if (sc != null && trustManager != null) {
            builder.sslSocketFactory(sc.getSocketFactory(), trustManager).hostnameVerifier(hv);
        }
        // Added as an application interceptor, so it runs once per call and sees the request
        // before redirects and retries.
        builder.addInterceptor(logInterceptor());
        return builder.build();
    }


    /**
     * Delegates to the platform default hostname verifier, which matches the hostname against the
     * certificate presented in the session.
     */
    static HostnameVerifier hv = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };

    /**
     * Logs each request and, for JSON or HTML responses, the response body. A response body can be
     * read only once, so it is buffered into a byte array and a new body built from those bytes is
     * returned in its place.
     */
    private static Interceptor logInterceptor() {
        return chain -> {
            Request request = chain.request();
            String contentStr = "";
            // Only form-encoded POST bodies are logged; for every other request contentStr stays
            // empty.
            if ("POST".equals(request.method()) && request.body() != null && request.body().contentType() != null
                    && TextUtils.equals(request.body().contentType().subtype(), "x-www-form-urlencoded")) {
                // Writing the body into an Okio buffer reads its contents for the log without
                // sending anything; the same body object is still sent later by proceed().
                Request requestCopy = request.newBuilder().build();
                RequestBody body = requestCopy.body();
                Buffer buffer = new Buffer();
                body.writeTo(buffer);
                contentStr = buffer.readUtf8();

            }
            GSLog.info("TNetworkRequest[" + request.method() + "]" + request.url().toString() + " " + contentStr);
            // SystemClock.currentThreadTimeMillis counts the calling thread's running time, not
            // elapsed wall-clock time.
            long t1 = SystemClock.currentThreadTimeMillis();
            Response response = chain.proceed(request);
            MediaType mediaType = null;
            byte[] bytes = null;
            try {
                mediaType = response.body().contentType();
                bytes = response.body().bytes();
                long t2 = SystemClock.currentThreadTimeMillis();
                long delay = t2 - t1;
                if (delay < 0 && BuildConfig.DEBUG) {
                    SystemClock.sleep(0 - delay);
                }
                if (mediaType != null && (TextUtils.equals(mediaType.subtype(), "json")|| TextUtils.equals(mediaType.subtype(), "html"))) {
                    String reqUrl = request.url().toString();
                    String retMsg = reqUrl.substring(reqUrl.lastIndexOf("/") + 1, reqUrl.contains("?") ? reqUrl.indexOf("?") : reqUrl.length());
                    String content = new String(bytes, "UTF-8");
                    GSLog.info("TNetworkResponse[" + retMsg + " " + response.code() + "]" + content);
                }

                // Replaces the consumed body with one rebuilt from the same bytes and media type,
                // so later readers still get the full content.
                return response.newBuilder().body(ResponseBody.create(mediaType, bytes)).build();
            } catch (Exception e) {
                // If logging failed after the bytes were read, they are still handed back in a
                // rebuilt body; if reading itself failed, the original response is returned
                // unchanged.
                if (bytes != null) {
                    return response.newBuilder().body(ResponseBody.create(mediaType, bytes)).build();
                }
            }
            return response;
        };
    }

    public static MultipartBody uploadUserImg(String userName, File file) {
        Map<String, String> param = new HashMap<>();
        param.put("uname", userName);

        MultipartBody.Builder mb = new MultipartBody.Builder();
        mb.setType(MultipartBody.FORM)
                        .addFormDataPart("uname", userName)
                        .addFormDataPart("auth", CryptoUtil.MD5(AuthUtil.getAuth(param)))
                        .addFormDataPart("avatar", file.getName(),
                                        RequestBody.create(MediaType.parse("image/*"), file));
        return mb.build();
    }

    public static MultipartBody fileParam(File file) {
        MultipartBody.Builder mb = new MultipartBody.Builder();
        mb.setType(MultipartBody.FORM)
                        .addFormDataPart("file", file.getName(),
                                        RequestBody.create(MediaType.parse("image/*"), file));
        return mb.build();
    }

    /**
     * Each file becomes a part named file0, file1 and so on, in list order. An empty list adds no
     * parts, and OkHttp's MultipartBody.Builder.build() throws IllegalStateException in that case.
     */
    public static MultipartBody fileParam(List<File> files) {
        MultipartBody.Builder mb = new MultipartBody.Builder();
        mb.setType(MultipartBody.FORM);
        for (int i = 0; i < files.size(); i++) {
            File file = files.get(i);
            mb.addFormDataPart("file" + i, file.getName(),
                            RequestBody.create(MediaType.parse("image/*"), file));
        }
        return mb.build();
    }

    /**
     * Wraps each path in a File without checking that it exists and then delegates to the list
     * overload, so a missing file surfaces only when the body is written.
     */
    public static MultipartBody fileParamFromPaths(List<String> paths) {
        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < paths.size(); i++) {
            fileList.add(new File(paths.get(i)));
        }
        return fileParam(fileList);
    }

    /**
     * Same single part named file as fileParam(File), but typed text/plain.
     */
    public static MultipartBody txtFile(File file) {
        MultipartBody.Builder mb = new MultipartBody.Builder();
        mb.setType(MultipartBody.FORM)
                        .addFormDataPart("file", file.getName(),
                                        RequestBody.create(MediaType.parse("text/plain"), file));
        return mb.build();
    }

}
