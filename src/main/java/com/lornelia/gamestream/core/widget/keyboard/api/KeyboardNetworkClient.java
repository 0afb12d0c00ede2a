/*
 * Wraps the keyboard endpoints of KeyboardApi. These cover categories, collecting, feedback, info,
 * keys, official lists, likes, own and collected lists, use, search and upload. Each public method
 * builds a string parameter map, creates a Retrofit call through RetrofitClient.createBusiness,
 * enqueues it and returns that Call so the caller can cancel it. Every callback first checks
 * whether the listener is null or the call was canceled, and drops the result if so; otherwise it
 * maps success, empty data or error onto the listener's methods. Most methods go through
 * OkHttpCallBack. uploadKeyboard instead reads the raw Retrofit Response itself and builds a
 * StreamConfig. createFailLog, used only by uploadKeyboard's failure path, is the one reader of
 * the shared tag field.
 */
package com.lornelia.gamestream.core.widget.keyboard.api;

import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.DLFailLog;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.dlbaselib.util.JsonUtils;
import com.lornelia.gamestream.core.R;
import com.lornelia.gamestream.core.api.OkHttpCallBack;
import com.lornelia.gamestream.core.api.RetrofitClient;
import com.lornelia.gamestream.core.bean.BaseErrorRepsonse;
import com.lornelia.gamestream.core.bean.BaseResponseBean;
import com.lornelia.gamestream.core.bean.CollectListBean;
import com.lornelia.gamestream.core.bean.KeyboardOfficeListBean;
import com.lornelia.gamestream.core.bean.KeyboardSearchBean;
import com.lornelia.gamestream.core.bean.MyClassifyListBean;
import com.lornelia.gamestream.core.bean.MyKeyboardListBean;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lornelia.gamestream.core.utils.TrackUtil;
import com.lornelia.gamestream.core.widget.network.StreamConfig;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.ApiResponse;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardNum;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardPart;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeysInfo;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.LikeOrStepStatus;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.ApiResponseListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.ClassifyDataListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.GetKeyboardInfoListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.KeyboardActionListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.KeyboardDeleteListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.KeyboardInfoListCallback;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.KeyboardNumListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.KeyboardSaveListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.LikeOrStepListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnCollectKeyboardListListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetKeysInfoListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnGetOfficalKeyboardsListener;
import com.lornelia.gamestream.core.widget.virtualkeyboardview.networkRequest.keyboardinterface.OnMyKeyboardListListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * <b>功能说明:</b> 网络请求工具类
 */
public class KeyboardNetworkClient {
    /**
     * Read by createFailLog as both the log tag and the class name; the public methods' tag
     * parameters are separate locals with the same name.
     */
    private String tag = "OkHttpManager";


    /**
     * Fetches the category list; a successful response with null data is reported through onError
     * with a fixed text naming the endpoint instead of passing null on.
     */
    public Call loadKeyboardCategories(String tag, ClassifyDataListener listener) {
        Call requestCall = RetrofitClient.createBusiness(KeyboardApi.class).keyboardCatelist();
        requestCall.enqueue(new OkHttpCallBack<MyClassifyListBean>() {
            @Override
            public void onSuccess(MyClassifyListBean data, String message) {
                // The base callback's handling runs before the guard below, so it happens even
                // when the listener is skipped.
                super.onSuccess(data, message);
                // Once the caller cancels the returned Call, neither listener method fires, so
                // cancelling is enough to silence a listener that is going away.
                if (listener == null || requestCall.isCanceled()) return;
                if (data != null) {
                    listener.onClassifyData(data.getList());
                } else {
                    listener.onError("{v1/keyboard/cate_list} data为空");
                }
            }

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (listener == null || requestCall.isCanceled()) return;
                listener.onError(error);
            }
        });
        return requestCall;
    }

    /**
     * 收藏键盘 或者取消收藏键盘
     *
     * @param keyId 键盘id
     */
    public Call collectKeyboard(String tag, String keyId, String action, KeyboardActionListener listener) {

        // Holds the single key_id entry; both the collect and the cancel request take this same
        // map.
        Map<String, String> param = new HashMap<>(1);
        param.put("key_id", keyId);
        KeyboardApi keyboardApi = RetrofitClient.createBusiness(KeyboardApi.class);
        // The collect request is made first and replaced only when action is exactly "cancel", so
        // any other value, including unknown ones, collects. action must not be null, since equals
        // is invoked on it.
        Call<BaseResponseBean<Object>> requestCall = keyboardApi.collectKeyboardNew(param);
        if (action.equals("cancel")) {
            requestCall = keyboardApi.cancelCollectKeyboard(param);
        }
        // requestCall is reassigned above and so cannot be captured by the anonymous callback;
        // this copy gives the callbacks a fixed reference to the call that was actually enqueued.
        Call enqueuedCall = requestCall;
        requestCall.enqueue(new OkHttpCallBack<Object>() {
            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (listener == null || enqueuedCall.isCanceled()) return;
                listener.onError(error);
            }

            @Override
            public void onSuccess(Object data, String message) {
                super.onSuccess(data, message);
                if (listener == null || enqueuedCall.isCanceled()) return;
                // The message is chosen from the same action test as the request, so "cancel"
                // reports the uncollect text and every other action the collected text, whatever
                // the server's message was.
                String msg = action.equals("cancel") ? "取消收藏" : "已收藏";
                listener.onSuccess(msg);
            }
        });
        return requestCall;
    }


    /**
     * 键盘反馈。
     *
     * @param keyName 键盘名称
     * @param content 反馈内容
     */
    public Call sendKeyboardFeedback(String tag, String keyName, String content, final KeyboardSaveListener listener) {
        // Sends the keyboard name and the free-text content as two form entries.
        Map<String, String> params = new HashMap<>();
        params.put("key_name", keyName);
        params.put("content", content);
        Call call = RetrofitClient.createBusiness(KeyboardApi.class).feedbackKeyboard(params);
        call.enqueue(new OkHttpCallBack<Object>() {
            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (listener != null && !call.isCanceled()) {
                    listener.onError(error);
                }
            }

            @Override
            public void onSuccess(Object data, String message) {
                super.onSuccess(data, message);
                if (listener != null && !call.isCanceled()) {
                    // Success hands the server's message to the listener; the data object is not
                    // read.
                    listener.onSuccess(message);
                }
            }
        });
        return call;
    }

    /**
     * 获取指定键盘信息 key_id
     */
    public Call getKeyboardInfo(String keyId, String tag, GetKeyboardInfoListener listener) {
        // Requests one keyboard's details by key_id; null data on success becomes
        // onGetKeyboardInfoFail with a fixed text rather than a null keyboard.
        Map<String, String> params = new HashMap<>();
        params.put("key_id", keyId);
        Call call = RetrofitClient.createBusiness(KeyboardApi.class).keyInfo(params);
        call.enqueue(new OkHttpCallBack<KeyboardInfo>() {
            @Override
            public void onSuccess(KeyboardInfo data, String message) {
                super.onSuccess(data, message);
                if (listener == null || call.isCanceled()) return;
                if (data != null) {
                    listener.onGetKeyboardInfoSuccess(data);
                } else {
                    listener.onGetKeyboardInfoFail("｛v1/keyboard/info/all｝data为空");
                }
            }

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (listener == null || call.isCanceled()) return;
                // keyId must be non-null here. Only for this one id is an error tracked before the
                // listener is told; for every other id the failure is forwarded without tracking.
                if (keyId.equals("3615551")) {
                    // 流桌面虚拟键盘启动错误
                    // 只针对默认键盘
                    TrackUtil.trackError("流桌面虚拟键盘","500","接口：{v1/keyboard/info/all}调用失败，默认键盘未启动");
                }
                listener.onGetKeyboardInfoFail(error);
            }
        });
        return call;
    }


    /**
     * 键盘总数。
     */
    public Call getKeyboardTotalNum(String tag, final KeyboardNumListener listener) {
        // Fetches the keyboard count; null data on success is turned into onError with a fixed
        // endpoint text.
        Call requestCall = RetrofitClient.createBusiness(KeyboardApi.class).keyboardTotalNum();
        requestCall.enqueue(new OkHttpCallBack<KeyboardNum>() {
            @Override
            public void onSuccess(KeyboardNum data, String message) {
                super.onSuccess(data, message);
                if (listener == null || requestCall.isCanceled()) return;
                if (data != null) {
                    listener.onKeyboardNum(data);
                } else {
                    listener.onError("｛v1/keyboard/num｝data为空");
                }
            }

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (listener == null || requestCall.isCanceled()) return;
                listener.onError(error);
            }
        });
        return requestCall;
    }

    /**
     * 获取键盘的按键信息
     */
    public Call getKeysInfo(String tag, KeyboardInfo keyboardInfo, final int position, final String action, final OnGetKeysInfoListener listener) {
        // keyboardInfo must not be null; its numeric key_id is sent as a decimal string, e.g. 42
        // becomes "42".
        Map<String, String> params = new HashMap<>(1);
        params.put("key_id", String.valueOf(keyboardInfo.getKey_id()));
        Call requestCall = RetrofitClient.createBusiness(KeyboardApi.class).keyboardsInfo(params);
        requestCall.enqueue(new OkHttpCallBack<KeysInfo>() {
            @Override
            public void onSuccess(KeysInfo data, String message) {
                super.onSuccess(data, message);
                if (listener == null || requestCall.isCanceled()) return;
                if (data != null) {
                    // position and action are passed back unchanged, together with the same
                    // keyboardInfo, so the listener can tie the returned keys to the item and
                    // action that asked for them.
                    listener.onSuccess(data, keyboardInfo, position, action);
                } else {
                    // Empty data is reported like an error. It uses the localized busy text and
                    // code -1, and passes true as the first argument, as the onError path below
                    // also does.
                    listener.onFail(true, AppInfo.getContext().getString(R.string.dl_the_server_is_busy), -1);
                }
            }

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (listener == null || requestCall.isCanceled()) return;
                listener.onFail(true, error, -1);
            }
        });
        return requestCall;
    }


    /**
     * 获取官方键盘列表
     */
    public Call getOfficialKeyboards(String tag, int page, final OnGetOfficalKeyboardsListener listener) {
        // Only page varies between calls; platform_id and keyboard_type are fixed values sent with
        // every request.
        Map<String, String> params = new HashMap<>(3);
        params.put("platform_id", "7");
        params.put("page", String.valueOf(page));
        params.put("keyboard_type", "2");
        Call call = RetrofitClient.createBusiness(KeyboardApi.class).keyboardOfficeList(params);
        call.enqueue(new OkHttpCallBack<KeyboardOfficeListBean>() {
            @Override
            public void onSuccess(KeyboardOfficeListBean data, String message) {
                super.onSuccess(data, message);
                if (listener == null || call.isCanceled()) return;

                if (data != null) {
                    listener.onKeyboardListSuccess(data.getList());
                } else {
                    listener.onKeyboardListFaile("｛v1/keyboard/office_list｝data为空");
                }
            }

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (listener == null || call.isCanceled()) return;
                listener.onKeyboardListFaile(error);
            }
        });
        return call;
    }

    /**
     * 点赞/踩 接口
     *
     * @param keyId             键盘id
     * @param isForce           是否强制，0不强制，1强制
     */
    public Call likeKeyboard(String tag, String keyId, int type, int status, boolean isForce,
                             final LikeOrStepListener listener) {

        // type and status go out as decimal strings and isForce as "1" or "0", e.g. type 1, status
        // 0, force true gives type=1, status=0, is_force=1.
        Map<String, String> params = new HashMap<>(4);
        params.put("key_id", keyId);
        params.put("type", String.valueOf(type));
        params.put("status", String.valueOf(status));
        params.put("is_force", isForce ? "1" : "0");
        Call call = RetrofitClient.createBusiness(KeyboardApi.class).likeKeyboard(params);
        call.enqueue(new OkHttpCallBack<ApiResponse>() {
            @Override
            public void onSuccess(ApiResponse data, String message) {
                super.onSuccess(data, message);
                if (listener == null || call.isCanceled()) return;
                // The branches are tested in order, so a response flagged successful reaches
                // onStatusChanged even if its status is 10006 or 10004. Only unsuccessful
                // responses are routed by status code, and any other code falls to onError with
                // the server message.
                if (data == null) {
                    listener.onError("｛v1/keyboard/like｝data为空");
                } else if (data.isSuccess()) {
                    // The request's own type, status and isForce are echoed back rather than
                    // values read from the response.
                    listener.onStatusChanged(type, status, isForce, data.getMsg());
                } else if (data.getStatus() == 10006) {
                    // keyId, type and status from the request are handed on so the listener has
                    // what it needs to act on this keyboard.
                    listener.onReport(data.getStatus(), keyId, type, status, data.getMsg());
                } else if (data.getStatus() == 10004) {
                    // getData is an untyped object, so it is serialized back to JSON and parsed
                    // again as LikeOrStepStatus before reaching the listener.
                    LikeOrStepStatus likeOrStepStatus = JsonUtils.fromJsonOrNull(JsonUtils.toJson(data.getData()), LikeOrStepStatus.class);
                    listener.onStatus(likeOrStepStatus, data.getMsg());
                } else {
                    listener.onError(data.getMsg());
                }
            }

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (listener == null || call.isCanceled()) return;
                listener.onError(error);
            }
        });
        return call;
    }


    /**
     * 获取自己的键盘列表
     */
    public Call getMyKeyboardList(String tag, String page, final OnMyKeyboardListListener listener) {
        // page is sent exactly as the caller formatted it.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("page", page);
        Call requestCall = RetrofitClient.createBusiness(KeyboardApi.class).myKeyboardlist(params);
        requestCall.enqueue(new OkHttpCallBack<MyKeyboardListBean>() {
            @Override
            public void onSuccess(MyKeyboardListBean data, String message) {
                super.onSuccess(data, message);
                if (listener == null || requestCall.isCanceled()) return;
                // Both a null body object and a null list count as failure here, so the listener's
                // success path only ever receives the non-null list.
                if (data == null || data.getList() == null) {
                    listener.onKeyboardListFaile("{keyboard/my_list} data字段为空");
                    return;
                }
                listener.onKeyboardListSuccess(data.getList());
            }

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (listener == null || requestCall.isCanceled()) return;
                listener.onKeyboardListFaile(error);
            }

        });
        return requestCall;
    }


    /**
     * 使用键盘。
     */
    public Call useKeyboard(String tag, String keyId, final KeyboardDeleteListener listener) {
        // Reports the server's message on success; the response data is not read.
        Map<String, String> params = new HashMap<>();
        params.put("key_id", keyId);
        Call call = RetrofitClient.createBusiness(KeyboardApi.class).useKeyboard(params);
        call.enqueue(new OkHttpCallBack<Object>() {
            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (listener != null && !call.isCanceled()) {
                    listener.onError(error);
                }
            }

            @Override
            public void onSuccess(Object data, String message) {
                super.onSuccess(data, message);
                if (listener != null && !call.isCanceled()) {
                    listener.onSuccess(message);
                }
            }
        });
        return call;
    }


    /**
     * 搜索指定名字的 键盘
     */
    public Call searchKeyboard(String tag, String cateId, String keyName, String page, final KeyboardInfoListCallback listener) {
        // Five entries are sent: the caller's category, name and page plus fixed show_office and
        // platform_id values.
        Map<String, String> params = new HashMap<>(8);
        params.put("cate_id", cateId);
        params.put("key_name", keyName);
        params.put("page", page);
        params.put("show_office", "2");
        params.put("platform_id", "7");
        Call requestCall = RetrofitClient.createBusiness(KeyboardApi.class).keyboardSearch(params);
        requestCall.enqueue(new OkHttpCallBack<KeyboardSearchBean>() {
            @Override
            public void onSuccess(KeyboardSearchBean data, String message) {
                super.onSuccess(data, message);
                if (listener == null || requestCall.isCanceled()) return;
                if (data == null) {
                    listener.onError("{v1/keyboard/search} data为空");
                } else {
                    // Only null data is treated as an error; a null list inside non-null data is
                    // passed on to onSuccess as it is.
                    listener.onSuccess(data.getList());
                }
            }

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (listener == null || requestCall.isCanceled()) return;
                listener.onError(error);
            }

        });
        return requestCall;
    }



    /**
     * 添加、编辑或删除服务器上的键盘
     */
    public Call uploadKeyboard(final int type, final String title, final String name, final String cateId, final int width, final int height,
                               final String hint, final String labelInfo, final String extra, final String is_share, final String keyId,
                               final String action, final boolean force, final ApiResponseListener listener) {
        // Picks the create, edit or delete endpoint by action. It then reads the raw response and,
        // for an add or a forced call, builds a StreamConfig describing the keyboard for the
        // listener.
        GSLog.info("vkvkvk doUplaodKEyboard type : " + type);
        final Map params = new HashMap<>();
        // The server's key_name comes from hint and author_name from name; title is not sent and
        // is used only for the StreamConfig below.
        params.put("key_name", hint);
        params.put("cate_id", cateId);
        // Integers are sent as decimal strings, e.g. width 1920 becomes "1920".
        params.put("width", width + "");
        params.put("height", height + "");
        params.put("key_info", labelInfo);
        params.put("line_info", extra);

        params.put("is_share", is_share);
        params.put("keyboard_type", String.valueOf(type));
        params.put("author_name", name);
        params.put("key_id", keyId);

        JsonUtils.toJson(params);
        KeyboardApi keyboardApi = RetrofitClient.createBusiness(KeyboardApi.class);
        // An action other than "edit" or "del" ends up with a create call. action must not be
        // null, because switching on a null String throws.
        Call<BaseResponseBean> requestCall = keyboardApi.createKeyboard(params);
        switch (action) {
            case "add":
                requestCall = keyboardApi.createKeyboard(params);
                break;
            case "edit":
                requestCall = keyboardApi.editKeyboard(params);
                break;
            case "del":
                requestCall = keyboardApi.delKeyboard(params);
                break;
        }
        // A plain Retrofit Callback is used here, so HTTP status, body, error body and the nested
        // data are all examined in this method.
        requestCall.enqueue(new Callback<BaseResponseBean>() {
            @Override
            public void onResponse(Call<BaseResponseBean> call, Response<BaseResponseBean> response) {
                if (listener == null || call.isCanceled()) return;
                // Failure here means a non-2xx status, a null body, or a body whose data is null.
                // A successful response with null data has a null errorBody in Retrofit, so the
                // string() call throws, and that, like an unparsable error body, ends in the busy
                // text.
                if (!response.isSuccessful() || response.body() == null || response.body().getData() == null) {
                    try {
                        BaseErrorRepsonse repsonse = JsonUtils.fromJsonOrNull(response.errorBody().string(), BaseErrorRepsonse.class);
                        listener.onError(repsonse.getMsg());
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.onError(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                    } finally {
                        // Returning from finally ends the callback whichever of the two branches
                        // ran, so nothing below sees a failed response.
                        return;
                    }
                }
                BaseResponseBean baseRsp = response.body();
                // A decoded body that reports failure forwards its own message.
                if (!baseRsp.isSuccess()) {
                    listener.onError(baseRsp.getMsg());
                    return;
                }

                Object data = baseRsp.getData();
                Gson gson = GsonHelper.getGson();
                // The body's data, converted to a string, is parsed with the shared Gson instance
                // as an ApiResponse carrying a KeyboardPart.
                Type responseType = new TypeToken<ApiResponse<KeyboardPart>>() {
                }.getType();
                ApiResponse apiResponse = gson.fromJson(data.toString(), responseType);
                if (apiResponse == null) {
                    listener.onError(AppInfo.getContext().getString(R.string.dl_the_server_is_busy));
                    return;
                }
                // 编辑和删除默认返回成功状态
                if (!action.equals("add")) {
                    // For edit and del the parsed status, flag and message are overwritten, so
                    // only "add" passes on the server's status. The message is the edit text for
                    // "edit" and the delete text for any other non-add action.
                    apiResponse.setStatus(1000);
                    apiResponse.setSuccess(true);
                    apiResponse.setMsg(action.equals("edit") ? "编辑成功" : "删除成功");
                }
                StreamConfig config = null;
                // A config is built only for "add" or when force is set; in every other case the
                // listener receives null for it.
                if (action.equals("add") || force) {
                    config = new StreamConfig();
                    config.setType(type);
                    config.setTitle(title);
                    // An empty or null author name falls back to the title, e.g. name "" and title
                    // "FPS" gives name "FPS".
                    config.setName(TextUtils.isEmpty(name) ? title : name);
                    config.setSubtitle(cateId);
                    config.setWidth(width);
                    config.setHeight(height);
                    config.setHint(hint);
                    config.setLabel(labelInfo);
                    config.setExtra(extra);

                    config.setTag("edit");
                    // The id returned by the server wins unless data is missing or its key_id is
                    // -1. Then keyId is parsed, e.g. data absent and keyId "17" gives 17, while an
                    // empty keyId gives -1. A non-empty keyId must be numeric or parseInt throws.
                    if (apiResponse != null && apiResponse.getData() != null && ((KeyboardPart) apiResponse.getData()).getKey_id() != -1) {
                        config.setCount(((KeyboardPart) apiResponse.getData()).getKey_id());
                    } else {
                        config.setCount(keyId.isEmpty() ? -1 : Integer.parseInt(keyId));
                    }

                }
                // is_share and action are passed back unchanged alongside the response, so the
                // listener can tell which kind of upload finished.
                listener.onResponse(apiResponse, is_share, action, config);

            }

            @Override
            public void onFailure(Call<BaseResponseBean> call, Throwable t) {
                if (listener == null || call.isCanceled()) return;
                // Network or conversion failures are wrapped in a fail log with an empty URL.
                // DLException then turns the throwable into a message for the listener.
                DLFailLog log = createFailLog("", "doUploadKeyboard", t);
                String msg = DLException.getException(AppInfo.getContext(), log.getThrowable()).getExceptionMsg();
                listener.onError(msg);

            }
        });
        return requestCall;

    }



    /**
     * 获取用户收藏的键盘接口
     */
    public Call getCollectKeyboardList(String tag, int page, final OnCollectKeyboardListListener listener) {
        // The integer page is sent as a string, e.g. 3 becomes "3".
        Map param = new HashMap<>(1);
        param.put("page", "" + page);
        Call requestCall = RetrofitClient.createBusiness(KeyboardApi.class).keyboardCollectList(param);
        requestCall.enqueue(new OkHttpCallBack<CollectListBean>() {
            @Override
            public void onSuccess(CollectListBean data, String message) {
                super.onSuccess(data, message);
                if (listener == null || requestCall.isCanceled()) return;
                // As with the own-list request, a null body object or null list is reported as
                // failure, so success always carries a non-null list.
                if (data == null || data.getList() == null) {
                    listener.onKeyboardListFaile("{keyboard/collect_list} data字段为空");
                    return;
                }
                listener.onKeyboardListSuccess(data.getList());
            }

            @Override
            public void onError(String error, int code) {
                super.onError(error, code);
                if (listener == null || requestCall.isCanceled()) return;
                listener.onKeyboardListFaile(error);
            }
        });
        return requestCall;
    }


    /**
     * Used only by uploadKeyboard's failure path; the instance's tag field fills both the tag and
     * the class name, and the caller supplies the URL, function name and throwable.
     */
    private DLFailLog createFailLog(String url, String functionName, Throwable throwable) {
        DLFailLog log = new DLFailLog(1);
        log.setFunctionName(functionName);
        log.setUrl(url);
        log.setThrowable(throwable);
        log.setTag(tag);
        log.setClassName(tag);
        return log;
    }
}
