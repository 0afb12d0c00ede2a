package com.lanvivia.voicemodel.utils;

import android.view.View;

import com.lanvivia.voicemodel.exception.AppRuntimeException;
import com.lanvivia.voicemodel.exception.ServiceException;
import com.lanvivia.voicemodel.net.response.DLApiResponse;
import com.lanvivia.voicemodel.net.response.RespResult;
import com.trello.rxlifecycle3.LifecycleProvider;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

/**
 * Rx helpers of the voice module: thread switching and the conversion of the server envelope
 * (DLApiResponse) into RespResult. With handleHttpResult every server code reaches onNext;
 * callers check getCode().
 */
public class RxUtil {
    /**
     * The code of a successful answer.
     */
    public static final int SUCCESS_CODE = 100;

    /**
     * Subscribes on the io scheduler and delivers on the main thread.
     */
    public static <T> ObservableTransformer<T, T> rxSchedulerHelper() {
        return new ObservableTransformer<T, T>() {
            @Override
            public ObservableSource<T> apply(Observable<T> upstream) {
                return upstream.subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    /**
     * A null envelope becomes AppRuntimeException "11"; otherwise data, code, message and date
     * are carried over into a RespResult.
     */
    private static <T> RespResult<T> toResult(DLApiResponse<T> response) {
        if (response == null) {
            throw new AppRuntimeException(AppRuntimeException.CODE_11, "empty response");
        }
        return new RespResult<>(response.getTemp(), response.getCode(), response.getMessage(), response.getDate());
    }

    public static <T> ObservableTransformer<DLApiResponse<T>, RespResult<T>> handleHttpResult() {
        return new ObservableTransformer<DLApiResponse<T>, RespResult<T>>() {
            @Override
            public ObservableSource<RespResult<T>> apply(Observable<DLApiResponse<T>> upstream) {
                return upstream.map(new Function<DLApiResponse<T>, RespResult<T>>() {
                    @Override
                    public RespResult<T> apply(DLApiResponse<T> response) {
                        return toResult(response);
                    }
                });
            }
        };
    }

    /**
     * For requests combined with zip: the envelope passes through when the server answered 100;
     * any other code becomes a ServiceException (code, message), a missing envelope an
     * AppRuntimeException "11".
     */
    public static <T> ObservableTransformer<DLApiResponse<T>, DLApiResponse<T>> transformerHttpResult() {
        return new ObservableTransformer<DLApiResponse<T>, DLApiResponse<T>>() {
            @Override
            public ObservableSource<DLApiResponse<T>> apply(Observable<DLApiResponse<T>> upstream) {
                return upstream.map(new Function<DLApiResponse<T>, DLApiResponse<T>>() {
                    @Override
                    public DLApiResponse<T> apply(DLApiResponse<T> response) throws Exception {
                        if (response == null) {
                            throw new AppRuntimeException(AppRuntimeException.CODE_11, "empty response");
                        }
                        if (response.getCode() != SUCCESS_CODE) {
                            throw new ServiceException(String.valueOf(response.getCode()), response.getMessage());
                        }
                        return response;
                    }
                });
            }
        };
    }

    /**
     * The login host answers in the same envelope; only an accepted answer (100) reaches onNext, a
     * refusal comes to onError as a ServiceException (code, message), as in transformerHttpResult.
     */
    public static <T> ObservableTransformer<DLApiResponse<T>, RespResult<T>> handleLoginHttpResult() {
        return upstream -> upstream.compose(RxUtil.<T>transformerHttpResult()).compose(RxUtil.<T>handleHttpResult());
    }

    /**
     * For the gateway host; the caller names the result type (a RespResult of the payload).
     */
    @SuppressWarnings("unchecked")
    public static <R> ObservableTransformer<DLApiResponse<?>, R> handleYunResult() {
        return new ObservableTransformer<DLApiResponse<?>, R>() {
            @Override
            public ObservableSource<R> apply(Observable<DLApiResponse<?>> upstream) {
                return upstream.map(new Function<DLApiResponse<?>, R>() {
                    @Override
                    public R apply(DLApiResponse<?> response) {
                        return (R) toResult((DLApiResponse<Object>) response);
                    }
                });
            }
        };
    }

    /**
     * The request converted to RespResult, without thread switching (the subscriber side adds it).
     */
    public static <T> Observable<RespResult<T>> getHttpObservable(Observable<DLApiResponse<T>> observable) {
        return observable.compose(RxUtil.<T>handleHttpResult());
    }

    /**
     * Runs the request on io, converts it and delivers the result to the subscriber (a
     * CommonSubscriber) on the main thread. The returned disposable is the subscriber itself.
     */
    public static <T, S extends Observer<RespResult<T>> & Disposable> Disposable addHttpSubscribe(
            Observable<DLApiResponse<T>> observable, S subscriber) {
        return observable.compose(RxUtil.<DLApiResponse<T>>rxSchedulerHelper())
                .compose(RxUtil.<T>handleHttpResult())
                .subscribeWith(subscriber);
    }

    /**
     * Clicks of the view, at most one per 500 ms, until the lifecycle owner is destroyed.
     */
    public static void rxClick(final View view, Consumer<? super Object> callback, LifecycleProvider<?> provider) {
        Observable<Object> clicks = Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(final ObservableEmitter<Object> emitter) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!emitter.isDisposed()) {
                            emitter.onNext(v);
                        }
                    }
                });
                emitter.setCancellable(() -> view.setOnClickListener(null));
            }
        }).throttleFirst(500, TimeUnit.MILLISECONDS);
        if (provider != null) {
            clicks = clicks.compose(provider.bindToLifecycle());
        }
        clicks.subscribe(callback, Throwable::printStackTrace);
    }
}
