/*
 * Sends the virtual keyboard feature's requests to a remote service and turns each reply into a
 * listener callback: category lists, the user's own keyboards, uploads, collected keyboards,
 * search, collect and like toggles, and use counts. Each public method fills a string map with the
 * caller's values plus fixed "event" and "method" entries, signs it with an MD5 "auth" entry,
 * encrypts the map with CryptoUtil and enqueues a Retrofit call. The Callback decrypts the
 * BaseEncryptData payload with AES, parses it with Gson into an ApiResponse and calls exactly one
 * success or failure method on the listener. Every method returns the Call, and a call the caller
 * has cancelled gets no listener callback. Transport errors pass through makeHttpFailLog and
 * DLException to become a message.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.RetrofitClient;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ApiResponse;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ClassifyData;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardConfigNew;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardPart;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectKeyboardListListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnKeyboardClassifyListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnLikeListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnRecordUseNumListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnSearchKeyboardListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnUploadListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class KeyboardRequest {
    /**
     * Written as both tag and class name on every DLFailLog that makeHttpFailLog builds, so every
     * failure from this class is logged under the same label.
     */
    private String TAG = "OkHttpManager";

    /**
     * 获取键盘分类列表
     */
    public Call doClassifyList(String uname, final OnKeyboardClassifyListener mListener) {
        // The initial capacity of 4 matches the four entries put into this map, including auth.
        HashMap<String, String> params = new HashMap<>(4);
        params.put("username", uname);
        params.put("event", "keyboard");
        params.put("method", "cateList");
        // getAuth receives the map as filled so far, so the hash covers only entries added before
        // this line; any new request field must be put above it or it will not be signed.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        // The whole map, auth included, is encrypted into the request that the KeyboardApi method
        // sends; the reply comes back wrapped as BaseEncryptData with an encrypted data string.
        Call<BaseEncryptData> call = RetrofitClient.createServiceYun(KeyboardApi.class).getClassifyList(CryptoUtil.encryptParams(params,"officalNetworkSecret"));
        // enqueue returns at once; the result arrives later through onResponse or onFailure, which
        // is why the method can return the Call immediately.
        call.enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onResponse(Call<BaseEncryptData> call, Response<BaseEncryptData> response) {
                // A non-2xx status or an empty payload is reported to the listener as a busy
                // server.
                if(!response.isSuccessful() || response.body() == null || response.body().getData() == null){
                    // Checking isCanceled means a caller that cancelled the returned Call, for
                    // example when its screen closes, receives no late callback.
                    if (mListener != null&&!call.isCanceled()) {
                        mListener.onKeyboardClassifyFailed(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                    }
                    return;
                }
                //返回数据是加密的，先解密
                BaseEncryptData data = response.body();
                String jsonData;
                if (data == null||data.getData()==null) {
                    if (mListener != null&&!call.isCanceled()) {
                        mListener.onKeyboardClassifyFailed(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                    }
                    return;
                }
                // The reply is decrypted with the same key name used to encrypt the request, and
                // the result is JSON text.
                jsonData = CryptoUtil.decryptAES(data.getData(),"officalNetworkSecret");
                // The anonymous TypeToken subclass keeps the full generic type at runtime, so Gson
                // can build a List of ClassifyData instead of untyped maps.
                ApiResponse<List<ClassifyData>> res = new Gson().fromJson(jsonData, new TypeToken<ApiResponse<List<ClassifyData>>>() {
                }.getType());
                if (mListener != null&&!call.isCanceled()) {
                    // Gson's fromJson returns null when the decrypted text is null or empty, which
                    // this branch reports as a busy server.
                    if (res == null) {
                        mListener.onKeyboardClassifyFailed(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                        return;
                    }
                    // isSuccess picks between handing the data list to the listener and passing
                    // the server's own msg text, unchanged, to the failure method.
                    if (res.isSuccess()) {
                        mListener.onKeyboardClassifySuccess(res.getData());
                    } else {
                        mListener.onKeyboardClassifyFailed(res.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                if (mListener != null&&!call.isCanceled()) {
                    // The url is left empty, so in the log only the function name tells which
                    // request failed.
                    DLFailLog err = makeHttpFailLog("", "doClassifyList", t);
                    // The log is only used here to hand the throwable back; DLException maps it to
                    // a message using the application context.
                    String msg = DLException.getException(AppInfo.getContext(), err.getThrowable()).getExceptionMsg();
                    mListener.onKeyboardClassifyFailed(msg);
                }
            }
        });
        return call;
    }

    /**
     * 获取自己的键盘列表
     */
    public Call doMyKeyboardList(String uname, String page, final OnMyKeyboardListListener mListener) {
        // Capacity 5 matches the five entries, auth included.
        HashMap<String, String> params = new HashMap<>(5);
        params.put("username", uname);
        // page is sent exactly as the caller formatted it; no number conversion happens here.
        params.put("page", page);
        params.put("method", "myKeyboard");
        params.put("event", "keyboard");
        // Same signing rule as in doClassifyList: fields added after this line are not covered by
        // the hash.
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        Call<BaseEncryptData> call = RetrofitClient.createServiceYun(KeyboardApi.class).getMyKeyboardList(CryptoUtil.encryptParams(params,"officalNetworkSecret"));
        call.enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onResponse(Call<BaseEncryptData> call, Response<BaseEncryptData> response) {
                // Retrofit leaves body() null for a non-2xx status, so an HTTP error and an empty
                // payload both end at the busy-server message.
                if(!response.isSuccessful() || response.body() == null || response.body().getData() == null){
                    if (mListener != null&&!call.isCanceled()) {
                        mListener.onKeyboardListFaile(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                    }
                    return;
                }
                BaseEncryptData data = response.body();
                String jsonData;
                if (data == null||data.getData()==null) {
                    if (mListener != null&&!call.isCanceled()) {
                        mListener.onKeyboardListFaile(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                    }
                    return;
                }
                jsonData = CryptoUtil.decryptAES(data.getData(),"officalNetworkSecret");
                // Parsed as a list of KeyboardConfigNew, the same shape that getCollectKeyboards
                // and doSearchKeyboards expect.
                ApiResponse<List<KeyboardConfigNew>> res = new Gson().fromJson(jsonData, new TypeToken<ApiResponse<List<KeyboardConfigNew>>>() {
                }.getType());
                if (mListener != null&&!call.isCanceled()) {
                    if (res == null) {
                        mListener.onKeyboardListFaile(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                        return;
                    }
                    if (res.isSuccess()) {
                        mListener.onKeyboardListSuccess(res.getData());
                    } else {
                        mListener.onKeyboardListFaile(res.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                if (mListener != null&&!call.isCanceled()) {
                    DLFailLog err = makeHttpFailLog("", "doMyKeyboardList", t);
                    String msg = DLException.getException(AppInfo.getContext(), err.getThrowable()).getExceptionMsg();
                    mListener.onKeyboardListFaile(msg);
                }
            }
        });
        return call;
    }

    /**
     * 上传键盘
     */
    public Call doUploadKeyboard(String uname, String authorName, String cateName, int screenWidth, int screenHeight, String keyboardName, String keyConfigs, String lineConfigs, final String saveType, String keyboardId, String operateType, final OnUploadListener mListener) {
        // No capacity is given; thirteen entries go into this map before it is encrypted.
        Map<String, String> params = new HashMap<>();
        params.put("username", uname);
        params.put("authorname", authorName);
        params.put("cate_name", cateName);
        // Width and height are sent as decimal strings, so a screen width of 1920 becomes "1920".
        params.put("width", screenWidth + "");
        params.put("height", screenHeight + "");
        params.put("key_name", keyboardName);
        params.put("key_info", keyConfigs);
        params.put("line_info", lineConfigs);
        // saveType is sent as is_share and is also handed back to onUploadSuccess, which is why it
        // is declared final for the callback.
        params.put("is_share", saveType);
        params.put("key_id", keyboardId);
        // keyboardId and operateType are passed through unchanged; the server reads them together
        // with the other fields.
        params.put("operation", operateType);
        params.put("event", "keyboard");
        params.put("method", "addKeyboard");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        Call<BaseEncryptData> call = RetrofitClient.createServiceYun(KeyboardApi.class).uploadKeyboard(CryptoUtil.encryptParams(params,"officalNetworkSecret"));
        call.enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onResponse(Call<BaseEncryptData> call, Response<BaseEncryptData> response) {
                // Only the body is inspected here; since Retrofit gives a null body for a non-2xx
                // status, that case also ends at the busy-server message.
                BaseEncryptData data = response.body();
                String jsonData;
                if (data == null||data.getData()==null) {
                    if (mListener != null&&!call.isCanceled()) {
                        mListener.onUploadFaile(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                    }
                    return;
                }
                jsonData = CryptoUtil.decryptAES(data.getData(),"officalNetworkSecret");
                if (mListener != null&&!call.isCanceled()) {
                    // Parsing sits inside try so that a Gson error reaches the listener as
                    // onUploadFaile with an empty message instead of escaping the callback.
                    try {
                        ApiResponse<KeyboardPart> res = new Gson().fromJson(jsonData, new TypeToken<ApiResponse<KeyboardPart>>() {
                        }.getType());
                        if (res == null) {
                            mListener.onUploadFaile(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                            return;
                        }
                        // The whole ApiResponse is handed on, not only its data, and isSuccess is
                        // not tested here, so the listener reads the server status itself.
                        mListener.onUploadSuccess(res, saveType);
                    } catch (Exception e) {
                        mListener.onUploadFaile("");
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                if (mListener != null&&!call.isCanceled()) {
                    DLFailLog err = makeHttpFailLog("", "doUploadKeyboard", t);
                    String msg = DLException.getException(AppInfo.getContext(), err.getThrowable()).getExceptionMsg();
                    mListener.onUploadFaile(msg);
                }
            }
        });
        return call;
    }


    /**
     * Fetches one page of keyboards the user has collected; the int page is turned into a string,
     * so page 2 is sent as "2".
     */
    public Call getCollectKeyboards(String uname, int page, final OnCollectKeyboardListListener mListener) {
        Map<String, String> params = new HashMap<>(5);
        params.put("username", uname);
        params.put("page", page + "");
        params.put("event", "keyboard");
        params.put("method", "myCollect");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        // Same encrypted request path as the other methods, using the KeyboardApi method for
        // collected keyboards.
        Call<BaseEncryptData> call = RetrofitClient.createServiceYun(KeyboardApi.class).getCollectKeyboards(CryptoUtil.encryptParams(params,"officalNetworkSecret"));

        call.enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onResponse(Call<BaseEncryptData> call, Response<BaseEncryptData> response) {
                String jsonData;
                BaseEncryptData data = response.body();
                // Any null body or data here yields the literal message "error", while a null
                // parse result below yields the busy-server string.
                if (data == null||data.getData()==null) {
                    if (mListener != null&&!call.isCanceled()) {
                        mListener.onKeyboardListFaile("error");
                    }
                    return;
                }
                jsonData = CryptoUtil.decryptAES(data.getData(),"officalNetworkSecret");
                ApiResponse<List<KeyboardConfigNew>> res = new Gson().fromJson(jsonData, new TypeToken<ApiResponse<List<KeyboardConfigNew>>>() {
                }.getType());
                if (mListener != null&&!call.isCanceled()) {
                    if (res == null) {
                        mListener.onKeyboardListFaile(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                        return;
                    }
                    // A successful reply passes its KeyboardConfigNew list to
                    // onKeyboardListSuccess, the same callback name used by doMyKeyboardList.
                    if (res.isSuccess()) {
                        mListener.onKeyboardListSuccess(res.getData());
                    } else {
                        mListener.onKeyboardListFaile(res.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                if (mListener != null&&!call.isCanceled()) {
                    DLFailLog err = makeHttpFailLog("", "getCollectKeyboards", t);
                    String msg = DLException.getException(AppInfo.getContext(), err.getThrowable()).getExceptionMsg();
                    mListener.onKeyboardListFaile(msg);
                }
            }
        });
        return call;
    }

    /**
     * 搜索键盘
     */
    public Call doSearchKeyboards(String uname, String classifyName, String keyboardName, String page,
                                  final OnSearchKeyboardListener mListener) {
        // Capacity 7 matches the seven entries, auth included.
        Map<String, String> params = new HashMap<>(7);
        params.put("username", uname);
        // Category name, keyboard name and page are sent unchanged; how they filter the results is
        // decided by the server.
        params.put("cate_name", classifyName);
        params.put("key_name", keyboardName);
        params.put("page", page);
        params.put("event", "keyboard");
        params.put("method", "search");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        Call<BaseEncryptData> call = RetrofitClient.createServiceYun(KeyboardApi.class).getSearchKeyboards(CryptoUtil.encryptParams(params,"officalNetworkSecret"));
        call.enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onResponse(Call<BaseEncryptData> call, Response<BaseEncryptData> response) {
                String jsonData;
                BaseEncryptData data = response.body();
                if (data == null||data.getData()==null) {
                    if (mListener != null&&!call.isCanceled()) {
                        mListener.onSearchFail(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                    }
                    return;
                }
                jsonData = CryptoUtil.decryptAES(data.getData(),"officalNetworkSecret");
                // Search results use the same list type as the own-keyboard and collected lists.
                ApiResponse<List<KeyboardConfigNew>> res = new Gson().fromJson(jsonData, new TypeToken<ApiResponse<List<KeyboardConfigNew>>>() {
                }.getType());
                if (mListener != null&&!call.isCanceled()) {
                    if (res == null) {
                        mListener.onSearchFail(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                        return;
                    }
                    if (res.isSuccess()) {
                        mListener.onSearchSuccess(res.getData());
                    } else {
                        mListener.onSearchFail(res.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                if (mListener != null&&!call.isCanceled()) {
                    DLFailLog err = makeHttpFailLog("", "doSearchKeyboards", t);
                    String msg = DLException.getException(AppInfo.getContext(), err.getThrowable()).getExceptionMsg();
                    mListener.onSearchFail(msg);
                }
            }
        });
        return call;
    }


    /**
     * 收藏取消
     */
    public Call doCollectKeyboard(String uname, String keyboardId, String operation, final OnCollectListener mListener) {
        // Capacity 6 matches the six entries; operation is sent unchanged and the server reads it
        // to choose the action.
        Map<String, String> params = new HashMap<>(6);
        params.put("username", uname);
        params.put("key_id", keyboardId);
        params.put("operation", operation);
        params.put("event", "keyboard");
        params.put("method", "collect");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        Call<BaseEncryptData> call = RetrofitClient.createServiceYun(KeyboardApi.class).collectKeyboard(CryptoUtil.encryptParams(params,"officalNetworkSecret"));
        call.enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onResponse(Call<BaseEncryptData> call, Response<BaseEncryptData> response) {
                String jsonData;
                BaseEncryptData data = response.body();
                if (data == null||data.getData()==null) {
                    if (mListener != null&&!call.isCanceled()) {
                        mListener.onSimpleFail(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                    }
                    return;
                }
                jsonData = CryptoUtil.decryptAES(data.getData(),"officalNetworkSecret");
                // The raw TypeToken gives Gson no type argument for ApiResponse, so this reply is
                // parsed without a typed data payload.
                ApiResponse res = new Gson().fromJson(jsonData, new TypeToken<ApiResponse>() {
                }.getType());
                // onSimpleSuccess receives whatever Gson produced, null included, and success or
                // failure in the server status is left for the listener to read.
                if (mListener != null&&!call.isCanceled()) {
                    mListener.onSimpleSuccess(res);
                }
            }

            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                if (mListener != null&&!call.isCanceled()) {
                    DLFailLog err = makeHttpFailLog("", "doCollectKeyboard", t);
                    String msg = DLException.getException(AppInfo.getContext(), err.getThrowable()).getExceptionMsg();
                    mListener.onSimpleFail(msg);
                }
            }
        });
        return call;
    }

    /**
     * 喜欢取消
     */
    public Call doLikeKeyboard(String uname, String keyboardId, String status, final OnLikeListener mListener) {
        // Capacity 6 matches the six entries; status is sent unchanged and tells the server which
        // way to set the like.
        Map<String, String> params = new HashMap<>(6);
        params.put("username", uname);
        params.put("key_id", keyboardId);
        params.put("status", status);
        params.put("event", "keyboard");
        params.put("method", "like");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
        Call<BaseEncryptData> call = RetrofitClient.createServiceYun(KeyboardApi.class).likeKeyboard(CryptoUtil.encryptParams(params,"officalNetworkSecret"));
        call.enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onResponse(Call<BaseEncryptData> call, Response<BaseEncryptData> response) {
                String jsonData;
                BaseEncryptData data = response.body();
                if (data == null||data.getData()==null) {
                    if (mListener != null&&!call.isCanceled()) {
                        mListener.onSimpleFail(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                    }
                    return;
                }
                jsonData = CryptoUtil.decryptAES(data.getData(),"officalNetworkSecret");
                // Parsed the same untyped way as in doCollectKeyboard, since the listener
                // interface takes the raw ApiResponse.
                ApiResponse res = new Gson().fromJson(jsonData, new TypeToken<ApiResponse>() {
                }.getType());
                if (mListener != null&&!call.isCanceled()) {
                    mListener.onSimpleSuccess(res);
                }
            }

            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                if (mListener != null&&!call.isCanceled()) {
                    DLFailLog err = makeHttpFailLog("", "doLikeKeyboard", t);
                    String msg = DLException.getException(AppInfo.getContext(), err.getThrowable()).getExceptionMsg();
                    mListener.onSimpleFail(msg);
                }
            }
        });
        return call;
    }


    /**
     * 记录使用一次
     */
    public Call doRecordUse(String uname, String keyboardId, final OnRecordUseNumListener mListener) {
        // Capacity 5 matches the five entries; only the user and keyboard id are sent, together
        // with the fixed event, method and auth.
        Map<String, String> params = new HashMap<>(5);
        params.put("username", uname);
        params.put("key_id", keyboardId);
        params.put("event", "keyboard");
        params.put("method", "use");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        // Uses the recordUse API method; the reply handling below mirrors doLikeKeyboard.
        Call<BaseEncryptData> call = RetrofitClient.createServiceYun(KeyboardApi.class).recordUse(CryptoUtil.encryptParams(params,"officalNetworkSecret"));

        call.enqueue(new Callback<BaseEncryptData>() {
            @Override
            public void onResponse(Call<BaseEncryptData> call, Response<BaseEncryptData> response) {

                String jsonData;
                BaseEncryptData data = response.body();
                if (data == null||data.getData()==null) {
                    if (mListener != null&&!call.isCanceled()) {
                        mListener.onSimpleFail(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                    }
                    return;
                }
                jsonData = CryptoUtil.decryptAES(data.getData(),"officalNetworkSecret");
                ApiResponse res = new Gson().fromJson(jsonData, new TypeToken<ApiResponse>() {
                }.getType());
                if (mListener != null&&!call.isCanceled()) {
                    // As in the collect and like requests, the parsed response goes to
                    // onSimpleSuccess without its status being tested here.
                    mListener.onSimpleSuccess(res);
                }
            }

            @Override
            public void onFailure(Call<BaseEncryptData> call, Throwable t) {
                if (mListener != null&&!call.isCanceled()) {
                    DLFailLog err = makeHttpFailLog("", "doRecordUse", t);
                    String msg = DLException.getException(AppInfo.getContext(), err.getThrowable()).getExceptionMsg();
                    mListener.onSimpleFail(msg);
                }
            }
        });
        return call;
    }

    /**
     * Collects the failure details for one request into a DLFailLog; each onFailure path passes
     * its own method name and the throwable.
     */
    private DLFailLog makeHttpFailLog(String url, String functionName, Throwable t) {
        DLFailLog err = new DLFailLog(1);
        err.setFunctionName(functionName);
        err.setUrl(url);
        err.setThrowable(t);
        // Tag and class name both take TAG, so entries from every request in this class share one
        // label.
        err.setTag(TAG);
        err.setClassName(TAG);
        return err;
    }
}
