/*
 * Polls the queue-info API every 10 seconds, starting at once, and reflects each result in a
 * floating queue indicator. startInterval first stops any earlier poll and captures the current
 * generation. Each tick builds signed params, runs a blocking Retrofit call and emits either the
 * response data or an empty QueueInfo. onNext shows the floating view on the first in-queue result
 * of a poll, then forwards later positions to the WebSocket handler. stopInterval bumps the
 * generation, disposes the subscription and cancels the in-flight call, and the generation checks
 * make ticks from a stopped poll do nothing.
 */
package com.lornelia.cloud.components;

import com.lornelia.base.communication.websocket.WebSocketClientWrapper;
import com.lornelia.base.components.AppInfo;
import com.lornelia.cloud.app.queuefloating.QueueFloatingProxy;
import com.lornelia.cloud.bean.QueueInfo;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lornelia.cloud.mode.ApiResponse;
import com.lornelia.cloud.mode.RetrofitUtil;
import com.lornelia.cloud.util.SpUtils;
import com.lornelia.dlbaselib.util.AuthUtil;
import com.lornelia.dlbaselib.util.CryptoUtil;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 实时获取排队信息
 */
public class QueryQueueInfo {

    /**
     * Message fed to the WebSocket handler; %d takes the queue number, so 3 gives an order of "3".
     */
    private static final String QUEUE_MESSAGE = "{\"data\":{\"package\":{\"data\":{\"order\":\"%d\"},\"type\":\"queueing_order\"}}}";
    /**
     * Holds the latest request so stopInterval can cancel it.
     */
    private Call<ApiResponse<QueueInfo>> mCall;
    private Disposable mDisposable;
    /**
     * Stays false until an in-queue result arrives in the current poll; onNext uses it to choose
     * between showing the view and sending an update.
     */
    private boolean mIsInterval;
    /**
     * Incremented by each stopInterval; a poll keeps the value it started with and ignores its own
     * work once the two differ.
     */
    private int mGeneration;

    private QueryQueueInfo() {
    }

    /**
     * The instance is created when getInstance first touches this holder, and class initialization
     * runs that creation once.
     */
    private static class QueryQueueInfoHolder {
        private static QueryQueueInfo sInstance = new QueryQueueInfo();
    }

    public static QueryQueueInfo getInstance() {
        return QueryQueueInfoHolder.sInstance;
    }

    public synchronized void startInterval() {
        LogUtil.d("开始了");
        // Stopping first means a second start replaces a running poll instead of adding one, and
        // the bumped generation is what gets captured next.
        stopInterval();
        final int generation = mGeneration;

        // interval emits on the computation scheduler, so call.execute blocks that thread, not the
        // caller's.
        Observable.interval(0, 10, TimeUnit.SECONDS)
                .flatMap(new Function<Long, ObservableSource<QueueInfo>>() {
                    @Override
                    public ObservableSource<QueueInfo> apply(Long tick) throws Exception {
                        Map<String, String> params = new HashMap<>();
                        params.put("uname",SpUtils.get(AppInfo.getContext(), "UserPhoneNum",""));
                        // auth is the MD5 of a value derived from the map, which at this point
                        // holds only uname.
                        params.put("auth", CryptoUtil.MD5(AuthUtil.getAuth(params)));
                        Call<ApiResponse<QueueInfo>> call = RetrofitUtil.createApi().getQueueInfo(params);
                        // Checking and storing under the same lock as stopInterval keeps a stopped
                        // poll from installing a call after the cancel has run.
                        synchronized (QueryQueueInfo.this) {
                            if (generation != mGeneration) {
                                return Observable.empty();
                            }
                            mCall = call;
                        }
                        // While subscribed, an exception thrown here ends the stream, and onError
                        // then dismisses the floating view.
                        Response<ApiResponse<QueueInfo>> response = call.execute();
                        if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                            return Observable.just(response.body().getData());
                        }
                        // A failed or empty response still emits a default QueueInfo, so the
                        // stream keeps going instead of erroring.
                        return Observable.just(new QueueInfo());

                    }
                })
                .subscribe(new Observer<QueueInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so stopInterval can end the polling.
                        mDisposable = d;
                    }

                    @Override
                    public void onNext(QueueInfo info) {
                        LogUtil.d(info.getQueue_num());
                        boolean first;
                        synchronized (QueryQueueInfo.this) {
                            if (generation != mGeneration) {
                                return;
                            }
                            // Reading first and setting the flag in one locked step means only one
                            // in-queue result per poll shows the view.
                            first = !mIsInterval;
                            if (info.isIn_queue()) {
                                mIsInterval = true;
                            }
                        }
                        if (info.isIn_queue()) {
                            if (first) {
                                QueueFloatingProxy.getInstance().showFloating("" + info.getQueue_num(), "" + info.getVip());
                            } else {
                                // Later updates are skipped while no handler stub is registered.
                                if (WebSocketClientWrapper.getInstance().getWebSocketHandleStub() != null) {
                                    try {
                                        WebSocketClientWrapper.getInstance().getWebSocketHandleStub().handleMessage(null, String.format(QUEUE_MESSAGE, info.getQueue_num()));
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        } else {
                            // Polling continues after this, and mIsInterval stays true, so a later
                            // in-queue result sends an update rather than showing the view again.
                            QueueFloatingProxy.getInstance().dismissFloating();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        QueueFloatingProxy.getInstance().dismissFloating();
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    public synchronized void stopInterval() {
        LogUtil.d("停止了");
        mGeneration++;
        mIsInterval = false;
        if (mDisposable != null && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        if (mCall != null && !mCall.isCanceled()) {
            mCall.cancel();
            mCall = null;
        }
    }


}
