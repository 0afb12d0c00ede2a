// Stand-in for the ShowAPI SDK (not served by any registry): its request, under the SDK's
// obfuscated name, with the members FindingsActivity calls. a(handler) sets the reply's handler,
// a(name, value) adds a field, a() posts the fields with the app id and a signature of them
// (md5 of the sorted fields and the secret) through android-async-http.
package com.show.api;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class i {
    private static final AsyncHttpClient CLIENT = new AsyncHttpClient();

    private final String url;
    private final String secret;
    private final TreeMap<String, String> fields = new TreeMap<>();
    private AsyncHttpResponseHandler handler;

    public i(String url, String appId, String secret) {
        this.url = url;
        this.secret = secret;
        fields.put("showapi_appid", appId);
    }

    public i a(AsyncHttpResponseHandler handler) {
        this.handler = handler;
        return this;
    }

    public i a(String name, String value) {
        fields.put(name, value);
        return this;
    }

    public void a() {
        fields.put("showapi_timestamp", new SimpleDateFormat("yyyyMMddHHmmss", Locale.ROOT).format(new Date()));
        StringBuilder signed = new StringBuilder();
        RequestParams params = new RequestParams();
        for (Map.Entry<String, String> f : fields.entrySet()) {
            signed.append(f.getKey()).append(f.getValue());
            params.put(f.getKey(), f.getValue());
        }
        params.put("showapi_sign", md5(signed + secret));
        CLIENT.post(url, params, handler);
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            return "";
        }
    }
}
