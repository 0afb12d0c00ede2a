/*
 * Base presenter that holds the attached view, its Context and lifecycle provider, and adds every
 * Rx subscription it starts to one CompositeDisposable so detachView can clear them together. Each
 * subscribe helper ensures the API is set, then prepareSubscriber may put the view into loading or
 * progress state and hands the view and flags to the CommonSubscriber. The stream is then composed
 * with RxUtil's schedulers, plus handleHttpResult or a supplied transformer for DLApiResponse
 * streams, and added to the composite. attachView must come before any subscribe call, because
 * prepareSubscriber and the network listener use view.
 */
package com.lanvivia.voicemodel.base;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import androidx.fragment.app.Fragment;

import com.lanvivia.voicemodel.callback.IntervalCallback;
import com.lanvivia.voicemodel.callback.SimpleCallback;
import com.lanvivia.voicemodel.client.ApiClient;
import com.lanvivia.voicemodel.component.CommonSubscriber;
import com.lanvivia.voicemodel.event.NetworkStateEvent;
import com.lanvivia.voicemodel.net.api.BaseApi;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.lanvivia.voicemodel.utils.LogUtil;
import com.lanvivia.voicemodel.utils.RxBus;
import com.lanvivia.voicemodel.utils.RxUtil;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

public class RxPresenter<T extends BaseView> implements BasePresenter<T> {

    private static final String TAG = "RxPresenter";
    public static final int MODE_SILENT = 0;
    public static final int MODE_PROGRESS = 1;
    protected T view;
    protected Context context;

    /**
     * Set only when the attached view implements LifecycleProvider; otherwise it stays null.
     */
    protected com.trello.rxlifecycle3.LifecycleProvider lifecycleProvider;

    protected CompositeDisposable compositeDisposable;

    /**
     * When true and needReload is also true, prepareSubscriber puts the view into its loading
     * state before subscribing.
     */
    protected boolean isInitRequest;

    protected BaseApi api;

    public RxPresenter() {
        // Starts with base URL type 0; a later initApi call replaces it, and ensureApi only fills
        // api when it is null, so that choice is kept.
        ensureApi();
    }

    private void initDisposables() {
        // Created lazily and never replaced; disposeAll only clears it, so the same composite
        // serves the next attach.
        if (compositeDisposable == null) {
            compositeDisposable = new CompositeDisposable();
        }
    }

    protected void initApi(int baseUrlType) {
        api = ApiClient.getInstance().getBaseApi(baseUrlType);
    }

    protected <T> void subscribeHttpRequest(Observable<T> observable, CommonSubscriber<T> subscriber) {
        subscribeObservableWithMode(observable, subscriber, MODE_SILENT);
    }

    protected <T> void subscribeAction(Observable<DLApiResponse<T>> observable,
            CommonSubscriber<RespResult<T>> subscriber) {
        ensureApi();
        subscribeApiWithMode(observable, subscriber, MODE_SILENT);
    }

    public void ensureApi() {
        if (api == null) {
            api = ApiClient.getInstance().getBaseApi(0);
        }
    }

    public void registerNetworkListener() {
        subscribeEvent(NetworkStateEvent.class, new Consumer<NetworkStateEvent>() {
            @Override
            public void accept(NetworkStateEvent networkStateEvent) throws Exception {
                // Reloads only when the connection comes back while the view shows its no-network
                // state; needReload is set so the requests from initRequest show loading again.
                if (networkStateEvent.isConnected() && view.isNoNetState()) {
                    needReload = true;
                    view.initRequest();
                }
            }
        });
    }

    @Override
    public void setNeedReload(boolean needReload) {
        this.needReload = needReload;
    }

    /**
     * Starts true; setNeedReload and the network listener are the only writers.
     */
    protected boolean needReload = true; // 有网络的情况下是否执行默认加载

    public void disposeSubscription(Disposable d) {
        // Null or already-disposed handles are ignored.
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }

    protected void disposeAll() {
        if (compositeDisposable != null) {
            LogUtil.d(TAG, "mCompositeDisposable disposable");
            // clear() disposes every member but leaves the composite open for later additions.
            compositeDisposable.clear();
        }
    }

    protected <T> void subscribeApiThrottled(Observable<DLApiResponse<T>> observable,
            CommonSubscriber<RespResult<T>> subscriber) {
        ensureApi();
        prepareSubscriber(MODE_SILENT, subscriber);
        // Drops emissions arriving within 500 ms after one that passed, e.g. items at 0, 200 and
        // 600 ms deliver only 0 and 600.
        Observable<DLApiResponse<T>> throttleFirstObservable = observable.throttleFirst(500, TimeUnit.MILLISECONDS);
        Disposable disposable = throttleFirstObservable.compose(RxUtil.<DLApiResponse<T>>rxSchedulerHelper())
                .compose(RxUtil.<T>handleHttpResult())
                .subscribeWith(subscriber); // 加订阅
        compositeDisposable.add(disposable);
    }

    protected <T> void subscribeApiWithMode(Observable<DLApiResponse<T>> observable,
            CommonSubscriber<RespResult<T>> subscriber, int mode) {
        ensureApi();
        prepareSubscriber(mode, subscriber);

        Disposable disposable = observable.compose(RxUtil.<DLApiResponse<T>>rxSchedulerHelper())
                .compose(RxUtil.<T>handleHttpResult())
                .subscribeWith(subscriber); // 加订阅
        compositeDisposable.add(disposable);
    }

    public T getView() {
        return view;
    }

    protected <T> void subscribeRequest(Observable<DLApiResponse<T>> observable,
            CommonSubscriber<RespResult<T>> subscriber) {
        ensureApi();
        subscribeApiWithMode(observable, subscriber, MODE_SILENT);
    }

    protected void subscribeAction(Consumer<Integer> action, CommonSubscriber<Integer> subscriber) {
        // The action receives the constant 1 once, and the subscriber then gets the same 1.
        Observable<Integer> observable = Observable.just(1).doOnNext(action);
        subscribeObservableWithMode(observable, subscriber, MODE_SILENT);
    }

    protected void subscribeActionWithMode(Consumer<Integer> action, CommonSubscriber<Integer> subscriber, int mode) {
        Observable<Integer> observable = Observable.just(1).doOnNext(action);
        subscribeObservableWithMode(observable, subscriber, mode);
    }

    protected <T> void subscribeObservableWithMode(Observable<T> observable,
            CommonSubscriber<T> subscriber, int mode) {
        ensureApi();
        prepareSubscriber(mode, subscriber);
        compositeDisposable.add(
                observable.compose(RxUtil.<T>rxSchedulerHelper()).subscribeWith(subscriber)); // 加订阅
    }

    /**
     * The supplied transformer takes the place of handleHttpResult for turning DLApiResponse into
     * RespResult.
     */
    protected <T> void subscribeActionWithMode(Observable<DLApiResponse<T>> observable,
            CommonSubscriber<RespResult<T>> subscriber,
            int mode,
            ObservableTransformer<? super DLApiResponse<T>, ? extends RespResult<T>> transformerRespResult) {
        ensureApi();
        prepareSubscriber(mode, subscriber);

        Disposable disposable = observable.compose(RxUtil.<DLApiResponse<T>>rxSchedulerHelper())
                .compose(transformerRespResult)
                .subscribeWith(subscriber); // 加订阅
        compositeDisposable.add(disposable);
    }

    public <U> void subscribeEvent(Class<U> eventType, Consumer<U> onNextAction) {
        ensureApi();
        // Always the non-sticky bus subscription; sticky is reachable only through
        // subscribeEventImpl.
        subscribeEventImpl(eventType, onNextAction, false);
    }

    protected <U> void subscribeEventImpl(Class<U> eventType, Consumer<U> onNextAction, boolean sticky) {
        ensureApi();
        initDisposables();
        if (sticky) {
            compositeDisposable.add(RxBus.getDefault().toObservableSticky(eventType, onNextAction));
        } else {
            compositeDisposable.add(RxBus.getDefault().toDefaultObservable(eventType, onNextAction));
        }
    }

    public void addSubscription(Disposable registerDisposable) {
        initDisposables();
        compositeDisposable.add(registerDisposable);
    }

    private void prepareSubscriber(int mode, CommonSubscriber subscriber) {
        // needReload is not reset here, so every request made while isInitRequest stays true shows
        // loading again.
        if (isInitRequest && needReload) { // 默认执行一次状态加载
            view.stateLoading();
        }
        if (mode == MODE_PROGRESS) {
            view.showProgress();
        }
        initDisposables();
        subscriber.setBaseView(view);
        subscriber.setIsInitRequest(isInitRequest);
        // Defaults to true through isStopProgress, which subclasses may override.
        subscriber.setStopProgress(isStopProgress());
    }

    @Override
    public void attachView(T view) {
        this.view = view;

        // Context comes from an activity view, a fragment's host activity, or a service; any other
        // view type leaves context null.
        if (this.view instanceof Activity){
            this.context = (Activity) this.view;
        } else if (this.view instanceof Fragment){
            this.context = ((Fragment) this.view).getActivity();
        } else if (this.view instanceof android.app.Service){
            this.context = (Service) this.view;
        }

        if (this.view instanceof com.trello.rxlifecycle3.LifecycleProvider) {
            lifecycleProvider = (com.trello.rxlifecycle3.LifecycleProvider) this.view;
        }

        // Each attach registers one network subscription in the composite, and detachView clears
        // it.
        registerNetworkListener();
    }

    public void delay(long delay, final SimpleCallback callback) {
        // Emits once after delay ms; if detachView runs first the pending callback is cleared with
        // the rest.
        Observable<Long> observable = Observable.timer(delay, TimeUnit.MILLISECONDS)
                .compose(RxUtil.<Long>rxSchedulerHelper());
        addSubscription(observable.subscribeWith(new CommonSubscriber<Long>() {
            @Override
            public void onNext(Long aLong) {
                callback.callback();
            }
        }));
    }

    @Override
    public void detachView() {
        this.view = null;
        this.context = null;
        disposeAll();
    }

    @Override
    public void setInitRequest(boolean initRequest) {
        isInitRequest = initRequest;
    }

    protected boolean isStopProgress() {
        return true;
    }

    public Disposable startInterval(long delay, int count, final IntervalCallback callback) {
        // First tick at 0 ms, then every delay ms, stopping after count ticks, e.g. delay 1000 and
        // count 3 emits 0, 1, 2 at 0, 1000 and 2000 ms and then completes.
        Observable<Long> observable = Observable.interval(0, delay, TimeUnit.MILLISECONDS)
                .take(count)
                .compose(RxUtil.<Long>rxSchedulerHelper());
        Disposable disposable = observable.subscribeWith(new CommonSubscriber<Long>() {
            @Override
            public void onNext(Long netScore) {
                callback.next(netScore);
            }

            @Override
            public void onComplete() {
                callback.completed();
            }
        });
        addSubscription(disposable);

        // Returned so the caller can stop the interval early; it is also in the composite, so
        // detachView stops it too.
        return disposable;
    }
}
