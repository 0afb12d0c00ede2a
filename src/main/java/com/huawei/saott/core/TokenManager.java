/*
 * Fetches tokens over HTTP GET and reports each outcome to a TokenCallback and to
 * DetailReportUtils as item type 9. tokenType is used as the request URL, and its suffix picks
 * which field caches the last good token. A successful "result" is delivered with code 0. Errors
 * are mapped to numeric codes. For one error message, the failure is followed by the cached token
 * with code 1000, or 1001 when none is cached. The callbacks run on a ThreadPoolManager worker
 * thread.
 */
package com.huawei.saott.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class TokenManager {
    private static TokenManager tokenManager;
    private String timeDelayToken;
    private String broadbandToken;

    /**
     * Creates the instance on the first call.
     */
    public static TokenManager getInstance(){
        if (tokenManager == null){
            tokenManager = new TokenManager();
        }
        return tokenManager;
    }

    /**
     * Sends no credentials: the username and password are null.
     */
    public void fetchToken(final String tokenType,final TokenCallback callback){
        DetailReportUtils.getInstance().addItem(9,System.currentTimeMillis(),"1",null,null);
        HttpManager.getInstance().get(null, null, tokenType, new ResponseCallback() {
            @Override
            protected void onFailure(String errorMsg) {
                LogUtils2.debug("Security","request failed");
                DetailReportUtils.getInstance().addItem(9,System.currentTimeMillis(),"0","1",null);
                // 11010 covers every transport failure, and the errorMsg from HttpManager is
                // appended.
                callback.onFailure(11010,"get token request failed："+errorMsg);
            }
            @Override
            protected void onSuccess(String msg) {
                LogUtils2.debug("Security",msg);
                JSONObject resultObject = JSON.parseObject(msg);
                // HttpManager also routes non-200 error bodies here, so the JSON may hold "error"
                // instead of "result". A RuntimeException thrown while parsing, such as from
                // parseInt, is caught in HttpManager.executeRequest, which then calls onFailure
                // above.
                String token = resultObject.getString("result");
                if (!TextUtils.isEmpty(token)) {
                    DetailReportUtils.getInstance().addItem(9,System.currentTimeMillis(),"0","0",null);

                    callback.onSuccess(0,token);

                    // Only these two suffixes cache a token. Other URLs still get onSuccess, but
                    // nothing is stored.
                    if (tokenType.endsWith("hwtimedely")) {
                        timeDelayToken = token;
                    } else if (tokenType.endsWith("hwbroadband1")) {
                        broadbandToken = token;
                    }
                } else {
                    JSONObject error = JSON.parseObject(resultObject.getString("error"));
                    String messageError = error.getString("message");
                    String errorCode = error.getString("code");
                    // Error code "4003" adds a type-9 report "2" on top of the report made by
                    // whichever branch follows.
                    if (TextUtils.equals(errorCode,"4003")){
                        DetailReportUtils.getInstance().addItem(9,System.currentTimeMillis(),"0","2",null);
                    }
                    // When the message contains "为空", the parsed code is sent as a failure. For
                    // the two known suffixes, onSuccess follows with the cached token.
                    if (messageError.contains("为空")) {
                        callback.onFailure(Integer.parseInt(errorCode),msg);
                        if (tokenType.endsWith("hwtimedely")) {
                            if (!TextUtils.isEmpty(timeDelayToken)) {
                                callback.onSuccess(1000,timeDelayToken);
                            } else {
                                // 1001 means no token was cached, so the token passed is null or
                                // empty.
                                callback.onSuccess(1001,timeDelayToken);
                            }
                        } else if (tokenType.endsWith("hwbroadband1")) {
                            if (!TextUtils.isEmpty(broadbandToken)) {
                                callback.onSuccess(1000,broadbandToken);
                            } else {
                                callback.onSuccess(1001,broadbandToken);
                            }
                        }
                    } else {
                        if (messageError.contains("限流")) {
                            DetailReportUtils.getInstance().addItem(9,System.currentTimeMillis(),"0","3",null);

                            // A message containing "限流" maps to code 11009.
                            callback.onFailure(11009,messageError);

                        } else {
                            DetailReportUtils.getInstance().addItem(9,System.currentTimeMillis(),"0","4",null);

                            // Other errors are offset by 90000. For example, code "4001" becomes
                            // 94001.
                            callback.onFailure(90000 + Integer.parseInt(error.getString("code")), messageError);
                        }

                    }
                }
            }
        });
    }

    /**
     * onSuccess receives 0 for a fresh token, 1000 for a cached fallback and 1001 when no fallback
     * exists. onFailure receives the codes above.
     */
    public static abstract class TokenCallback{
        protected abstract void onSuccess(int code,String msg);
        protected abstract void onFailure(int code, String msg);
    }
}
