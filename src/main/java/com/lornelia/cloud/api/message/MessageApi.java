/*
 * Wraps message endpoints on three backends: the Swl service for marking, listing and deleting
 * messages, the log service for click statistics, and the Yun service for the message center,
 * per-item read and delete, paged user messages and the unread count. Every method builds a map
 * from the user name stored under "UserPhoneNum", a few fixed fields and its own arguments. It
 * then signs the map by adding the MD5 of AuthUtil.getAuth over the entries already present as
 * "auth", enqueues the call and returns it so it can be cancelled. Results reach the method's
 * listener when one is given. doMarkMessageRead and doMessageClickStatistics ignore their results
 * entirely.
 */
package com.lornelia.cloud.api.message;

import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.io.exception.DLException;
import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnDeleteMessageItemListener;
import com.lornelia.cloud.api.listener.OnLoadMessageListener;
import com.lornelia.cloud.api.listener.OnMessageCenterListener;
import com.lornelia.cloud.api.listener.OnMessageDataListener;
import com.lornelia.cloud.api.listener.OnNoReadMsgListener;
import com.lornelia.cloud.api.listener.OnReadMessageItemListener;
import com.lornelia.cloud.api.listener.OnSimpleListener;
import com.lornelia.cloud.bean.MessageBean;
import com.lornelia.cloud.bean.MessageData;
import com.lornelia.cloud.bean.SimpleResult;
import com.lornelia.cloud.data.io.message.MessageCenterRes;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.RandomUtils;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 消息相关
 */
public class MessageApi {
    /**
     * 阅读标记
     */
    public Call doMarkMessageRead(String msgId) {
        HashMap<String, String> params = new HashMap<>(5);
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        // All three Swl requests here send the same fixed platform value.
        params.put("platform", "1");
        params.put("msgid", msgId);
        params.put("read", "1");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        Call<SimpleResult> call = RetrofitUtil.createSwlApi().messageRead(params);
        // Both callbacks are empty, so the read mark is fire-and-forget: failures are neither
        // reported nor retried.
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
            }
        });
        return call;
    }

    // 获取消息
    public Call doGetMessage(OnLoadMessageListener listener) {
        HashMap<String, String> params = new HashMap<>(3);
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        params.put("platform", "1");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        Call<MessageBean> call = RetrofitUtil.createSwlApi().messageCenter(params);
        call.enqueue(new Callback<MessageBean>() {
            @Override
            public void onResponse(Call<MessageBean> call, Response<MessageBean> response) {
                if (listener == null) {
                    return;
                }

                // This one branch covers HTTP errors, missing bodies and bodies flagged
                // unsuccessful; it shows the server's msg when one is present and the generic
                // server error text otherwise.
                if (!response.isSuccessful() || response.body() == null || !response.body().isSuccess()) {
                    if (response.body() != null && !TextUtils.isEmpty(response.body().getMsg())) {
                        listener.onFail(true, response.body().getMsg());
                    } else {
                        listener.onFail(true, AppInfo.getContext().getString(R.string.server_err));
                    }
                    return;
                }
                listener.onMessageLoad(response.body());
            }

            @Override
            public void onFailure(Call<MessageBean> call, Throwable t) {
                if (listener != null) {
                    // Transport failures use the dl_net_timeOut text here, whereas doDeleteMessage
                    // uses net_timeOut.
                    listener.onFail(true, AppInfo.getContext().getString(R.string.dl_net_timeOut));
                }
            }
        });
        return call;
    }

    // 删除消息
    public Call doDeleteMessage(String msgId, OnSimpleListener listener) {
        String username = SpUtils.get(AppInfo.getContext(), "UserPhoneNum", "");
        HashMap<String, String> params = new HashMap<>(5);
        params.put("uname", username);
        params.put("platform", "1");
        params.put("msgid", msgId);
        params.put("del", "1");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        Call<SimpleResult> call = RetrofitUtil.createSwlApi().deleteMessage(params);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (listener == null) {
                    return;
                }
                // Only the parsed body is checked, not the HTTP status. A server-side failure
                // reports false with an empty message, while a transport failure below reports
                // true with the timeout text. The first argument is -1 on every path.
                if (response.body() != null && response.body().isSuccess()) {
                    listener.onSuccess(-1, AppInfo.getContext().getString(R.string.delete_msg_succed));
                } else {
                    listener.onFail(-1, false, "");
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if (listener != null) {
                    listener.onFail(-1, true, AppInfo.getContext().getString(R.string.net_timeOut));
                }
            }
        });
        return call;
    }

    // 统计消息点击
    public Call doMessageClickStatistics(MessageCenterRes.MessageItem data) {
        String username = SpUtils.get(AppInfo.getContext(), "UserPhoneNum", "");
        // The mark joins a 30-character random string from RandomUtils with the current
        // millisecond count, so two clicks in the same millisecond still differ in the random
        // part.
        String uniqueMark = RandomUtils.getRandomOfLetterAndNumber(30) + System.currentTimeMillis();

        HashMap<String, String> params = new HashMap<>(7);
        // Id, title and creation time come from the message item, so a null item throws a
        // NullPointerException here before any request is made.
        params.put("id", data.getMsgid());
        params.put("title", data.getMsg_title());
        params.put("start_time", data.getCtime());
        params.put("uname", username);
        params.put("mark", "1");
        params.put("unique_mark", uniqueMark);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        Call<SimpleResult> call = RetrofitUtil.createLogApi().messageClickStatistics(params);
        // The statistics result is ignored either way.
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
            }
        });
        return call;
    }

    public Call doGetMessageCenter(OnMessageCenterListener listener) {
        HashMap<String, String> params = new HashMap<>(4);
        // Yun requests name their operation in the type field: fetchCenterMessage here,
        // setCenterMessage for item read and delete, and fetchUser types for paged messages and
        // the unread count.
        params.put("type", "fetchCenterMessage");
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        params.put("mark", "1");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        Call<MessageCenterRes> call = RetrofitUtil.createYunApi().newMessageCenter(params);
        call.enqueue(new Callback<MessageCenterRes>() {
            @Override
            public void onResponse(Call<MessageCenterRes> call, Response<MessageCenterRes> response) {
                if (listener == null) {
                    return;
                }
                // The body's own success flag is never consulted: any 2xx response with a body
                // counts as success and is passed to the listener whole.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onMessageCenter(true, response.body(), "");
                } else {
                    listener.onMessageCenter(false, null, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<MessageCenterRes> call, Throwable throwable) {
                if (listener != null) {
                    listener.onMessageCenter(false, null, DLException.getException(AppInfo.getContext(),
                            throwable).getExceptionMsg());
                }
            }
        });
        return call;
    }

    public Call doReadMessage(OnReadMessageItemListener listener) {
        HashMap<String, String> params = new HashMap<>(6);
        // This uses the same operation type as doDeleteMessageItem; the action field selects read,
        // and msgid is sent empty because the method takes no message argument.
        params.put("type", "setCenterMessage");
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        params.put("mark", "1");
        params.put("action", "read");
        params.put("msgid", "");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        Call<SimpleResult> call = RetrofitUtil.createYunApi().readMessageItem(params);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (listener == null) {
                    return;
                }
                // Success is decided only by HTTP status and the presence of a body, and the
                // server's msg is passed on even when the body reports failure.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onReadMessageItem(true, response.body().getMsg());
                } else {
                    listener.onReadMessageItem(false, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable throwable) {
                if (listener != null) {
                    listener.onReadMessageItem(false, DLException.getException(AppInfo.getContext(),
                            throwable).getExceptionMsg());
                }
            }
        });
        return call;
    }

    public Call doDeleteMessageItem(String msgId, OnDeleteMessageItemListener listener) {
        HashMap<String, String> params = new HashMap<>(6);
        params.put("type", "setCenterMessage");
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        params.put("mark", "1");
        // The "del" action together with the given msgid is all that separates this request from
        // doReadMessage.
        params.put("action", "del");
        params.put("msgid", msgId);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        Call<SimpleResult> call = RetrofitUtil.createYunApi().deleteMessageItem(params);
        call.enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (listener == null) {
                    return;
                }
                // As in doReadMessage, the body's success flag is not checked.
                if (response.isSuccessful() && response.body() != null) {
                    listener.onDeleteMessageItem(true, response.body().getMsg());
                } else {
                    listener.onDeleteMessageItem(false, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable throwable) {
                if (listener != null) {
                    listener.onDeleteMessageItem(false, DLException.getException(AppInfo.getContext(),
                            throwable).getExceptionMsg());
                }
            }
        });
        return call;
    }

    public Call doGetMessages(int page, int msgType, OnMessageDataListener listener) {
        Map<String, String> params = new HashMap<>(6);
        params.put("type", "fetchUserMessage");
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        params.put("mark", "1");
        // The numbers are sent as strings, e.g. page 2 becomes "2"; there is no range check, so
        // zero or negative values go out as given.
        params.put("msg_type", msgType + "");
        params.put("page", page + "");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        Call<ApiResponse<MessageData>> call = RetrofitUtil.createYunApi().getMessageData(params);
        call.enqueue(new Callback<ApiResponse<MessageData>>() {
            @Override
            public void onResponse(Call<ApiResponse<MessageData>> call, Response<ApiResponse<MessageData>> response) {
                if (listener == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // Unlike the message-center calls, this one checks the body's success flag,
                    // and a false flag passes the server's msg on with false.
                    if (response.body().isSuccess()) {
                        listener.onSuccess(response.body().getData());
                    } else {
                        listener.onFail(false, response.body().getMsg());
                    }
                } else {
                    listener.onFail(false, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<MessageData>> call, Throwable t) {
                if (listener != null) {
                    // Transport failures also report the generic server error text rather than a
                    // network message.
                    listener.onFail(false, AppInfo.getContext().getString(R.string.server_err));
                }
            }
        });
        return call;
    }

    public Call doSignSingleMsg(String msgid, OnSimpleListener listener) {
        // The map uses the default capacity, and unlike the other Yun requests it carries no mark
        // field.
        Map<String, String> params = new HashMap<>();
        params.put("type", "setUserMessageRead");
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        params.put("msgid", msgid);
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        // ApiResponse is used raw because no data payload is read, only the success flag and msg.
        Call<ApiResponse> call = RetrofitUtil.createYunApi().signSingleMsgRead(params);
        call.enqueue(new Callback<ApiResponse>() {
            @Override
            public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
                if (listener == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    if (response.body().isSuccess()) {
                        // The first argument is -1 on every path in this method.
                        listener.onSuccess(-1, response.body().getMsg());
                    } else {
                        listener.onFail(-1, false, response.body().getMsg());
                    }
                } else {
                    listener.onFail(-1, false, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse> call, Throwable t) {
                if (listener != null) {
                    listener.onFail(-1, false, AppInfo.getContext().getString(R.string.server_err));
                }
            }
        });
        return call;
    }

    public Call doGetNoReadMsgNum(OnNoReadMsgListener listener) {
        Map<String, String> params = new HashMap<>(4);
        params.put("type", "fetchUserMessageNoticeCount");
        params.put("uname", SpUtils.get(AppInfo.getContext(), "UserPhoneNum", ""));
        params.put("mark", "1");
        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));

        Call<ApiResponse<MessageData.NotRead>> call = RetrofitUtil.createYunApi().getNoReadMsgNum(params);
        call.enqueue(new Callback<ApiResponse<MessageData.NotRead>>() {
            @Override
            public void onResponse(Call<ApiResponse<MessageData.NotRead>> call, Response<ApiResponse<MessageData.NotRead>> response) {
                if (listener == null) {
                    return;
                }
                if (response.isSuccessful() && response.body() != null) {
                    // Success also needs a non-null data payload, so a success flag with no data
                    // is reported through onFail with the server's msg.
                    if (response.body().isSuccess() && response.body().getData() != null) {
                        listener.onSuccess(response.body().getData());
                    } else {
                        listener.onFail(false, response.body().getMsg());
                    }
                } else {
                    listener.onFail(false, AppInfo.getContext().getString(R.string.server_err));
                }
            }

            @Override
            public void onFailure(Call<ApiResponse<MessageData.NotRead>> call, Throwable t) {
                if (listener != null) {
                    listener.onFail(false, AppInfo.getContext().getString(R.string.server_err));
                }
            }
        });
        return call;
    }
}
