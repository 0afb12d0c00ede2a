package com.lornelia.cloud.app.messagenew.fragment;

import android.text.TextUtils;

import com.lornelia.cloud.R;
import com.lornelia.cloud.api.listener.OnDeleteMessageItemListener;
import com.lornelia.cloud.api.listener.OnMessageDataListener;
import com.lornelia.cloud.api.listener.OnNoReadMsgListener;
import com.lornelia.cloud.api.listener.OnSimpleListener;
import com.lornelia.cloud.api.message.MessageApi;
import com.lornelia.cloud.bean.MessageData;
import com.lornelia.cloud.core.mvp.BaseView;
import com.lornelia.gamestream.core.utils.GSLog;
import com.fennevia.util.NetworkUtil;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Presenter for the message list. It sends every request through MessageApi and keeps the returned
 * call, so onDestroy can cancel it.
 */
public class MessageFragmentPresenter implements MessageFragmentConstract.Presenter {
    private MessageFragmentConstract.View view;
    private List<retrofit2.Call> mCalls = new ArrayList<>();
    private OnMessageDataListener mOnGetMsgDataListener;
    private MessageApi mMsgApi;
    private OnSimpleListener mOnSignSingleReadListener;
    private WeakReference<MessageFragmentConstract.View> mView;
    private OnDeleteMessageItemListener mOnDelListener;
    private OnNoReadMsgListener mNoReadMsgListener;

    public MessageFragmentPresenter(MessageFragmentConstract.View view) {
        this.view = view;
        view.setPresenter(this);
        mView = new WeakReference<>(view);
    }

    @Override
    public BaseView getView() {
        return view;
    }

    /**
     * Must run before any request method, because mMsgApi and all listeners are created here.
     */
    @Override
    public void start() {
        mMsgApi = new MessageApi();
        initListener();
    }

    private void initListener() {
        mOnGetMsgDataListener = new OnMessageDataListener() {
            @Override
            public void onSuccess(MessageData data) {
                // Results reach the view only through the weak reference. A view that is gone by
                // the time the response arrives is skipped.
                if (isViewNotNull()) {
                    mView.get().setMessageData(data);
                }
            }

            @Override
            public void onFail(boolean showAuthChangeDlg, String msg) {
                GSLog.info("message message onFail 00");
                if (isViewNotNull()) {
                    GSLog.info("message message onFail 11");
                    mView.get().finishLoading();
                }
            }
        };

        // A successful mark-as-read triggers a fresh unread-count request.
        mOnSignSingleReadListener = new OnSimpleListener() {
            @Override
            public void onSuccess(int code, String... msgId) {
                if (isViewNotNull()) {
                    getNoReadMsg();
                }
            }

            @Override
            public void onFail(int code, boolean authChangeDlg, String msg) {

            }
        };


        mOnDelListener = new OnDeleteMessageItemListener() {
            @Override
            public void onDeleteMessageItem(boolean isSuccess, String msg) {
                if (isViewNotNull()) {
                    if (!TextUtils.isEmpty(msg)) {
                        mView.get().showToast(msg);
                    }
                }
            }
        };

        mNoReadMsgListener = new OnNoReadMsgListener() {
            @Override
            public void onSuccess(MessageData.NotRead data) {
                if (isViewNotNull()) {
                    mView.get().setNoReadNum(data);
                }
            }

            @Override
            public void onFail(boolean authChangeDlg, String msg) {
                // On failure the view gets null instead of a count.
                if (isViewNotNull()) {
                    mView.get().setNoReadNum(null);
                }
            }
        };
    }

    @Override
    public void getMessages(int mId, int mType) {
        // Without network no request is sent. The fail listener is called directly so the view
        // still receives finishLoading.
        if(!NetworkUtil.isNetAvailable(mView.get().getContext())){
            mView.get().showToast(mView.get().getContext().getString(R.string.net_err));
            GSLog.info("message message onFail");
            mOnGetMsgDataListener.onFail(false,"");
            return;
        }
        retrofit2.Call call = mMsgApi.doGetMessages(mId, mType, mOnGetMsgDataListener);
        mCalls.add(call);
    }

    @Override
    public void signSingleMsgRead(String msgId) {
        // Null or empty ids are ignored and nothing is sent.
        if(TextUtils.isEmpty(msgId)){
            return;
        }
        retrofit2.Call call = mMsgApi.doSignSingleMsg(msgId,mOnSignSingleReadListener);
        mCalls.add(call);
    }

    @Override
    public void delMessage(String msgId) {
        // Null or empty ids are ignored and nothing is sent.
        if(TextUtils.isEmpty(msgId)){
            return;
        }
        retrofit2.Call call = mMsgApi.doDeleteMessageItem(msgId,mOnDelListener);
        mCalls.add(call);
    }

    @Override
    public void getNoReadMsg() {
        retrofit2.Call call = mMsgApi.doGetNoReadMsgNum(mNoReadMsgListener);
        mCalls.add(call);
    }


    private boolean isViewNotNull() {
        return (null != mView) && (null != mView.get());
    }

    /**
     * Cancels every call recorded since start, whether finished or not. The list is not cleared
     * here.
     */
    @Override
    public void onDestroy() {
        for (Call c : mCalls) {
            c.cancel();
        }
    }
}
