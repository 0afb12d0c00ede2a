package com.lornelia.cloud.mode;

import android.os.SystemClock;
import android.text.TextUtils;

import c.ab;
import c.ac;
import c.ad;
import c.ae;
import c.v;
import c.w;
import c.x;
import c.y;

import com.lornelia.cloud.util.RequestSigner;
import com.lornelia.cloud.util.TextCodec;
import com.google.gson.GsonBuilder;
import com.fennevia.util.Logger;

import d.c_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    private static Api apiService;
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

    public static void sendLog(String phone, String serviceIp,String delaytime) {
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                .client(createHttpClient())
                .baseUrl(LogApi.baseUrl)
                .build();
        LogApi api = retrofit.create(LogApi.class);
        try {
            api.log( phone, serviceIp, delaytime,"app","connect").execute();
        } catch (Exception e) {
        }
    }


    public static ErrAPi getErrApi() {
            return new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder().create()))
                    .client(createHttpClient() )
                    .baseUrl(ErrAPi.baseUrl)
                    .build().create(ErrAPi.class);
    }

    private static y createHttpClient() {
        return new y.a_2()
                .a(30L, TimeUnit.SECONDS)
                .c(30L, TimeUnit.SECONDS)
                .b(30L, TimeUnit.SECONDS)
                .b(createLoggingInterceptor())
                .c();
    }

    private static v createLoggingInterceptor() {
        v logging = new v() {
            @Override
            public ad intercept(v.a_2 chain) throws IOException {
                ab request = chain.a();
                String parm = "";
                if (request.b().equals("POST")) {
                    if (TextUtils.equals(request.d().contentType().b(), "x-www-form-urlencoded")) {
                        ab copy = request.f().d();
                        c_2 buffer = new c_2();
                        copy.d().writeTo(buffer);
                        parm = buffer.s();
                        // 不在日志中输出密码
                        parm = parm.replaceAll("(^|&)pwd=[^&]*", "$1pwd=***");
                    }
                }
                Logger.log("TNetworkRequest[" + request.b() + "]", request.a().toString() + " " + parm);
                long t1 = SystemClock.currentThreadTimeMillis();
                ad response = chain.a(request);
                try {
                    w contentType = response.h().contentType();
                    byte[] bytes = response.h().bytes();
                    long t2 = SystemClock.currentThreadTimeMillis();
                    long consume = t2 - t1;
                    if (consume < 3000) {
                    }
                    if (contentType != null && (TextUtils.equals(contentType.b(), "json") || TextUtils.equals(contentType.b(), "html"))) {
                        String url = request.a().toString();
                        String tag = url.substring(url.lastIndexOf("/") + 1, url.contains("?") ? url.indexOf("?") : url.length());
                        String json = new String(bytes, "UTF-8");
                        Logger.log("TNetworkResponse[" + tag + " " + response.c() + "]", json);
                    }
                    return response.i().a(ae.create(contentType, bytes)).a();
                } catch (Exception ex) {
                }
                return response;
            }
        };
        return logging;
    }

    /**
     * 组装头像的Body
     */
    public static x avatarUploadBody(String uid, File file) {
        Map<String, String> params = new HashMap<>();
        params.put("uname", uid);
        x.a_2 builder = new x.a_2().a(x.e)
                .a("uname", uid)
                .a("auth", TextCodec.md5(RequestSigner.sign(params)))
                .a("avatar", file.getName(),
                        ac.create(w.a("image/*"), file));
        return builder.a();
    }

    /**
     * 组装图片的Body
     */
    public static x imageUploadBody(File file) {
        x.a_2 builder = new x.a_2().a(x.e)
                .a("file", file.getName(),
                        ac.create(w.a("image/*"), file));
        return builder.a();
    }

    /**
     * 组装多张图片的Body
     */
    public static x imagesUploadBody(List<File> filesList) {
        x.a_2 builder = new x.a_2().a(x.e);
        for (int i = 0; i < filesList.size(); i++) {
            File file = filesList.get(i);
            builder.a("file" + i, file.getName(),
                    ac.create(w.a("image/*"), file));
        }
        return builder.a();
    }

    /**
     * 组装多张图片的Body
     */
    public static x pathsUploadBody(List<String> filePathList) {
        List<File> fileList = new ArrayList<>();
        for (int i = 0; i < filePathList.size(); i++) {
            String filePath = filePathList.get(i);
            File file = new File(filePath);
            fileList.add(file);
        }
        return imagesUploadBody(fileList);
    }

    /**
     * 组装文本的Body
     */
    public static x textUploadBody(File file) {
        x.a_2 builder = new x.a_2().a(x.e)
                .a("file", file.getName(),
                        ac.create(w.a("text/plain"), file));
        return builder.a();
    }

}
