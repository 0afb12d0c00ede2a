/*
 * Base for presenters. It holds the attached view and its activity, builds the network API clients
 * on demand, and puts every request, timer, permission request and event-bus subscription into one
 * CompositeDisposable. Each subscribe method first calls prepareRequest, which creates that
 * container if needed and gives the subscriber the view and the loading flags. It then applies the
 * shared scheduler transformer and adds the result to the container. attachView must come before
 * any request, because prepareRequest and the network listener both read view. detachView clears
 * the container, so nothing more is delivered to a detached screen.
 */
package com.lornelia.cloud.core.base;

import android.app.Activity;
import androidx.fragment.app.Fragment;

import com.lornelia.cloud.api.connection.BcApi;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.event.NetworkStateEvent;
import com.lornelia.cloud.log.Logger;
import com.lornelia.cloud.mode.ApiFactory;
import com.lornelia.cloud.mvp.support.callback.CallbackAction;
import com.lornelia.cloud.mvp.support.callback.IntervalCallback;
import com.lornelia.cloud.mvp.support.callback.LoginCallback;
import com.lornelia.cloud.mvp.view.BaseView;
import com.lornelia.cloud.net.api.BaseApi;
import com.lornelia.cloud.net.api.BusinessCenterApi;
import com.lornelia.cloud.net.api.ErrApi;
import com.lornelia.cloud.net.api.EssApi;
import com.lornelia.cloud.net.api.GatewayApi;
import com.lornelia.cloud.net.api.LogApi;
import com.lornelia.cloud.net.api.YunApi;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.net.response.Response;
import com.lornelia.cloud.util.ApiProvider;
import com.lornelia.cloud.util.RxEventBus;
import com.lornelia.cloud.util.RxResponseUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

public class BasePresenter<T extends BaseView> implements IBasePresenter<T> {

    /**
     * Created lazily by initDisposables. disposeAll uses clear rather than dispose, so the same
     * container keeps accepting subscriptions after a detach and a later attach.
     */
    protected CompositeDisposable disposables;
    /**
     * Each API client below is cached in this presenter after its getter is first called. ErrApi
     * and LogApi are not cached and are rebuilt on every call.
     */
    private BaseApi baseApi;
    private YunApi yunApi;
    private GatewayApi gatewayApi;
    protected Activity viewActivity;
    private EssApi essApi;
    private BusinessCenterApi businessCenterApi;

    private BcApi bcApi;
    public T view;
    /**
     * Gate for the page-wide loading view in prepareRequest. A page can switch it off, as
     * refreshData does for pull-to-refresh, and the network listener switches it back on before
     * re-requesting.
     */
    protected boolean loadingEnabled = true;
    /**
     * Set through setLoading. prepareRequest passes it to each subscriber as the show-error-view
     * flag, and shows the page-wide loading view only when this and loadingEnabled are both true.
     */
    protected boolean loading;


    private void initDisposables() {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
    }

    protected BaseApi getBaseApi() {
        if (baseApi == null) {
            baseApi = ApiFactory.createApi(BaseApi.baseUrl, BaseApi.class);
        }
        return baseApi;
    }

    /**
     * Taken from the shared ApiProvider instance instead of being built with ApiFactory, then
     * cached here.
     */
    protected BcApi getBcApi(){
        if (bcApi == null){
            bcApi = ApiProvider.instance.getBcApi();
        }
        return bcApi;
    }

    protected BusinessCenterApi getBusinessCenterApi() {
        if (businessCenterApi == null) {
            businessCenterApi = ApiFactory.createApi(BusinessCenterApi.businessCenterBaseUrl, BusinessCenterApi.class);
        }
        return businessCenterApi;
    }

    protected ErrApi getErrApi() {
        return ApiFactory.createApi(ErrApi.errBaseUrl, ErrApi.class);
    }

    protected EssApi getEssApi() {
        if (essApi == null) {
            essApi = ApiFactory.createApi(EssApi.essBaseUrl, EssApi.class);
        }
        return essApi;
    }

    protected GatewayApi getGatewayApi() {
        if (gatewayApi == null) {
            gatewayApi = ApiFactory.createApi(GatewayApi.baseUrl, GatewayApi.class);
        }
        return gatewayApi;
    }

    protected LogApi getLogApi() {
        return ApiFactory.createApi(LogApi.logBaseUrl, LogApi.class);
    }

    protected YunApi getYunApi() {
        if (yunApi == null) {
            yunApi = ApiFactory.createApi(YunApi.baseUrl, YunApi.class);
        }
        return yunApi;
    }

    /**
     * Listens for network-state events. When the network is available and the view reports loading
     * state 4, loading is re-enabled and the view's first request runs again. This subscription is
     * cleared with the others in detachView.
     */
    public void registerRxBus() {
        subscribeEvent(NetworkStateEvent.class, (Consumer<NetworkStateEvent>) event -> {
            if (event.isAvailable() && view.getLoadingState() == 4) {
                loadingEnabled = true;
                view.initRequest();
            }
        });
    }

    protected void disposeAll() {
        if (disposables != null) {
            disposables.clear();
        }
    }

    @Override
    public void attachView(T view) {
        this.view = view;
        // viewActivity stays null when the view is neither an Activity nor a Fragment, or when the
        // fragment has no activity yet. requestPermission then logs and does nothing.
        if (view instanceof Activity) {
            viewActivity = (Activity) view;
        } else if (view instanceof Fragment) {
            viewActivity = ((Fragment) view).getActivity();
        }
        registerRxBus();
    }

    /**
     * 通用网络请求
     *
     * @param observable 被观察者
     * @param subscriber 观察者
     */
    protected <T> void subscribeResponse(Observable<Response<T>> observable, CommonSubscriber<ApiResult<T>> subscriber) {
        subscribeResponse(observable, subscriber, false);
    }

    protected <T> void subscribeResponse(Observable<Response<T>> observable, CommonSubscriber<ApiResult<T>> subscriber, boolean isShow) {
        // prepareRequest must come first, because it creates disposables on first use and
        // configures the subscriber before the transformers that receive it start the request.
        prepareRequest(isShow, subscriber);
        // toApiResultObserved turns the Response stream into the ApiResult values the subscriber
        // takes.
        disposables.add(observable
                .compose(RxResponseUtil.schedulerTransformer())
                .compose(RxResponseUtil.toApiResultObserved(subscriber))
                .subscribeWith(subscriber));
    }

    /** The name the screens' presenters call subscribeResponse by. */
    protected <T> void addSubscribe(Observable<Response<T>> observable, CommonSubscriber<ApiResult<T>> subscriber) {
        subscribeResponse(observable, subscriber);
    }

    /** The name the screens' presenters call subscribeObservable by, with the loading flag. */
    protected <T> void addSubscribe(Observable<T> observable, CommonSubscriber<T> subscriber, boolean isShow) {
        subscribeObservable(observable, subscriber, isShow);
    }

    /** The name the screens' presenters call subscribeResponse by. */
    protected <T> void addHttpSubscribe(Observable<Response<T>> observable, CommonSubscriber<ApiResult<T>> subscriber) {
        subscribeResponse(observable, subscriber);
    }

    protected void subscribeAction(Consumer<Integer> action, CommonSubscriber<Integer> subscriber, boolean isShow) {
        // The action runs as a side effect of a single emission of 1. This sends it through the
        // same scheduler transformer as a request, and the subscriber's onNext gets 1 once the
        // action finishes.
        Observable<Integer> observable = Observable.just(1).doOnNext(action);
        subscribeObservable(observable, subscriber, isShow);
    }

    protected void subscribeAction(Consumer<Integer> action, CommonSubscriber<Integer> subscriber) {
        subscribeAction(action, subscriber, false);
    }

    @Override
    public void setLoadingEnabled(boolean loadingEnabled) {
        this.loadingEnabled = loadingEnabled;
    }

    /**
     * 通用网络请求
     *
     * @param observable 被观察者
     * @param subscriber 观察者
     */
    protected <T> void subscribeObservable(Observable<T> observable, CommonSubscriber<T> subscriber) {
        subscribeObservable(observable, subscriber, false);
    }

    protected <T> void subscribeObservable(Observable<T> observable, CommonSubscriber<T> subscriber, boolean isShow) {
        prepareRequest(isShow, subscriber);
        disposables.add(observable.compose(RxResponseUtil.schedulerTransformer())
                .subscribeWith(subscriber));
    }


    protected <T> void subscribeEncrypted(Observable<BaseEncryptData> observable, CommonSubscriber<ApiResult<T>> subscriber, String privateKey) {
        subscribeEncrypted(observable, subscriber, privateKey, false);
    }

    protected <T> void subscribeEncrypted(Observable<BaseEncryptData> observable, CommonSubscriber<ApiResult<T>> subscriber, String privateKey, boolean isLoading) {
        prepareRequest(isLoading, subscriber);
        // decryptTransformObserved uses privateKey to turn each BaseEncryptData into the
        // ApiResult<T> the subscriber takes. Like the other request paths, the subscription is
        // kept in disposables.
        disposables.add(observable
                .compose(RxResponseUtil.schedulerTransformer())
                .compose(RxResponseUtil.decryptTransformObserved(privateKey, subscriber))
                .subscribeWith(subscriber));
    }

    /**
     * 订阅RxBus事件
     *
     * @param eventType Class<U>
     * @param action    Consumer<U>
     */
    public <U extends Object> void subscribeEvent(Class<U> eventType, Consumer<U> action) {
        subscribeEvent(eventType, action, false);
    }

    public <U extends Object> void subscribeEvent(Class<U> eventType, Consumer<U> action, boolean ifFillCache) {
        initDisposables();
        // true picks the event bus's sticky subscription and false the plain one. Both are cleared
        // with the rest in disposeAll.
        if (ifFillCache) {
            disposables.add(RxEventBus.getInstance().subscribeSticky(eventType, action));
        } else {
            disposables.add(RxEventBus.getInstance().subscribe(eventType, action));
        }
    }

    /**
     * 申请权限
     */
    public void requestPermission(LoginCallback callback, String... permissions) {
        // With no activity the permission request is skipped and callback is never called.
        if (viewActivity == null) {
            Logger.logInfo((Object) "权限请求时activity为空");
            return;
        }
        addDisposable(new RxPermissions(viewActivity)
                .request(permissions)
                .subscribeWith(new CommonSubscriber<Boolean>() {
                    @Override
                    public void onNext(Boolean granted) {
                        // callback may be null, in which case the permission result is dropped.
                        if (callback != null) {
                            callback.callback(granted);
                        }
                    }
                }));
    }


    public void addDisposable(io.reactivex.disposables.Disposable disposable) {
        initDisposables();
        disposables.add(disposable);
    }

    private void prepareRequest(boolean isLoading, CommonSubscriber subscriber) {
        // Both flags must hold. After setLoading(true) with loadingEnabled true, the page-wide
        // loading view shows. After refreshData sets loadingEnabled to false, it does not show,
        // even with loading true.
        if (loading && loadingEnabled) {
            //全局Loading
            view.showloading("");
        }
        // isLoading is the per-request dialog choice, independent of the page-wide flags. The
        // dialog text is empty.
        if (isLoading) {
            view.setLoadingText("");
        }
        initDisposables();
        // The subscriber copies the current loading value as its error-view flag, so a later
        // setLoading(false) does not change requests already started.
        subscriber.setLoadingView(view);
        subscriber.setShowErrorView(loading);
        subscriber.setLoading(isLoading);
    }

    public io.reactivex.disposables.Disposable startTimer(long time, CallbackAction callback) {
        // Fires callback once, after time milliseconds. The disposable is kept in disposables, so
        // detachView cancels it, and is also returned so the caller can cancel it sooner.
        io.reactivex.disposables.Disposable d = Observable.timer(time, TimeUnit.MILLISECONDS)
                .compose(RxResponseUtil.schedulerTransformer())
                .subscribeWith(new CommonSubscriber<Long>() {
                    @Override
                    public void onNext(Long tick) {
                        callback.callback();
                    }
                });
        addDisposable(d);
        return d;
    }

    public io.reactivex.disposables.Disposable startInterval(long millis, int num, IntervalCallback callback) {
        // The first tick is immediate, then one comes every millis, and take(num) stops after num
        // ticks. For millis 1000 and num 3: next(0) at 0 ms, next(1) at 1000 ms, next(2) at 2000
        // ms, then completed(). num 0 gives completed() with no next.
        io.reactivex.disposables.Disposable d = Observable.interval(0, millis, TimeUnit.MILLISECONDS)
                .take(num).compose(RxResponseUtil.schedulerTransformer())
                .subscribeWith(new CommonSubscriber<Long>() {
                    @Override
                    public void onNext(Long num) {
                        callback.next(num);
                    }

                    @Override
                    public void onComplete() {
                        callback.completed();
                    }
                });
        addDisposable(d);
        return d;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    @Override
    public void detachView() {
        // After detach, view and viewActivity are null. All requests, timers and event subscriptions
        // are disposed.
        this.view = null;
        viewActivity = null;
        disposeAll();
    }

}
