/*
 * Builds and hands out Retrofit service proxies for the app's backend services, each aimed at a
 * base URL chosen from App.getEnvironment(). Most getters create their proxy on first call and
 * keep it in a static field for later calls, while getErrApi, getSwlApi and getWechatApi build a
 * fresh Retrofit on every call. The get…BaseUrl methods map the environment names "dev", "test",
 * "pre" and "rc" to hosts, and any other value gets a default host. The class also sends a
 * blocking connect log through the log API and assembles a signed multipart avatar upload.
 */
package com.lornelia.cloud.mode;

import com.lornelia.base.communication.http.okhttp.OkHttpManager;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.App;
import com.lornelia.cloud.api.connection.BcApi;
import com.lornelia.cloud.auth.HttpClientManager;
import com.lornelia.cloud.net.api.BusinessCenterApi;
import com.lornelia.cloud.net.api.EssApi;
import com.lornelia.cloud.net.api.GatewayApi;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.SignatureUtils;
import com.lornelia.cloud.net.api.OpenApi;
import com.lornelia.cloud.net.api.SwlApi;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class ApiFactory {

    /**
     * Each cached proxy below stays null until its getter first runs. After that it keeps the base
     * URL that the environment gave at that moment, so a later change to App.getEnvironment() does
     * not reach it.
     */
    private static Api mainApi;//主接口
    private static OpenApi openApi;
    private static BcApi bcApi;
    private static YunApi yunApi;
    private static LogApi logApi;
    private static BusinessCenterApi businessCenterApi;
    private static GatewayApi gatewayApi;
    private static EssApi essApi;

    public static Api getApi() {
        if (mainApi == null) {
            // Bodies go through GsonHelper's Gson and requests through HttpClientManager's shared
            // client. No call adapter factory is added, so only Retrofit's built-in adapters apply
            // and Observable return types can't be served here; createApi is the one builder that
            // adds the RxJava2 adapter.
            mainApi = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                    .client(HttpClientManager.getInstance().getClient())
                    .baseUrl(getZkBaseUrl())
                    .build()
                    .create(Api.class);
        }
        return mainApi;
    }

    public static BcApi getBcApi() {
        if (bcApi == null) {
            // This proxy alone runs on OkHttpManager's client rather than HttpClientManager's, so
            // it does not share that client's configuration.
            bcApi = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                    .client(OkHttpManager.getInstance().getOkHttpClient())
                    .baseUrl(getBcBaseUrl())
                    .build()
                    .create(BcApi.class);
        }
        return bcApi;
    }

    public static BusinessCenterApi getBusinessCenterApi() {
        if (businessCenterApi == null) {
            // getBusinessCenterUrl gives the same host per environment as getBcBaseUrl, so this
            // proxy and bcApi reach one server through different clients and interfaces.
            businessCenterApi = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                    .client(HttpClientManager.getInstance().getClient())
                    .baseUrl(getBusinessCenterUrl())
                    .build()
                    .create(BusinessCenterApi.class);
        }
        return businessCenterApi;
    }

    public static ErrAPi getErrApi() {
        // Not cached: each call builds a new Retrofit and proxy on the stat host that logApi also
        // uses.
        return  new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                .client(HttpClientManager.getInstance().getClient())
                .baseUrl(getStatBaseUrl())
                .build()
                .create(ErrAPi.class);
    }

    public static EssApi getEssApi() {
        if (essApi == null) {
            essApi = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                    .client(HttpClientManager.getInstance().getClient())
                    .baseUrl(getEssBaseUrl())
                    .build()
                    .create(EssApi.class);
        }
        return essApi;
    }

    public static GatewayApi getGatewayApi() {
        if (gatewayApi == null) {
            gatewayApi = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                    .client(HttpClientManager.getInstance().getClient())
                    .baseUrl(getGatewayBaseUrl())
                    .build()
                    .create(GatewayApi.class);
        }
        return gatewayApi;
    }

    public static LogApi getLogApi() {
        if (logApi == null) {
            logApi = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                    .client(HttpClientManager.getInstance().getClient())
                    .baseUrl(getStatBaseUrl())
                    .build()
                    .create(LogApi.class);
        }
        return logApi;
    }

    public static OpenApi getOpenApi() {
        if (openApi == null) {
            openApi = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                    .client(HttpClientManager.getInstance().getClient())
                    .baseUrl(getOpenBaseUrl())
                    .build()
                    .create(OpenApi.class);
        }
        return openApi;
    }

    public static SwlApi getSwlApi() {
        // Built anew on every call, against the port-9092 host from getSwlBaseUrl.
        return  new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                .client(HttpClientManager.getInstance().getClient())
                .baseUrl(getSwlBaseUrl())
                .build()
                .create(SwlApi.class);
    }

    public static WechatApi getWechatApi() {
        // Uses the scalars converter instead of Gson, so WechatApi bodies map to String or
        // primitive types. Its base URL is fixed and ignores the environment, and a new proxy is
        // built on every call.
        return  new Retrofit.Builder()
                .addConverterFactory(ScalarsConverterFactory.create())
                .client(HttpClientManager.getInstance().getClient())
                .baseUrl("https://api.weixin.qq.com/")
                .build()
                .create(WechatApi.class);
    }


    public static YunApi getYunApi() {
        if (yunApi == null) {
            // Targets getWapBaseUrl rather than getYunBaseUrl, so yunApi follows the wap hosts,
            // including their own "rc" entry.
            yunApi = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                    .client(HttpClientManager.getInstance().getClient())
                    .baseUrl(getWapBaseUrl())
                    .build()
                    .create(YunApi.class);
        }
        return yunApi;
    }

    public static String getZkBaseUrl() {
        String zkBaseUrl;
        // Each constant is compared against the environment, so a null environment fails every
        // test and falls to the final branch instead of throwing. For example, "test" misses the
        // first test and matches the second. The same holds for the other if-chain URL methods.
        if ("dev".equals(App.getEnvironment())) {
            zkBaseUrl = "http://zkdev.cloudplay.example/";
        } else if ("test".equals(App.getEnvironment())) {
            zkBaseUrl = "http://zktest.cloudplay.example/";
        } else if ("pre".equals(App.getEnvironment())) {
            zkBaseUrl = "http://zkpre.cloudplay.example/";
        } else if ("rc".equals(App.getEnvironment())) {
            zkBaseUrl = "http://zkrc.cloudplay.example/";
        } else {
            zkBaseUrl = "http://zkwap.cloudplay.example/";
        }
        return zkBaseUrl;
    }

    public static String getBcBaseUrl() {
        String bcBaseUrl;
        if ("dev".equals(App.getEnvironment())) {
            bcBaseUrl = "http://bcdev.cloudplay.example/";
        } else if ("test".equals(App.getEnvironment())) {
            bcBaseUrl = "http://bctest.cloudplay.example/";
        } else if ("pre".equals(App.getEnvironment())) {
            bcBaseUrl = "http://bcpre.cloudplay.example/";
        } else if ("rc".equals(App.getEnvironment())) {
            bcBaseUrl = "http://bcrc.cloudplay.example/";
        } else {
            bcBaseUrl = "http://bc.cloudplay.example/";
        }
        return bcBaseUrl;
    }

    /**
     * Gives exactly the same mapping as getBcBaseUrl, case for case.
     */
    public static String getBusinessCenterUrl() {
        String bcBaseUrl;
        if ("dev".equals(App.getEnvironment())) {
            bcBaseUrl = "http://bcdev.cloudplay.example/";
        } else if ("test".equals(App.getEnvironment())) {
            bcBaseUrl = "http://bctest.cloudplay.example/";
        } else if ("pre".equals(App.getEnvironment())) {
            bcBaseUrl = "http://bcpre.cloudplay.example/";
        } else if ("rc".equals(App.getEnvironment())) {
            bcBaseUrl = "http://bcrc.cloudplay.example/";
        } else {
            bcBaseUrl = "http://bc.cloudplay.example/";
        }
        return bcBaseUrl;
    }

    public static String getEssBaseUrl() {
        String essBaseUrl;
        // "dev" and "test" share one host here, so there are four distinct results, not five.
        if ("dev".equals(App.getEnvironment()) || "test".equals(App.getEnvironment())) {
            essBaseUrl = "http://apiesstest.cloudplay.example/";
        } else if ("pre".equals(App.getEnvironment())) {
            essBaseUrl = "http://apiesspre.cloudplay.example/";
        } else if ("rc".equals(App.getEnvironment())) {
            essBaseUrl = "http://apiessrc.cloudplay.example/";
        } else {
            essBaseUrl = "http://apiess.cloudplay.example/";
        }
        return essBaseUrl;
    }

    public static String getGatewayBaseUrl() {
        String essBaseUrl;
        // A switch on a String calls hashCode on it, so a null environment throws
        // NullPointerException here instead of reaching default, unlike the if-chain methods.
        switch (App.getEnvironment()) {
            case "dev":
                essBaseUrl = "http://vsressdev.cloudplay.example/";
                break;
            case "test":
                essBaseUrl = "http://vsresstest.cloudplay.example/";
                break;
            case "pre":
                essBaseUrl = "http://vsresspre.cloudplay.example/";
                break;
            case "rc":
                essBaseUrl = "http://vsressrc.cloudplay.example/";
                break;
            default:
                essBaseUrl = "http://vsress.cloudplay.example/";
                break;
        }
        return essBaseUrl;
    }


    public static String getStatBaseUrl() {
        String statBaseUrl;
        // "dev" and "test" share a host on port 1024, and "rc" returns the same host as the
        // default branch, so only three distinct results exist.
        if ("dev".equals(App.getEnvironment()) || "test".equals(App.getEnvironment())) {
            statBaseUrl = "http://stat.test.cloudplay.example:1024/";
        } else if ("pre".equals(App.getEnvironment())) {
            statBaseUrl = "http://stat.pre.cloudplay.example/";
        } else if ("rc".equals(App.getEnvironment())) {
            statBaseUrl = "http://stat.cloudplay.example/";
        } else {
            statBaseUrl = "http://stat.cloudplay.example/";
        }
        return statBaseUrl;
    }


    public static String getOpenBaseUrl() {
        String openBaseUrl;
        // As with the stat host, "dev" and "test" share one value and "rc" equals the default,
        // giving three distinct results.
        if ("dev".equals(App.getEnvironment()) || "test".equals(App.getEnvironment())) {
            openBaseUrl = "http://open.test.cloudplay.example/";
        } else if ("pre".equals(App.getEnvironment())) {
            openBaseUrl = "http://open.pre.cloudplay.example/";
        } else if ("rc".equals(App.getEnvironment())) {
            openBaseUrl = "http://open.cloudplay.example/";
        } else {
            openBaseUrl = "http://open.cloudplay.example/";
        }
        return openBaseUrl;
    }


    public static String getYunBaseUrl() {
        String yunBaseUrl;
        // Same null rule as getGatewayBaseUrl. With no "rc" case, "rc" falls to default with any
        // unknown value. All results use https, unlike the other environment-based hosts.
        switch (App.getEnvironment()) {
            case "dev":
            case "test":
                yunBaseUrl = "https://portaltest.cloudplay.example/";
                break;
            case "pre":
                yunBaseUrl = "https://portalpre.cloudplay.example/";
                break;
            default:
                yunBaseUrl = "https://portal.cloudplay.example/";
                break;
        }
        return yunBaseUrl;
    }

    public static String getWapBaseUrl() {
        String wapBaseUrl;
        if ("dev".equals(App.getEnvironment())) {
            wapBaseUrl = "http://wapdev.cloudplay.example/";
        } else if ("test".equals(App.getEnvironment())) {
            wapBaseUrl = "http://waptest.cloudplay.example/";
        } else if ("pre".equals(App.getEnvironment())) {
            wapBaseUrl = "http://wap.pre.cloudplay.example/";
        } else if ("rc".equals(App.getEnvironment())) {
            wapBaseUrl = "http://waprc.cloudplay.example/";
        } else {
            wapBaseUrl = "http://wapess.cloudplay.example/";
        }
        return wapBaseUrl;
    }

    public static String getSwlBaseUrl() {
        String swlBaseUrl;
        // Every environment other than "dev" and "test" gets the same host, so the last three
        // branches are equal, and all results use port 9092.
        if ("dev".equals(App.getEnvironment()) || "test".equals(App.getEnvironment())) {
            swlBaseUrl = "http://swl.slb.test.playtech.example:9092/";
        } else if ("pre".equals(App.getEnvironment())) {
            swlBaseUrl = "http://zkswl.cloudplay.example:9092/";
        } else if ("rc".equals(App.getEnvironment())) {
            swlBaseUrl = "http://zkswl.cloudplay.example:9092/";
        } else {
            swlBaseUrl = "http://zkswl.cloudplay.example:9092/";
        }
        return swlBaseUrl;
    }

    public static void reportConnect(String idToken, String resStr, String clientIp) {
        // Any exception, from building the proxy or from the network call, is swallowed and the
        // response is ignored, so the caller never learns whether the report arrived.
        try {
            // execute() runs the call synchronously on the calling thread, which blocks until a
            // response or a client timeout. The last two log fields are always "app" and
            // "connect".
            getLogApi().log(idToken, resStr, clientIp, "app", "connect").execute();
        } catch (Exception e) {
        }
    }

    /**
     * The only builder here that adds RxJava2CallAdapterFactory, so interfaces whose methods
     * return Observable, such as BaseApi, need a proxy made here. It is never cached, so each call
     * builds a new Retrofit for the given base URL.
     */
    public static <T> T createApi(String baseUrl, Class<T> service) {
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(HttpClientManager.getInstance().getClient())
                .baseUrl(baseUrl)
                .build()
                .create(service);
    }

    //上传头像的请求
    public static MultipartBody buildAvatarUpload(String uname, File avatar) {
        // The avatar part is labelled with this wildcard image type whatever the file's real
        // format.
        MediaType imageType = MediaType.parse("image/*");

        Map<String, String> map = new HashMap<>();
        map.put("uname", uname);
        // The auth value covers only uname: it is signed by SignatureUtils.signParams and then
        // encrypted by CryptoUtil.encrypt, and the avatar bytes take no part in it.
        String dataMap = SignatureUtils.signParams(map);
        String encrypt = CryptoUtil.encrypt(dataMap);

        // uname is also sent in plain text beside the encrypted auth.
        // RequestBody.create(MediaType, File) reads the file only when the body is written, so
        // avatar must still exist and be readable when the request is sent.
        return new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("uname", uname)
                .addFormDataPart("auth", encrypt)
                .addFormDataPart("avatar", avatar.getName(), RequestBody.create(imageType, avatar))
                .build();
    }
}
