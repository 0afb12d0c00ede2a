/*
 * Builds a request parameter map and signs it by adding an auth entry computed with CryptoUtil and
 * SignatureUtils over the map's current contents. Instances start from of or fromMap and are
 * filled with the chainable put methods. They end in a signed map, a multipart body or a map
 * processed with a secret, and each of these end steps adds auth first.
 */
package com.lornelia.cloud.request;

import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.dlbaselib.util.SignatureUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class RequestParams {

    private final Map<String, String> params = new HashMap<>();

    private RequestParams() {
    }

    /**
     * Reads the arguments as key, value pairs: of("a","1","b","2") gives {a=1, b=2}, and a later
     * duplicate key overwrites the earlier value. An empty or odd-length argument list yields an
     * empty instance.
     */
    public static RequestParams of(String... params) {
        Map<String, String> stringMap = new HashMap<>();
        if (params.length != 0 && params.length % 2 == 0) {
            for (int i = 0; i < params.length; i++) {
                // The ++i inside the call moves to the value, and the loop's i++ then moves past
                // it to the next key.
                stringMap.put(params[i], params[++i]);
            }
            return fromMap(stringMap);
        } else {
            return fromMap(stringMap);
        }
    }

    public static RequestParams fromMap(Map<String, String> map) {
        RequestParams requestParams = new RequestParams();
        requestParams.putAll(map);
        return requestParams;
    }

    private MultipartBody.Builder newRequestBuilder() {
        addAuthParam();
        MultipartBody.Builder aBuilder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            aBuilder.addFormDataPart(entry.getKey(), entry.getValue());
        }
        return aBuilder;
    }

    /**
     * Adds nothing to an empty map. Each call recomputes auth over the map as it stands, which
     * includes any auth entry put by an earlier call.
     */
    private void addAuthParam() {
        if (params != null && params.size() != 0) {
            params.put("auth", CryptoUtil.encrypt(SignatureUtils.signParams(params)));
        }
    }

    /**
     * Returns the internal map itself, so later puts on this instance show up in the returned map.
     */
    public Map<String, String> getSignedParams() {
        addAuthParam();
        return params;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public RequestParams addUserName() {
        if (UserPrefs.getUserType().equals("visitor")) {
            putParam("uname", SpUtils.getValue("tourists_uname", ""));
        } else {
            putParam("uname", SpUtils.getValue("UserPhoneNum", ""));
        }
        return this;
    }


    public RequestParams putAll(Map<String, String> map) {
        params.putAll(map);
        return this;
    }


    /**
     * Files are added after the signed fields, each under paramName plus "[]" ("img" becomes
     * "img[]"), so they are not part of the signature.
     */
    public MultipartBody buildMultipart(List<File> uploadFiles, String paramName, String fileType) {
        MultipartBody.Builder aBuilder = newRequestBuilder();
        if (uploadFiles != null) {
            for (File f : uploadFiles) {
                aBuilder.addFormDataPart(paramName + "[]", f.getName(),
                        RequestBody.create(MediaType.parse(fileType), f));
            }
        }
        return aBuilder.build();
    }

    public Map<String, String> getFilteredParams(String paramKey) {
        addAuthParam();
        // With a blank paramKey the caller gets the live internal map; otherwise
        // signParamsWithSecret receives the map with auth already added.
        return StringUtils.isBlank(paramKey) ? params : CryptoUtil.signParamsWithSecret(params, paramKey);
    }


    public RequestParams putParam(String key, Object param) {
        // Only these five boxed types are stored, via toString; null, Boolean and any other type
        // are skipped without error, so putParam("flag", true) adds nothing.
        if (param instanceof String
                || param instanceof Integer
                || param instanceof Double
                || param instanceof Long
                || param instanceof Float) {
            params.put(key, param.toString());
        }
        return this;
    }

    /**
     * 游客与会员区分
     */
    public RequestParams putVisitorFlag() {
        putParam("tourists", UserPrefs.getUserType().equals("visitor") ? "1" : "0");
        return this;
    }

    public static Map<String, String> buildBannersParams(String position, String adType, String serviceCode) {

        // visual_group is "1" when the user has authority and "2" otherwise; the returned map
        // already carries auth.
        return of().putParam("op_type", "get_BannersList")
                .putParam("position", position)
                .putParam("ad_type", adType)
                .putParam("service_code", serviceCode)
                .putParam("visual_group", UserPrefs.hasAuthority() ? "1" : "2")
                .putParam("mark", "21")
                .getSignedParams();
    }
}
