/*
 * Coordinates queue waiting as one shared instance: it polls the queue endpoint, keeps a
 * QueueDialog on the top activity in step with the queue position, and forwards numbered states to
 * FloatingService for the floating window. resumeQueue stores the index, assist and overnight
 * flags and fetches statistics, and showFloating then builds or reuses the dialog, starts polling
 * and reports state 103 through finish(false). Polling and checkQueue feed handleQueueInfo, which
 * marks the cached product as queued and pushes the index to the dialog or, via notifyIndex, to
 * the service. finish(true) is the teardown path: it resets started, clears subscriptions and the
 * cached product, and releases the dialog and the activity callback.
 */
package com.lornelia.cloud.app.queuefloating;

import android.app.Activity;

import com.lornelia.cloud.R;
import com.lornelia.cloud.api.connection.BcApi;
import com.lornelia.cloud.api.connection.ConnectController;
import com.lornelia.cloud.bean.Products;
import com.lornelia.cloud.bean.ServiceInfo;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.components.DalongApplication;
import com.lornelia.cloud.dialog.QueueDialog;
import com.lornelia.cloud.support.ActivityLifecycleManager;
import com.lornelia.cloud.core.support.monitor.ActivityMonitor;
import com.lornelia.cloud.core.support.monitor.callback.ActivityDestroyCallback;
import com.lornelia.cloud.data.io.connection.DurationAndBeanRes;
import com.lornelia.cloud.data.io.connection.QueueInfoRes;
import com.lornelia.cloud.event.ProductInQueueEvent;
import com.lornelia.cloud.log.Logger;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.net.response.Response;
import com.lornelia.cloud.error.ApiException;
import com.lornelia.cloud.util.ApiProvider;
import com.lornelia.cloud.util.EventTracker;
import com.lornelia.cloud.util.PartnerManager;
import com.lornelia.cloud.util.ResourceUtils;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.RxResponseUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.cloud.util.StringUtils;
import com.lornelia.dlbaselib.util.JsonUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;

import org.jetbrains.annotations.NotNull;

import retrofit2.HttpException;

public class QueueFloatingManager {

    /**
     * volatile is required by the double-checked locking in getInstance, so no thread sees a
     * half-built instance.
     */
    private static volatile QueueFloatingManager instance;

    /**
     * Filled lazily by queryQueueInfo and reused after that.
     */
    private BcApi api;
    /**
     * Totals copied from the latest statistics response and pushed into a showing dialog.
     */
    int totalBeans;
    int totalDuration;
    /**
     * True from startPolling until finish(true); it gates a second polling stream, notifyIndex,
     * refreshDialog and the dialog result listener.
     */
    private boolean started;
    /**
     * Set only by onForceExit so that finish(true) leaves the floating service running after state
     * 105; every finish pass resets it.
     */
    private boolean exiting;
    /**
     * Whether the service has received the first command 102; later index changes go out as 104
     * instead. Every finish call clears it.
     */
    private boolean notified;
    /**
     * Last value applied by setInQueue, so repeating the same value does not repost the product
     * event.
     */
    private boolean inQueue;

    private QueueDialog dialog;
    private boolean queueAssist;
    /**
     * String form of the activity the dialog was created on, compared by isSameActivity.
     */
    private String activityName;

    private ActivityDestroyCallback activityListener;
    private final CompositeDisposable disposables;
    /**
     * Last known queue position as text; it stays empty until a position arrives.
     */
    private String index = "";
    DurationAndBeanRes statistics;
    /**
     * Set from outside; onResume uses it to rebuild the dialog, and showFloating clears it.
     */
    private boolean resumePending;

    /**
     * Passed to dialog.setSkipQueue when the dialog is filled.
     */
    boolean overnight = false;

    private QueueFloatingManager() {
        disposables = new CompositeDisposable();

    }

    /**
     * Used when a poll reports no queue: stopQueue runs 10 seconds later. The timer sits in
     * disposables, so a finish(true) before then cancels it.
     */
    private void scheduleRetry() {
        Logger.log("", "");
        disposables.add(Observable.timer(10, TimeUnit.SECONDS)
                .compose(RxResponseUtil.schedulerTransformer())
                .subscribe(tick -> stopQueue()));
    }

    /**
     * Double-checked locking: the lock is taken only while no instance exists, and the second null
     * check stops two threads from each creating one.
     */
    public static QueueFloatingManager getInstance() {
        if (instance == null) {
            synchronized (QueueFloatingManager.class) {
                if (instance == null) {
                    instance = new QueueFloatingManager();
                }
            }
        }
        return instance;
    }

    /**
     * Shows the floating dialog only when the response carries a value; errors go to the base
     * subscriber and no dialog is shown.
     */
    private void fetchStatistics() {
        RxResponseUtil.subscribeResponse(ApiProvider.INSTANCE.getBcApi().getStatisticalTotal(),
                new CommonSubscriber<ApiResult<DurationAndBeanRes>>() {

                    @Override
                    public void onNext(@NonNull ApiResult<DurationAndBeanRes> durationAndBeanResApiResult) {
                        if (durationAndBeanResApiResult.requireValue() != null) {
                            statistics = durationAndBeanResApiResult.requireValue();
                            //再显示
                            showFloating(statistics);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);

                    }

                });
    }

    private boolean isDialogShowing() {
        return dialog != null && dialog.isShowing();
    }

    /**
     * The interval first fires after 10 seconds and then every 10 seconds, and each tick sends a
     * fresh queryQueueInfo request. The started guard keeps a second call from opening a parallel
     * stream.
     */
    private void startPolling() {
        Logger.log("", "");
        if (started) return;
        started = true;
        disposables.add(RxResponseUtil.subscribeResponse(Observable.interval(10, 10, TimeUnit.SECONDS).flatMap(i -> queryQueueInfo()),
                new CommonSubscriber<ApiResult<QueueInfoRes>>() {

                    @Override
                    public void onNext(ApiResult<QueueInfoRes> queueInfoResApiResult) {
                        // An empty result or in_queue false does not stop at once; it schedules a
                        // stop 10 seconds later.
                        if (!queueInfoResApiResult.isEmpty() && queueInfoResApiResult.requireValue().getIn_queue()) {
                            handleQueueInfo(queueInfoResApiResult.requireValue().getQueue_info());
                        } else {
                            Logger.log("", "");
                            scheduleRetry();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Any error ends the interval stream, so the queue is torn down instead of
                        // leaving a dead poller.
                        stopQueue();
                        EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.wait_in_line),"",e.getMessage());
                    }
                }));
    }

    /**
     * clear rather than dispose keeps the composite usable, so a later startPolling or checkQueue
     * can add subscriptions again.
     */
    private void disposeAll() {
        if (disposables != null) disposables.clear();
    }

    /**
     * With exiting set, finish(true) skips stopQueueService, so the 105 state just sent stays with
     * the service. When polling never started, finish takes its not-started branch, which stops
     * the service anyway.
     */
    public void onForceExit() {
        Logger.log("", "");
        exiting = true;
        if (started) notifyState(105);
        stopQueue();
    }

    public Observable<Response<QueueInfoRes>> queryQueueInfo() {
        if (api == null) {
            api = ApiProvider.INSTANCE.getBcApi();
        }
        return api.queueInfo(PartnerManager.buildPartnerParamString());
    }

    /**
     * Reads the product saved by beginQueue; callers treat the result as possibly null.
     */
    public Products getCachedProducts() {
        String products = SpUtils.getValue("", "");
        return JsonUtils.fromJsonOrNull(products, Products.class);
    }

    //显示游戏时长和陪玩的金豆数量
    public void refreshStatistics() {
        // Unlike fetchStatistics, this only updates a dialog that is already showing and never
        // creates or shows one.
        RxResponseUtil.subscribeResponse(ApiProvider.INSTANCE.getBcApi().getStatisticalTotal(),
                new CommonSubscriber<ApiResult<DurationAndBeanRes>>() {

                    @Override
                    public void onNext(@NonNull ApiResult<DurationAndBeanRes> durationAndBeanResApiResult) {
                        if (durationAndBeanResApiResult.requireValue() != null) {
                            statistics =durationAndBeanResApiResult.requireValue();
                            totalDuration = QueueFloatingManager.this.statistics.getTotal_duration();
                            totalBeans = QueueFloatingManager.this.statistics.getTotal_bean();
                            updateDuration(totalDuration);
                            updateBeans(totalBeans);
                        }
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        super.onError(throwable);
                    }

                });
    }

    /**
     * It does not show the dialog itself: notifyIndex returns early while the dialog is showing,
     * so the index reaches the floating service only when the dialog is hidden, and a visible
     * dialog just has its queue timer stopped.
     */
    public void showDialog() {
        updateIndex(index);
        if (isDialogShowing()) {
            dialog.stopQueueTimer();
        }
    }

    public void refreshDialog() {
        // Only while started: it reruns the full resume with the stored index and flags, which
        // refetches statistics and shows the dialog again.
        if (started) {
            //刷新游戏时长与金币数量；刷新排队时长与排队人数
            resumeQueue(index, queueAssist, overnight);
        }
    }

    public void onResume() {
        if (resumePending) {
            refreshDialog();
        }
    }

    private void updateDuration(int duration) {
        if (isDialogShowing()) {
            dialog.setDuration(duration);
        }
    }

    /**
     * When no product is cached, nothing is posted and the cache is not cleared. Leaving the queue
     * clears the cached product through beginQueue(null, false).
     */
    private void setInQueue(boolean inQueue) {
        if (this.inQueue == inQueue) return;
        this.inQueue = inQueue;
        Products cachedProducts = getCachedProducts();
        if (cachedProducts == null) return;
        cachedProducts.setInQueue(inQueue);
        RxEventBus.getInstance().post(new ProductInQueueEvent(cachedProducts));
        if (!inQueue) {
            beginQueue(null, false);
        }
    }

    private void updateIndex(String index) {
        notifyIndex(index, null, false);
    }

    public void setResumePending(boolean resumePending) {
        this.resumePending = resumePending;
    }

    private void updateBeans(int totalBeans) {
        if (isDialogShowing()) {
            dialog.setBean(totalBeans);
        }
    }

    /**
     * The previous callback is unregistered first, so at most one callback from this manager is
     * registered at a time.
     */
    private void registerActivityListener(Activity topActivity) {
        if (activityListener != null) {
            ActivityMonitor.INSTANCE.unregisterActivityCallback(activityListener);
        }

        activityListener = new ActivityDestroyCallback(topActivity) {

            @Override
            public void onActivityStart(Activity activity) {
                if (isDialogShowing()) {
                    // finish(false) only sends state 103; it does not tear the queue down.
                    finish(false);
                }
            }

            @Override
            public void onActivityStop(Activity activity) {
                // checkForNotified is true, so the current index reaches the service even while
                // the dialog is showing.
                notifyIndex(index, null, true);
            }
        };
        ActivityMonitor.INSTANCE.registerActivityCallback(activityListener);
    }

    public void checkQueue() {
        // A one-shot query, unlike the repeating poll in startPolling.
        disposables.add(RxResponseUtil.subscribeResponse(queryQueueInfo(), new CommonSubscriber<ApiResult<QueueInfoRes>>() {

            @Override
            public void onNext(@NotNull ApiResult<QueueInfoRes> queueInfoResApiResult) {
                // Treated as not queued when the result is empty or its value says in_queue is
                // false; the cached flag is cleared and everything is torn down.
                if (queueInfoResApiResult.isEmpty() || queueInfoResApiResult.requireValue() != null && !queueInfoResApiResult.requireValue().getIn_queue()) {
                    //不在排队状态上
                    Logger.log("", "");
                    setInQueue(false);
                    stopQueue();
                } else {
                    // Does nothing if polling already runs, then applies this response right away
                    // instead of waiting 10 seconds for the first tick.
                    startPolling();
                    handleQueueInfo(queueInfoResApiResult.requireValue().getQueue_info());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                EventTracker.trackApplicationError(ResourceUtils.getStringRes(R.string.wait_in_line),"",e.getMessage());
            }

            @Override
            protected void onApiException(ApiException e) {
                super.onApiException(e);
                Logger.log("",e.getMessage() + "");
            }

            @Override
            protected void handleHttpException(HttpException e) {
                super.handleHttpException(e);
                Logger.log("",e.getMessage() + "");
            }

        }));
    }

    public void stopQueue() {
        finish(true);
    }

    private void handleQueueInfo(QueueInfoRes.QueueInfoResponse queueInfo) {
        if (queueInfo == null)
            return;
        Logger.log("", queueInfo.getIndex() + "");
        setInQueue(true);
        // The service gets the index when the dialog is hidden or belongs to another activity. For
        // example, a dialog shown on activity A while B is current sends the index and vip to the
        // floating window.
        if (!isDialogShowing() || !isSameActivity(ActivityMonitor.INSTANCE.currentActivity())) {
            notifyIndex(queueInfo.getIndex() + "", queueInfo.getVip() + "", true);
        }
        if (isDialogShowing()) {
            showIndex(queueInfo.getIndex() + "");
            // Only a queue_assist value of 1 turns assist on; any other value turns it off.
            setQueueAssist(queueInfo.getQueue_assist() == 1);
        }
    }


    public void setQueueAssist(boolean isQueueAssist) {
        this.queueAssist = isQueueAssist;
        if (isDialogShowing()) {
            dialog.setQueueAssist(isQueueAssist);
        }
    }

    public void dismissDialog() {
        if (isDialogShowing() && dialog != null)
            dialog.dismiss();
    }

    public void hideDialog() {
        if (isDialogShowing()) {
            dialog.dismiss();
        }
    }

    private void notifyState(int state) {
        sendState(state, null);
    }

    private boolean isSameActivity(Activity activity) {
        // Activities are matched by their string form captured when the dialog was created, not by
        // reference.
        return StringUtils.contentEquals(String.valueOf(activity), activityName);
    }

    /**
     * For example, while started with the dialog hidden, notified false and floating permission
     * granted, a call sends state 102 with index and vip and sets notified; the next call with "5"
     * sends 104 with "5". Without permission nothing is sent, but the index is still stored.
     */
    private void notifyIndex(String index, String vip, boolean checkForNotified) {
        if (!started) return;
        if (isDialogShowing() && !checkForNotified)
            return;

        this.index = index;
        if (notified) {
            sendState(104, this.index);
        } else {
            if (ConnectController.Companion.hasFloatingPermission(DalongApplication.getInstance())) {
                Logger.log("", "");
                notified = true;
                sendFloatingCommand(102, index, vip);
            }
        }
    }

    /**
     * Sends at most once until finish clears notified.
     */
    public void notifyOnce(int state) {
        if (!notified) {
            notified = true;
            notifyState(state);
        }
    }

    /**
     * Updates the number in place on a visible dialog; otherwise it goes through showDialog, which
     * forwards the index to the service.
     */
    private void showIndex(String index) {
        this.index = index;
        if (!isDialogShowing()) {
            showDialog();
        } else {
            dialog.setQueueNumber(this.index);
        }
    }

    /**
     * notified is reset on every call, so the next index goes out as a fresh 102.
     */
    public void finish(boolean finishFloat) {
        notified = false;
        // Nothing was polling: only the cached product is cleared and the service stopped.
        if (!started) {
            Logger.log("", "");
            beginQueue(null, false);
            FloatingService.stopQueueService();
            exiting = false;
            return;
        }

        if (finishFloat) {
            Logger.log("", "");
            setInQueue(false);
            started = false;

            disposeAll();
            dismissDialog();

            if (!exiting) {
                FloatingService.stopQueueService();
            }

            dialog = null;
            ActivityMonitor.INSTANCE.unregisterActivityCallback(activityListener);
            activityListener = null;
            exiting = false;
        } else {
            notifyState(103);
        }
    }

    /**
     * A null serviceInfo clears the cached product. Otherwise an existing cached product is kept
     * and the new one is not stored.
     */
    public void beginQueue(ServiceInfo serviceInfo, boolean overnightQueue) {
        if (serviceInfo == null)
        {
            //清除本地缓存排队信息
            SpUtils.putValue("","");
            return;
        }
        //查询排队信息
        Products products = getCachedProducts();
        if (products != null) return;
        products = new Products();
        products.setShowOvernight(overnightQueue);

        // Falls back to the numeric product id as text, e.g. a blank productcode with productId 12
        // gives "12".
        products.setProductcode(StringUtils.isBlank(serviceInfo.getProductcode()) ? (serviceInfo.getProductId() + "") : serviceInfo.getProductcode());
        products.setName(serviceInfo.getName());
        products.setInQueue(true);
        if (serviceInfo.getExtra_configure() != null) {
            Products.ExtraConfigureBean extra_configure =
                new Products.ExtraConfigureBean(serviceInfo.getExtra_configure().getTitle_color());
            products.setExtra_configure(extra_configure);
        }
        products.setPic_service_main(serviceInfo.getPic_service_main());
        String json = JsonUtils.toJson(products);
        SpUtils.putValue("", json);

        Logger.log("", json + "");
    }
    /**
     * 恢复排队状态下的悬浮与动画
     *  @param index 排队位置
     * @param queueAssist 是否排队加速
     */
    public void resumeQueue(String index, boolean queueAssist, boolean overnight) {
        this.queueAssist = queueAssist;
        this.index = index;
        this.overnight = overnight;
        fetchStatistics();
    }

    /**
     * Nothing happens when no activity is on top, and resumePending then stays set for a later
     * onResume.
     */
    private void showFloating(DurationAndBeanRes statistics) {
        Activity topActivity = ActivityLifecycleManager.getInstance().getCurrentActivity();
        if (topActivity == null) return;
        resumePending = false;
        // A new dialog is built when the top activity differs from the stored one or no dialog
        // exists yet; otherwise the old one is reused.
        if (!isSameActivity(topActivity) || dialog == null) {
            activityName = topActivity.toString();
            createDialog(topActivity);
        }
        registerActivityListener(topActivity);
        // Starting here marks the product queued and starts polling, so started is true by the
        // finish(false) below.
        if (!started) {
            setInQueue(true);
            startPolling();
        }
        dialog.show();
        if (statistics != null) {
            totalBeans = statistics.getTotal_bean();
            totalDuration = statistics.getTotal_duration();
            showIndex(this.index);
            setQueueAssist(queueAssist);
            updateDuration(totalDuration);
            updateBeans(totalBeans);
            if (isDialogShowing()) {
                dialog.cancelQueue();
                dialog.stopQueueTimer();
                dialog.setSkipQueue(overnight);
            }
            // Because started is true at this point, this sends state 103 rather than taking the
            // not-started branch.
            finish(false);
        }

    }

    private void createDialog(Activity topActivity) {
        // The old dialog's listener is detached so its results stop reaching this manager.
        if (isDialogShowing()) {
            dialog.dismiss();
            dialog.setResultListener(null);
        }
        dialog = new QueueDialog(topActivity);
        dialog.setResultListener(new QueueDialog.ResultListener() {

            @Override
            public void onResult(int state) {
                // Results are ignored once the queue has finished; state 1 opens the cancel
                // prompt, and any other state connects.
                if (!started) return;

                if (state == 1) {
                    ConnectController.getInstance().showCancelQueueDialog(topActivity);
                    showDialog();
                } else {
                    ConnectController.getInstance().connect();
                }
            }
        });
    }

    private void sendState(int state, String msg) {
        sendFloatingCommand(state, msg, null);
    }

    /**
     * Every outgoing state, with its optional index and vip, goes through
     * FloatingService.startQueueService.
     */
    private void sendFloatingCommand(int state, String index, String vip) {
        FloatingService.startQueueService(state, index, vip);
    }
}
