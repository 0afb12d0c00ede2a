/*
 * Process-wide singleton that fetches a product's service info and builds or reuses a
 * ConnectController for it, then starts the real-name check and connection. connect and
 * connectWithRent fix some flags and hand off to connectWithOptions, which holds the main logic.
 * serviceConnection, activityKey and productCode are shared state: the fetch callback sets them,
 * and later connect calls and reconnectFloating read them. Request and controller subscriptions
 * are disposed through ActivityMonitor when the activity is destroyed. startRelay is separate: it
 * turns relay server info into a GStreamApp and launches the streaming activity.
 */
package com.lornelia.cloud.components;

import android.app.Activity;
import android.text.TextUtils;

import com.lornelia.base.communication.dlstream.http.GStreamApp;
import com.lornelia.cloud.core.support.monitor.ActivityMonitor;
import com.lornelia.cloud.core.support.monitor.callback.ActivityDestroyCallback;
import com.lornelia.cloud.api.connection.ConnectController;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.log.Logger;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.net.api.BaseApi;
import com.lornelia.cloud.net.api.YunApi;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.net.response.Response;
import com.lornelia.cloud.request.RequestParams;
import com.lornelia.cloud.util.ListUtils;
import com.lornelia.cloud.util.SafeParseUtils;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.cloud.util.UserPrefs;
import com.lornelia.cloud.websocket.DataBean;
import com.lornelia.cloud.wiget.dialog.LoadingDialog;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.lornelia.gamestream.core.utils.GSLog;
import com.lanvivia.voicemodel.model.ServiceState;

import java.util.List;
import java.util.Map;

import io.reactivex.Observable;

public class ServiceHelper {

    private static final String TAG = "ServiceHelper";
    /**
     * Current controller, null until a fetch succeeds; connectWithOptions replaces it on every
     * successful fetch, and reconnectFloating only sets it while it is null.
     */
    private ConnectController serviceConnection;
    private LoadingDialog loadingDialog;
    /**
     * toString() text of the activity the controller was built for; together with productCode it
     * decides whether connectWithOptions reuses serviceConnection.
     */
    private String activityKey;
    private String productCode;

    private ServiceHelper() {

    }

    /**
     * The JVM initializes Holder, and so creates INSTANCE, only on the first getInstance call, and
     * class initialization is thread-safe.
     */
    private static class Holder {
        private static final ServiceHelper INSTANCE = new ServiceHelper();
    }

    public static ServiceHelper getInstance() {
        return Holder.INSTANCE;
    }

    public ConnectController getConnection() {
        return serviceConnection;
    }

    /**
     * All flags are false, so checkRealNameAndConnect gets false, false and setLiveFlag gets
     * false.
     */
    public void connect(Activity activity, String productCode) {
        connectWithOptions(activity, productCode, false, false, false);
    }

    /**
     * isRent is passed as the isRentCon argument, so it reaches only setLiveFlag;
     * checkRealNameAndConnect still receives false for its rent and order-again flags.
     */
    public void connectWithRent(Activity activity, String productCode, boolean isRent) {
        connectWithOptions(activity, productCode, false, false, isRent);
    }

    /**
     * isRent and isOrderAgain go to ConnectController.checkRealNameAndConnect, and isRentCon goes to setLiveFlag.
     * The third connect argument is always false on this path.
     */
    public void connectWithOptions(Activity activity,
                                   String productCode,
                                   boolean isRent,
                                   boolean isOrderAgain,
                                   boolean isRentCon) {
        prepareActivity(activity);
        // Persisted so reconnectFloating can refetch service info while no controller exists.
        SpUtils.putValue("my_current_product_code", productCode);
        // Same activity and product with an existing connection: reuse it
        if (StringUtils.contentEquals(activityKey, activity.toString())
                && StringUtils.contentEquals(productCode, this.productCode)
                && serviceConnection != null) {
            GSLog.info("rent rent connect isRent = " + isRent);
            serviceConnection.checkRealNameAndConnect(isRent, isOrderAgain, false, true);
            return;
        }

        // The activity is identified by its toString() text, and both keys are recorded only
        // when the new controller is created.
        final ConnectController[] created = new ConnectController[1];
        // The keys and controller are assigned only inside onNext, so a second call with the same
        // activity and product fetches again until the first response has arrived.
        io.reactivex.disposables.Disposable disposable = RxResponseUtil.subscribeResponse(fetchServiceInfo(productCode), new CommonSubscriber<ApiResult<ServiceInfo>>() {
            @Override
            public void onNext(ApiResult<ServiceInfo> response) {
                // On an empty response or null value, loading is dismissed and no controller is
                // built; any earlier serviceConnection and keys stay as they were.
                if (response.isEmpty() || response.requireValue() == null) {
                    dismissLoading();
                }else {
                    Logger.logInfo((Object) ("获取到资源了:"+response.requireValue().getProductcode()));
                    serviceConnection = new ConnectController();
                    created[0] = serviceConnection;
                    // Both keys are stored before init, so a later call with the same activity and
                    // product code takes the reuse branch above.
                    ServiceHelper.this.productCode = productCode;
                    activityKey = activity.toString();
                    // Every callback method here is a no-op, and isConnecting always reports
                    // false.
                    serviceConnection.init(activity, productCode, response.requireValue(),new ConnectController.ConnectionCallback() {
                        @Override
                        public void onRelogin() {

                        }

                        @Override
                        public void setState(boolean isReleased, boolean isRestarted) {

                        }

                        @Override
                        public boolean isConnecting() {
                            return false;
                        }
                    });
                    // isRentCon reaches the controller only here, so the reuse branch keeps
                    // whatever live flag the controller was created with.
                    serviceConnection.setLiveFlag(isRentCon);
                    serviceConnection.checkRealNameAndConnect(isRent, isOrderAgain, false, true);
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                dismissLoading();
            }
        });
        // Release the request and connection subscriptions when the activity goes away
        ActivityMonitor.INSTANCE.register(new ActivityDestroyCallback(activity) {
            @Override
            public void onActivityDestroyed(Activity previous, Activity current) {
                // created[0] is still null if the response was empty or never arrived; then only
                // the request subscription is disposed. Otherwise the controller from this call is
                // disposed, even if serviceConnection has since been replaced.
                if (created[0] != null) {
                    created[0].disposeSubscriptions();
                }
                disposable.dispose();
            }
        });
    }

    /**
     * Builds a GStreamApp from the relay's server info, with the inner IP as host and each port
     * string converted by parseIntSafe, then launches GameStreamActivity with it.
     * serviceConnection is not used or changed.
     */
    public void startRelay(Activity activity, DataBean.RelayInfoBean relayInfo) {
        Logger.log(TAG, " relay success prepare connect");
        // The relay info wraps a server-info object, which in turn wraps the RelayServiceInfo that
        // holds the host, ports and session key.
        DataBean.RelayServiceInfo serviceInfo = relayInfo.getServer_info().getServer_info();
        GStreamApp app = new GStreamApp();
        app.setTcpvideoport(SafeParseUtils.parseIntSafe(serviceInfo.getTcpvideoport()));
        app.setSessionKey(serviceInfo.getSession_key());
        app.setHost(serviceInfo.getInnerIp());
        app.setAudioPort(SafeParseUtils.parseIntSafe(serviceInfo.getAudioport()));
        app.setVideoPort(SafeParseUtils.parseIntSafe(serviceInfo.getVideoport()));
        app.setHttpcentport(SafeParseUtils.parseIntSafe(serviceInfo.getHttpcentport()));
        app.setMousePort(SafeParseUtils.parseIntSafe(serviceInfo.getCursorport()));
        app.setTcpvideoport(SafeParseUtils.parseIntSafe(serviceInfo.getTcpvideoport()));
        app.setHttpcentport(SafeParseUtils.parseIntSafe(serviceInfo.getHttpcentport()));
        app.setToolPort(SafeParseUtils.parseIntSafe(serviceInfo.getToolport()));
        GameStreamActivity.launch(activity, app);
    }

    /**
     * Builds signed request parameters and returns the service-info request without subscribing;
     * callers subscribe through RxResponseUtil. visual_group is "1" when UserPrefs.hasAuthority()
     * is true and "2" otherwise.
     */
    public static Observable<Response<ServiceInfo>> fetchServiceInfo(String productCode) {
        Map<String, String> params = RequestParams.of()
                .putParam("op_type", "get_productsInfo")
                .putParam("product_code", productCode)
                .putParam("source", "1")
                .putParam("visual_group", UserPrefs.hasAuthority() ? "1" : "2")
                .getSignedParams();
        return ApiFactory.createApi(YunApi.baseUrl, YunApi.class).getServiceInfo(params);
    }

    private void prepareActivity(Activity activity) {
    }

    /**
     * Dismisses only when a dialog exists and is showing, so calling it repeatedly or with no
     * dialog does nothing.
     */
    public void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Queries the service state for productCode and passes whether the first entry's status
     * differs from 1 to checkRealNameAndConnect as the third flag. An empty product code, an empty
     * list or a null first entry only dismisses loading.
     */
    private void checkServiceState(Activity activity,
                                   String productCode,
                                   boolean isRent,
                                   boolean isOrderAgain) {
        if (TextUtils.isEmpty(productCode)) {
            dismissLoading();
            return;
        }
        // The same "totalControlSecret" key is used to filter these params and is passed to
        // subscribeEncrypted below.
        Map<String, String> params = RequestParams.of()
                .addUserName()
                .putParam("productCode", productCode)
                .putVisitorFlag()
                .getFilteredParams("totalControlSecret");
        io.reactivex.disposables.Disposable disposable = RxResponseUtil.subscribeEncrypted(
                ApiFactory.createApi(BaseApi.baseUrl, BaseApi.class).getServiceState(params),
                new CommonSubscriber<ApiResult<List<ServiceState>>>() {
                    @Override
                    public void onNext(@io.reactivex.annotations.NonNull ApiResult<List<ServiceState>> response) {
                        List<ServiceState> stateList = response.getValue();
                        if (!ListUtils.isListEmpty(stateList)) {
                            ServiceState serviceState = stateList.get(0);
                            if (serviceState != null) {
                                // For example, status 1 passes false as the third flag, while
                                // status 0 or 2 passes true.
                                serviceConnection.checkRealNameAndConnect(isRent,
                                        isOrderAgain,
                                        1 != serviceState.getStatus(), true);
                            } else {
                                dismissLoading();
                            }
                        } else {
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure, loading is dismissed and the error message is shown as a
                        // toast.
                        super.onError(e);
                        dismissLoading();
                        com.lornelia.dlbaselib.util.ToastUtils.showMessage(e.getMessage());
                    }
                },"totalControlSecret"
        );
        // Unlike connectWithOptions, this disposes whichever controller serviceConnection points
        // to when the activity is destroyed.
        ActivityMonitor.INSTANCE.register(new ActivityDestroyCallback(activity) {
            @Override
            public void onActivityDestroyed(Activity previous, Activity current) {
                if (serviceConnection != null) {
                    serviceConnection.disposeSubscriptions();
                }
                disposable.dispose();
            }
        });
    }

    /**
     * Asks a controller to fetch the exit-server message for the floating id stored in
     * preferences. With no controller, it first refetches service info using the persisted product
     * code and builds one. If no product code is stored, it returns without doing anything.
     */
    public void reconnectFloating(Activity activity) {
        String floatingSid = SpUtils.getValue("KEY_FLOATING_C_ID", "");
        String floatingType = SpUtils.getValue("KEY_FLOATING_C_TYPE", "");
        if (serviceConnection == null) {
            String productCode = SpUtils.getValue("my_current_product_code", "");
            if (TextUtils.isEmpty(productCode)) {
                return;
            }
            RxResponseUtil.subscribeResponse(fetchServiceInfo(productCode), new CommonSubscriber<ApiResult<ServiceInfo>>() {
                @Override
                public void onNext(ApiResult<ServiceInfo> response) {
                    if (!response.isEmpty() && response.requireValue() != null) {
                        // activityKey and productCode are not set here, so a later
                        // connectWithOptions call cannot reuse this controller and fetches again.
                        serviceConnection = new ConnectController();
                        serviceConnection.init(activity, productCode, response.requireValue(),new ConnectController.ConnectionCallback() {
                            @Override
                            public void onRelogin() {

                            }

                            @Override
                            public void setState(boolean isReleased, boolean isRestarted) {

                            }

                            @Override
                            public boolean isConnecting() {
                                return false;
                            }
                        });
                        serviceConnection.fetchExitServerMsg(floatingSid);
                    }
                }
            });
            return;
        }
        serviceConnection.fetchExitServerMsg(floatingSid);
    }
}
