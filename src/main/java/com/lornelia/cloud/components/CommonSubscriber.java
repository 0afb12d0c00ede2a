/*
 * Base RxJava observer for requests that turns completion and errors into updates of an optional
 * BaseView and into hooks that subclasses can override. onError first checks connectivity; when
 * offline it shows the network error state and stops. Otherwise, unless a default message was
 * given, it picks one handler by exception type, and that handler may pass the error on to hooks
 * such as handleCommonErrRes or handleApiErrorException. Call setLoadingView and setShowErrorView
 * before events arrive, or the view is not updated. onDispose drops the view, so later callbacks
 * skip every view update.
 */
package com.lornelia.cloud.components;

import android.net.ParseException;
import android.util.Log;

import com.fennevia.util.NetworkUtil;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.GsonHelper;
import com.lornelia.cloud.R;
import com.lornelia.cloud.error.ApiException;
import com.lornelia.cloud.error.ApiErrorException;
import com.lornelia.cloud.error.GatewayApiException;
import com.lornelia.cloud.error.ErrorCodeException;
import com.lornelia.cloud.app.archivemanagement.error.ArchiveException;
import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.support.ActivityLifecycleManager;
import com.lornelia.cloud.data.io.CommonErrRes;
import com.lornelia.cloud.log.Logger;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.util.ToastUtils;
import com.lornelia.cloud.wiget.dialog.QuickLoginHelper;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.MalformedJsonException;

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
 *
 * 通用订阅者.
 */
public abstract class CommonSubscriber<T> extends ResourceObserver<T> {

    private static final String TAG = "CommonSubscriber";
    /**
     * When this is non-blank, onError skips all type-specific handling and goes straight to the
     * view cleanup.
     */
    private String defaultMessage;

    protected CommonSubscriber() {

    }

    protected CommonSubscriber(String defaultMessage) {
        this.defaultMessage = defaultMessage;
    }

    //是否展示错误提示和刷新界面
    private boolean        showErrorView;
    //请求视图
    private BaseView loadingView;
    //是否加载中
    private boolean        loading;

    public void setLoadingView(BaseView view) {
        this.loadingView = view;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    public boolean isLoading() {
        return loading;
    }

    public void setShowErrorView(boolean showErrorView) {
        this.showErrorView = showErrorView;
    }


    @Override
    public void onComplete() {
        if (loadingView == null) {
            return;
        }
        loadingView.hideLoading();
        loadingView.finishLoading();

        // The content is restored only in error-view mode, and only when the view is not in its
        // empty state.
        if (!loadingView.isEmptyState() && showErrorView) {
            loadingView.showContent();
        }
    }

    @Override
    public void onError(Throwable e) {
        Logger.logInfo(Log.getStackTraceString(e));
        boolean isConnected = NetworkUtil.isNetworkAvailable(DalongApplication.getInstance());
        // When offline, the type-specific handlers and the generic server error page are both
        // skipped because of the early return below.
        if (!isConnected) {
            if (showErrorView) {
                if (loadingView != null) {
                    loadingView.showNetError(null, null);
                }
            } else {
                showMessage(false, ResourceUtils.getStringRes(R.string.common_no_network_hint));
            }
            if (loadingView != null) {
                loadingView.hideLoading();
            }

            if (loadingView != null) {
                loadingView.finishLoading();
            }
            return;
        }

        // The first matching branch wins. HttpException is a RuntimeException, so it has to be
        // tested before the RuntimeException catch-all.
        if (StringUtils.isBlank(defaultMessage)) {
            if (e instanceof ArchiveException) {
                handleArchiveException((ArchiveException) e);
            }else if (e instanceof GatewayApiException) {

                // Errors with these specific message texts go to handleCommonErrRes with code 0
                // instead of the gateway handling, which could open the login dialog.
                if ("请先使用服务后再来评价".equals(e.getLocalizedMessage())){
                    handleCommonErrRes(new CommonErrRes(0,e.getLocalizedMessage()));
                }else if(e.getLocalizedMessage().contains("已经评论")){
                    handleCommonErrRes(new CommonErrRes(0,e.getLocalizedMessage()));
                }else if(e.getLocalizedMessage().contains("您的操作太快")){
                    handleCommonErrRes(new CommonErrRes(0,e.getLocalizedMessage()));
                }else if(e.getLocalizedMessage().contains("回复不合规")){
                    handleCommonErrRes(new CommonErrRes(0,e.getLocalizedMessage()));
                }else{
                    handleResultCodeException((GatewayApiException) e);
                }

            } else if (e instanceof ApiException) {
                handleApiException((ApiException) e);
            } else if (e instanceof HttpException) { //网络异常
                handleHttpException((HttpException) e);
            } else if (e instanceof ErrorCodeException) {
                handleResultCodeException((ErrorCodeException) e);
            } else if (e instanceof RuntimeException) {
                showMessage(true, "~处理异常,请稍后重试！");
                e.printStackTrace();
            } else { //未知错误
                handleGenericError(e);

            }

        }

        if (loadingView == null) {
            return;
        }
        loadingView.finishLoading();
        // 不是状态码导致的错误再放错误页面
        if (!(e instanceof ErrorCodeException) || !StringUtils.contentEquals(((ErrorCodeException) e).getErrorCode(), "11")){
            loadingView.hideLoading();
        }

        if (showErrorView) {
            loadingView.showError(AppInfo.getContext().getString(R.string.server_err), null);
        }
    }

    protected void handleArchiveException(ArchiveException e) {
    }

    /**
     * Order: the error is logged, then onApiException runs, then the same code and message are
     * passed on as an ApiErrorException.
     */
    protected void handleApiException(ApiException e) {
        Logger.logInfo(e.getCode() + "---" + e.toString());
        onApiException(e);
        handleApiErrorException(new ApiErrorException(e.getCode(), e.getMessage()));
    }

    /**
     * The business-code error of a request (ApiException). Subscribers override this to react to
     * particular codes; nothing happens by default.
     */
    protected void onApiException(ApiException e) {
    }

    protected void handleHttpException(HttpException e) {
        int code = e.code();
        Logger.logInfo("~数据加载失败ヽ(≧Д≦)ノ----" + code);


        // Only a 400 response has its error body parsed, as JSON into CommonErrRes, and the result
        // goes to three hooks in turn. Any other status reports the fixed code 10033 through
        // handleCommonErrRes.
        if (e.code() == HttpURLConnection.HTTP_BAD_REQUEST) {
            try {
                String response = e.response().errorBody().string();
                CommonErrRes commonErrRes = GsonHelper.getGson().fromJson(response, CommonErrRes.class);
                GSLog.info("-handHttpExceptionResponse-> " + GsonHelper.getGson().toJson(commonErrRes));
                handleApiErrorException(new ApiErrorException(commonErrRes.getCode(),commonErrRes.getMsg()));
                handleCommonErrRes(new CommonErrRes(commonErrRes.getCode(),commonErrRes.getMsg()));
                handleNetCommonErrRes(new com.lornelia.cloud.net.response.CommonErrRes(commonErrRes.getCode(),commonErrRes.getMsg()));
            } catch (Exception e1) {
                GSLog.info("--handleHttpException--> e1 "+ e1.getMessage());
                handleApiErrorException((ApiErrorException) null);
            }
        }else {
            handleCommonErrRes(new CommonErrRes(10033,"~请求异常，获取不到数据，请稍后重试。"));
        }
    }
    /**
     * Empty by default. Overrides must accept null, which handleHttpException passes when a 400
     * body cannot be read.
     */
    protected void handleApiErrorException(ApiErrorException apiErrorException){

    }
    protected void handleCommonErrRes(CommonErrRes commonErrRes){

    }
    protected void handleNetCommonErrRes(com.lornelia.cloud.net.response.CommonErrRes commonErrRes){

    }
    /**
     * A result-code error from the server (GatewayApiException). Subscribers override this to react to
     * it; by default it is handled as a gateway error.
     */
    protected void handleResultCodeException(GatewayApiException e) {
        handleGatewayApiException(e);
    }

    protected void handleGatewayApiException(GatewayApiException e) {
        GSLog.info("-handleGatewayApiException-> " + e.getCode() + " " + e.getMessage());
        // Codes 103 to 106 open the quick-login dialog on the current activity, each with its own
        // message source. Code 102 and every other code show a snackbar instead.
        switch (e.getCode()) {
            case 103:
                QuickLoginHelper.showQuickLoginDialog(ActivityLifecycleManager.getInstance().getCurrentActivity(),
                        ResourceUtils.getStringRes(R.string.token_invalid_hint));
                break;
            case 104:
            case 106:
                QuickLoginHelper.showQuickLoginDialog(ActivityLifecycleManager.getInstance().getCurrentActivity(),
                        e.getMessage());
                break;
            // 异地登录
            case 105:
                QuickLoginHelper.showQuickLoginDialog(ActivityLifecycleManager.getInstance().getCurrentActivity(),
                        ResourceUtils.getStringRes(R.string.remote_login_hint));
                break;
            case 102:
                // Falls back to a fixed resource string when the server sent an empty message.
                String msg = StringUtils.isEmpty(e.getMessage()) ? ResourceUtils.getStringRes(R.string.game_is_off_the_shelf) : e.getMessage();
                ToastUtils.showAlertSnackbar(msg);
                break;
            default:
                ToastUtils.showAlertSnackbar(e.getMessage());
                break;
        }
    }


    /**
     * Only code "12" leads to a message. "11" and every other code do nothing here, though onError
     * also checks "11" when deciding whether to hide the loading indicator.
     */
    private void handleResultCodeException(ErrorCodeException e) {
        switch (e.getErrorCode()) {
            case "11":
                break;
            case "12":
                showMessage(true, "~请求异常,获取不到数据,请稍后重试！");
                break;
            default:
                break;
        }
    }

    protected void handleGenericError(Throwable e) {
        if (!(e instanceof JsonParseException)
                && !(e instanceof JSONException)
                && !(e instanceof JsonSyntaxException)
                && !(e instanceof JsonSerializer)
                && !(e instanceof NotSerializableException)
                && !(e instanceof ParseException)
                && !(e instanceof ClassCastException)
                && !(e instanceof MalformedJsonException)
                && !(e instanceof ConnectException)
                && !(e instanceof SSLHandshakeException)
                && !(e instanceof ConnectTimeoutException)
                && !(e instanceof SocketTimeoutException)
                && e instanceof UnknownHostException) {
            String hostMessage = "~无法解析该域名: " + e.getMessage();
        }
        showMessage(false, "网络异常,请检查后重试");
    }

    private void showMessage(boolean isDialog, String message) {
        if (isDialog) {
            if (loading) {
            }
        }
    }

    /**
     * 订阅生命周期结束,取消订阅
     */
    @Override
    protected void onDispose() {
        // Releases the view before the base class finishes disposal; from then on onComplete and
        // the end of onError return early on the null view.
        loadingView = null;
        super.onDispose();
        LogUtil.d("CommonSubscriber","CommonSubscriber onDispose with view = " + loadingView);
    }
}
