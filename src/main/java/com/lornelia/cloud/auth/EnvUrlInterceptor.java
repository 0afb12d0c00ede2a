/*
 * Rewrites the URL of every request passing through an OkHttp chain, swapping any known host
 * prefix for the prefix of the currently selected environment, then sets cache-control according
 * to whether the device has network. The environment string, set by the constructor or
 * setEnvironment, picks one branch of the switch in intercept. That branch feeds the URL string
 * through nine replace helpers one after another. Each helper checks its own list of full
 * scheme-and-host prefixes in order, replaces only the first one found, and returns the string
 * unchanged when none match, so URLs for other hosts pass through untouched. Helper order matters
 * where prefix lists overlap.
 */
package com.lornelia.cloud.auth;

import android.text.TextUtils;

import com.fennevia.util.NetworkUtil;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.log.Logger;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.CacheControl;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class EnvUrlInterceptor implements Interceptor {

    /**
     * Log tag for both log calls in intercept, which print the incoming and the rewritten URL.
     */
    public static final String TAG = "d";

    /**
     * Only state intercept reads. The constructor stores its argument without the check
     * setEnvironment applies, so the value must be non-null because intercept switches on it; a
     * value outside the five constants falls to the default branch and leaves URLs unchanged.
     */
    private String environment = "release";
    /**
     * These five constants are the only values setEnvironment accepts and the only cases intercept
     * rewrites for.
     */
    public final static String ENV_RELEASE = "release";//正式环境
    public final static String ENV_PRE = "pre";//预发布环境
    public final static String ENV_TEST = "test";//测试环境
    public final static String ENV_RC = "rc";//预发布环境新的
    public final static String ENV_DEV = "dev";//开发环境

    public EnvUrlInterceptor(String environment) {
        this.environment = environment;
    }


    private String replaceVsryunessHost(String url, String newHost) {
        if (url.contains("http://api-dev.example/")) {
            return url.replace("http://api-dev.example/", newHost);
        } else if (url.contains("http://api-test.example/")) {
            return url.replace("http://api-test.example/", newHost);
        } else if (url.contains("http://api-pre.example/")) {
            return url.replace("http://api-pre.example/", newHost);
        } else if (url.contains("http://api-rc.example/")) {
            return url.replace("http://api-rc.example/", newHost);
        } else if (url.contains("http://api.example/")) {
            return url.replace("http://api.example/", newHost);
        } else {
            return url;
        }
    }

    /**
     * Same first-match, replace-all scheme as replaceVsryunessHost, over the five portal prefixes.
     */
    private String replaceZkHost(String url, String newHost) {
        if (url.contains("http://portal-dev.example/")) {
            return url.replace("http://portal-dev.example/", newHost);
        } else if (url.contains("http://portal-test.example/")) {
            return url.replace("http://portal-test.example/", newHost);
        } else if (url.contains("http://portal-pre.example/")) {
            return url.replace("http://portal-pre.example/", newHost);
        } else if (url.contains("http://portal-rc.example/")) {
            return url.replace("http://portal-rc.example/", newHost);
        } else if (url.contains("http://portal.example/")) {
            return url.replace("http://portal.example/", newHost);
        } else {
            return url;
        }
    }

    /**
     * 转支付，这个域名需要区分正式和回归
     * 测试（DEV和TEST）使用同一个测试域名
     *
     * @param url     原始地址
     * @param newHost 替换的host
     * @return 替换后的地址
     */
    private String replaceYunHost(String url, String newHost) {
        // Only https prefixes are listed, so an http URL on a pay host is left as is; intercept
        // sends DEV and TEST to the same pay-test prefix and RC and RELEASE to the same pay
        // prefix.
        if (url.contains("https://pay-test.example/")) {
            return url.replace("https://pay-test.example/", newHost);
        } else if (url.contains("https://pay-test.example/")) {
            return url.replace("https://pay-test.example/", newHost);
        } else if (url.contains("https://pay-pre.example/")) {
            return url.replace("https://pay-pre.example/", newHost);
        } else if (url.contains("https://pay.example/")) {
            return url.replace("https://pay.example/", newHost);
        } else if (url.contains("https://pay.example/")) {
            return url.replace("https://pay.example/", newHost);
        } else {
            return url;
        }
    }


    /**
     * Same scheme over the bc prefixes; a prefix that already matches the target is replaced with
     * itself, leaving the string unchanged.
     */
    private String replaceBcHost(String url, String newHost) {
        if (url.contains("http://bc-dev.example/")) {
            return url.replace("http://bc-dev.example/", newHost);
        } else if (url.contains("http://bc-test.example/")) {
            return url.replace("http://bc-test.example/", newHost);
        } else if (url.contains("http://bc-pre.example/")) {
            return url.replace("http://bc-pre.example/", newHost);
        } else if (url.contains("http://bc-rc.example/")) {
            return url.replace("http://bc-rc.example/", newHost);
        } else if (url.contains("http://bc.example/")) {
            return url.replace("http://bc.example/", newHost);
        } else {
            return url;
        }
    }

    /**
     * 云游戏首页
     *
     * @param url     原始地址
     * @param newHost 替换的host
     * @return 替换后的地址
     */
    private String replaceWapHost(String url, String newHost) {
        // The web-test prefix is also in replaceGwHost's list, and intercept always runs
        // replaceGwHost first, so a web-test URL has already been rewritten before this point in
        // every environment except DEV and TEST.
        if (url.contains("http://web-dev.example/")) {
            return url.replace("http://web-dev.example/", newHost);
        } else if (url.contains("http://web-test.example/")) {
            return url.replace("http://web-test.example/", newHost);
        } else if (url.contains("http://web-pre.example/")) {
            return url.replace("http://web-pre.example/", newHost);
        } else if (url.contains("http://web-rc.example/")) {
            return url.replace("http://web-rc.example/", newHost);
        } else if (url.contains("http://web.example/")) {
            return url.replace("http://web.example/", newHost);
        } else {
            return url;

        }
    }

    private String replaceGwHost(String url, String newHost) {

        if (url.contains("http://web-test.example/")) {
            return url.replace("http://web-test.example/", newHost);
        } else if (url.contains("http://web-test.example/")) {
            return url.replace("http://web-test.example/", newHost);
        } else if (url.contains("http://gateway-pre.example/")) {
            return url.replace("http://gateway-pre.example/", newHost);
        } else if (url.contains("http://gateway.example/")) {
            return url.replace("http://gateway.example/", newHost);
        } else if (url.contains("http://gateway.example/")) {
            return url.replace("http://gateway.example/", newHost);
        } else {
            return url;
        }
    }

    private String replaceStatHost(String url, String newHost) {

        if (url.contains("http://stats-test.example:1024/")) {
            return url.replace("http://stats-test.example:1024/", newHost);
        } else if (url.contains("http://stats-test.example:1024/")) {
            return url.replace("http://stats-test.example:1024/", newHost);
        } else if (url.contains("http://stats-pre.example/")) {
            return url.replace("http://stats-pre.example/", newHost);
        } else if (url.contains("http://stats.example/")) {
            return url.replace("http://stats.example/", newHost);
        } else if (url.contains("http://stats.example/")) {
            return url.replace("http://stats.example/", newHost);
        } else {
            return url;
        }
    }

    private String replaceOpenHost(String url, String newHost) {

        if (url.contains("http://open-test.example/")) {
            return url.replace("http://open-test.example/", newHost);
        } else if (url.contains("http://open-test.example/")) {
            return url.replace("http://open-test.example/", newHost);
        } else if (url.contains("http://open-pre.example/")) {
            return url.replace("http://open-pre.example/", newHost);
        } else if (url.contains("http://open.example/")) {
            return url.replace("http://open.example/", newHost);
        } else if (url.contains("http://open.example/")) {
            return url.replace("http://open.example/", newHost);
        } else {
            return url;
        }
    }

    /**
     * Every relay prefix carries port 9092, so the port is kept; PRE, RC and RELEASE all target
     * the release relay prefix, while DEV and TEST target the test one.
     */
    private String replaceSwlHost(String url, String newHost) {

        if (url.contains("http://relay-test.example:9092/")) {
            return url.replace("http://relay-test.example:9092/", newHost);
        } else if (url.contains("http://relay-test.example:9092/")) {
            return url.replace("http://relay-test.example:9092/", newHost);
        } else if (url.contains("http://relay.example:9092/")) {
            return url.replace("http://relay.example:9092/", newHost);
        } else if (url.contains("http://relay.example:9092/")) {
            return url.replace("http://relay.example:9092/", newHost);
        } else if (url.contains("http://relay.example:9092/")) {
            return url.replace("http://relay.example:9092/", newHost);
        } else {
            return url;
        }
    }

    /**
     * Any other value, null included, is ignored and the current environment kept, because equals
     * on a constant returns false for null. An accepted change applies to every later request
     * through this instance.
     */
    public void setEnvironment(String env) {
        if (ENV_RELEASE.equals(env) || ENV_PRE.equals(env) || ENV_RC.equals(env) || ENV_TEST.equals(env) || ENV_DEV.equals(env)) {
            environment = env;
        }

    }

    /**
     * Returns what the constructor or the last accepted setEnvironment stored, which may lie
     * outside the five constants.
     */
    public String getEnvironment() {
        return environment;
    }

    /**
     * Builds the outgoing request from a builder copy of the original, so method, headers and body
     * carry over, then hands it to the rest of the chain.
     */
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request oldRequest = chain.request();
        Request.Builder requestBuilder = oldRequest.newBuilder();
        HttpUrl url = oldRequest.url();
        Logger.log(TAG, "intercept = httpUrl = " + url);
        // Stays empty only when the guard below fails, in which case the builder keeps the
        // original URL.
        String newUrl = "";
        if (url != null && !TextUtils.isEmpty(url.toString())) {
            newUrl = url.toString();
            // Helper order is the same in every branch; reordering changes results where prefixes
            // overlap, as web-test does between replaceGwHost and replaceWapHost.
            switch (environment) {
                case ENV_DEV:
                    newUrl = replaceGwHost(newUrl, "http://web-test.example/");
                    newUrl = replaceSwlHost(newUrl, "http://relay-test.example:9092/");
                    newUrl = replaceStatHost(newUrl, "http://stats-test.example:1024/");
                    newUrl = replaceOpenHost(newUrl, "http://open-test.example/");
                    newUrl = replaceWapHost(newUrl, "http://web-dev.example/");
                    newUrl = replaceZkHost(newUrl, "http://portal-dev.example/");
                    newUrl = replaceVsryunessHost(newUrl, "http://api-dev.example/");
                    newUrl = replaceYunHost(newUrl, "https://pay-test.example/");
                    newUrl = replaceBcHost(newUrl, "http://bc-dev.example/");
                    break;
                case ENV_TEST:
                    newUrl = replaceGwHost(newUrl, "http://web-test.example/");
                    newUrl = replaceSwlHost(newUrl, "http://relay-test.example:9092/");
                    newUrl = replaceStatHost(newUrl, "http://stats-test.example:1024/");
                    newUrl = replaceOpenHost(newUrl, "http://open-test.example/");
                    newUrl = replaceWapHost(newUrl, "http://web-test.example/");
                    newUrl = replaceZkHost(newUrl, "http://portal-test.example/");
                    newUrl = replaceVsryunessHost(newUrl, "http://api-test.example/");
                    newUrl = replaceYunHost(newUrl, "https://pay-test.example/");
                    newUrl = replaceBcHost(newUrl, "http://bc-test.example/");

                    break;
                case ENV_PRE:
                    newUrl = replaceGwHost(newUrl, "http://gateway-pre.example/");
                    // PRE uses the release relay prefix but pre hosts for every other family.
                    newUrl = replaceSwlHost(newUrl, "http://relay.example:9092/");
                    newUrl = replaceStatHost(newUrl, "http://stats-pre.example/");
                    newUrl = replaceOpenHost(newUrl, "http://open-pre.example/");
                    newUrl = replaceWapHost(newUrl, "http://web-pre.example/");
                    newUrl = replaceZkHost(newUrl, "http://portal-pre.example/");
                    newUrl = replaceVsryunessHost(newUrl, "http://api-pre.example/");
                    newUrl = replaceYunHost(newUrl, "https://pay-pre.example/");
                    newUrl = replaceBcHost(newUrl, "http://bc-pre.example/");

                    break;
                case ENV_RC:
                    // RC shares the release gateway, relay, stats, open and pay prefixes and uses
                    // rc hosts only for the web, portal, api and bc families.
                    newUrl = replaceGwHost(newUrl, "http://gateway.example/");
                    newUrl = replaceSwlHost(newUrl, "http://relay.example:9092/");
                    newUrl = replaceStatHost(newUrl, "http://stats.example/");
                    newUrl = replaceOpenHost(newUrl, "http://open.example/");
                    newUrl = replaceWapHost(newUrl, "http://web-rc.example/");
                    newUrl = replaceZkHost(newUrl, "http://portal-rc.example/");
                    newUrl = replaceVsryunessHost(newUrl, "http://api-rc.example/");
                    newUrl = replaceYunHost(newUrl, "https://pay.example/");
                    newUrl = replaceBcHost(newUrl, "http://bc-rc.example/");
                    break;
                case ENV_RELEASE:
                    newUrl = replaceGwHost(newUrl, "http://gateway.example/");
                    newUrl = replaceSwlHost(newUrl, "http://relay.example:9092/");
                    newUrl = replaceStatHost(newUrl, "http://stats.example/");
                    newUrl = replaceOpenHost(newUrl, "http://open.example/");
                    newUrl = replaceWapHost(newUrl, "http://web.example/");
                    newUrl = replaceZkHost(newUrl, "http://portal.example/");
                    newUrl = replaceVsryunessHost(newUrl, "http://api.example/");
                    newUrl = replaceYunHost(newUrl, "https://pay.example/");
                    newUrl = replaceBcHost(newUrl, "http://bc.example/");
                    break;
                // An unknown environment leaves newUrl equal to the original string, so the
                // request is rebuilt with the same URL.
                default:
                    break;
            }

        }
        Logger.log(TAG, "changed url = " + newUrl);
        // Request.Builder.url parses the string and throws on anything that is not a well-formed
        // http or https URL.
        if (!TextUtils.isEmpty(newUrl)) {
            requestBuilder.url(newUrl);
        }

        //有网的情况下，就走正常流程
        if (NetworkUtil.isNetworkAvailable(AppInfo.getContext())) {
            // Online, a cached response up to 10 seconds past its freshness may be served;
            // otherwise the network is used.
            requestBuilder.cacheControl(new CacheControl.Builder().maxStale(10, TimeUnit.SECONDS).build());
        } else {//离线情况下
            // Offline, OkHttp may answer only from cache, accepting entries up to 30 days stale;
            // with no usable entry it returns a 504 response instead of touching the network.
            requestBuilder.cacheControl(new CacheControl.Builder().onlyIfCached()
                    .maxStale(30, TimeUnit.DAYS)
                    .build());

        }
        Request finalRequest = requestBuilder.build();
        return chain.proceed(finalRequest);
    }

}
