/*
 * Reacts to the end of an RxJava stream by updating an attached view. On completion it shows
 * content for init requests, finishes loading, optionally stops the progress, then disposes. On
 * error it first checks connectivity, then dispatches by exception type to business, HTTP,
 * app-runtime or generic handling unless a suppressing error string was given, and finally resets
 * view state and disposes. The view, init flag and stop-progress flag must be set through the
 * setters before the stream ends, since the handlers read them. Disposing clears the view
 * reference so it is not held once the stream has ended.
 */
package com.lanvivia.voicemodel.component;

import android.net.ParseException;

import com.lanvivia.voicemodel.R;
import com.lanvivia.voicemodel.base.App;
import com.lanvivia.voicemodel.base.BaseView;
import com.lanvivia.voicemodel.component.lifecycle.ActivityMgr;
import com.lanvivia.voicemodel.exception.AppRuntimeException;
import com.lanvivia.voicemodel.exception.ServiceException;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.utils.JsonUtil;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.NetworkUtil;
import com.lanvivia.voicemodel.utils.StringUtil;
import com.lanvivia.voicemodel.utils.ToastUtil;
import com.lanvivia.voicemodel.utils.TrackUtil;
import com.lanvivia.voicemodel.utils.Utils;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

import java.io.IOException;
import java.io.NotSerializableException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLHandshakeException;

import org.apache.http.conn.ConnectTimeoutException;
import org.json.JSONException;

import retrofit2.HttpException;

/**
 * 用来处理全局的错误事件。
 */
public abstract class CommonSubscriber<T> extends NoLeakSubscriber<T> {
    private static final String TAG = "CommonSubscriber";

    /**
     * Null until setBaseView is called and again after disposal; every view call in this class is
     * guarded by a null check.
     */
    private BaseView mView;
    /**
     * When non-blank, onError skips all type-specific handlers but still updates the view.
     */
    private String mErrorMsg; //不需要提示的错误ErrorType
    /**
     * Marks the request that fills the page: when true, completion shows content and errors show
     * the error or no-network state. Some errors clear it so that the error state is not shown.
     */
    private boolean mIsInitRequest;
    /**
     * Read only by hideProgress on completion; onError decides about the progress by its own rule.
     */
    private boolean mIsStopProgress;//是否需要关闭rx progress

    protected CommonSubscriber() {

    }

    /**
     * A non-blank errorMsg turns off type-specific error handling in onError.
     */
    protected CommonSubscriber(String errorMsg) {
        this.mErrorMsg = errorMsg;
    }

    /**
     * 处理业务错误码
     *
     * @param e 具体包含错误码
     */
    protected void handleApiException(ServiceException e) {
        LogUtil.d(e.getDetail() + "---" + e.toString());
        if (mView != null) {
            mView.handleError(e.getDetail(), e.getReason());
        }
    }

    private void handleHandleException(AppRuntimeException e) {
        // Codes "11" and "12" both clear the init flag so onError does not switch the view to its
        // error state; other codes change nothing.
        switch (e.getDetail()) {
            case "11":
                mIsInitRequest = false;
                break;
            case "12":
                mIsInitRequest = false;
                break;
        }
    }

    private void handleOtherException(Throwable throwable) {
        // Prints the stack trace only for throwables outside the listed parsing and network types;
        // the listed ones are dropped without output.
        if (!(throwable instanceof JsonParseException)
            && !(throwable instanceof JSONException)
            && !(throwable instanceof JsonSyntaxException)
            && !(throwable instanceof JsonSerializer)
            && !(throwable instanceof NotSerializableException)
            && !(throwable instanceof ParseException)
            && !(throwable instanceof ClassCastException)
            && !(throwable instanceof MalformedJsonException)
            && !(throwable instanceof ConnectException)
            && !(throwable instanceof SSLHandshakeException)
            && !(throwable instanceof ConnectTimeoutException)
            && !(throwable instanceof SocketTimeoutException)
            && !(throwable instanceof UnknownHostException)) {
            throwable.printStackTrace();
        }
    }

    /**
     * 处理 http 异常
     *
     * @param exception 异常
     */
    protected void handleHttpException(HttpException exception) {
        try {
            // A 401 expires the session against the top activity, a 429 shows a rate-limit
            // message, and any other code parses the error body as a DLApiResponse and toasts its
            // message.
            if (exception != null && exception.code() == HttpURLConnection.HTTP_UNAUTHORIZED) {
                App.expire(ActivityMgr.INST.getLastActivity());
            } else if (exception.code() == 429) {
                ToastUtil.show(R.string.voice_operate_interval_fast);
            } else {
                DLApiResponse response = JsonUtil.fromJson(exception.response().errorBody().string(), DLApiResponse.class);
                ToastUtil.show(response.getMessage());
            }
        } catch (IOException | RuntimeException e) {
            // Reading or parsing the error body can fail; it is only printed and no toast is
            // shown.
            e.printStackTrace();
        }
    }

    @Override
    public void onComplete() {
        if (mView == null) {
            return;
        }
        // Content is shown only for an init request whose view is not in its empty state.
        if (!mView.isEmptyState() && mIsInitRequest) {
            mView.stateShowContent();
        }
        mView.finishLoading();
        hideProgress();
        // Disposal runs last because onDispose clears mView, which the steps above still need.
        dispose();
    }

    @Override
    protected void onDispose() {
        // Cleared before the parent finishes releasing, so the subscriber stops referencing the
        // view.
        mView = null;

        super.onDispose();
        LogUtil.d(TAG, "CommonSubscriber onDispose with view = " + mView);
    }

    @Override
    public void onError(Throwable t) {
        // The progress state is reset first, on every error, even when no view is attached.
        Utils.notifyProgressState(false);
        LogUtil.d(t.toString());
        //网络错误写入日志
        TrackUtil.getInstance().writeContent("网络错误" + t.toString());
        // With no network, type-specific handling is skipped: an init request shows the no-network
        // view, loading is finished and the subscriber disposes.
        if (!NetworkUtil.isNetworkAvailable()) {
            if (mIsInitRequest && mView != null) {
                mView.showNoNetView();
            }
            if (mView != null) {
                mView.finishLoading();
            }
            dispose();
            return;
        }
        if (StringUtil.isBlank(mErrorMsg)) {
            if (t instanceof ServiceException) {
                handleApiException((ServiceException) t);
            } else if (t instanceof HttpException) {
                handleHttpException((HttpException) t);
            } else if (t instanceof AppRuntimeException) {
                handleHandleException((AppRuntimeException) t);
            } else if (t instanceof RuntimeException) {
                mIsInitRequest = false;
                t.printStackTrace();
            } else {
                handleOtherException(t);
            }
        }

        // The handlers above may run without a view; from here on a view is required.
        if (mView == null) {
            dispose();
            return;
        }
        // Progress is stopped for every error except an AppRuntimeException whose detail is not
        // "11"; e.g. detail "12" leaves the progress open while "11" closes it.
        if (!(t instanceof AppRuntimeException) || StringUtil.equals(((AppRuntimeException) t).getDetail(), "11")) {
            // 通用异常处理，关闭 progress
            mView.stopProgress();
        }
        mView.finishLoading();
        // For init requests whose flag was not cleared above, the whole page switches to its error
        // state.
        if (mIsInitRequest) {
            mView.stateError();
        }
        dispose();
    }

    /**
     * 只有当需要区分是刷新页面还是通用请求的时候再调用
     */
    public void setIsInitRequest(boolean isInitRequest) {
        this.mIsInitRequest = isInitRequest;
    }

    /**
     * Must be called before the stream ends, or no view updates happen.
     */
    public void setBaseView(BaseView view) {
        this.mView = view;
    }

    /**
     * Only affects onComplete; onError stops the progress by its own rule.
     */
    public void setStopProgress(boolean stopProgress) {
        mIsStopProgress = stopProgress;
    }

    /**
     * 关闭 progress
     */
    private void hideProgress() {
        if (mIsStopProgress && mView != null) {
            mView.stopProgress();
        }
    }

}
