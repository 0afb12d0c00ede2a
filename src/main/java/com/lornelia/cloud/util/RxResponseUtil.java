/*
 * Builds the RxJava pipelines that turn network responses into ApiResult values. One moves work to
 * the io scheduler and delivery to the main thread. One maps each Response to an ApiResult or to a
 * typed error. One decrypts an encrypted payload, parses it as a Response and then runs the same
 * mapping. The subscribe helpers compose threading first, then mapping or decryption, and
 * subscribe the given CommonSubscriber, which also receives emission errors and supplies the
 * target type for decryption.
 */
package com.lornelia.cloud.util;

import com.lornelia.cloud.app.archivemanagement.error.ArchiveException;
import com.lornelia.cloud.app.webview.BaseWebViewHelper;
import com.lornelia.cloud.bean.BaseEncryptData;
import com.lornelia.cloud.error.ApiException;
import com.lornelia.cloud.error.GatewayApiException;
import com.lornelia.cloud.components.CommonSubscriber;
import com.lornelia.cloud.components.ParameterizedTypeImpl;
import com.lornelia.cloud.net.response.ApiResult;
import com.lornelia.cloud.net.response.Response;
import com.lornelia.dlbaselib.util.CryptoUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class RxResponseUtil {
    /**
     * rx_response转化为ApiResult<T>
     */
    public static <T> ObservableTransformer<Response<T>, ApiResult<T>> toApiResult() {
        // With no observer, an exception thrown while emitting is only printed and never reaches
        // an onError.
        return toApiResultObserved(null);
    }

    /**
     * 事件类型不变（T--->T），只切换线程：
     * subscribeOn 切换订阅线程，不阻塞主UI线程；
     * observeOn(AndroidSchedulers.mainThread()) 在主线程观察结果，便于UI层面的数据渲染
     *
     * @return
     */
    public static <T> ObservableTransformer<T, T> schedulerTransformer() {
        return upstream -> upstream
                .subscribeOn( Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 外部套用，优先schedulerTransformer
     */
    public static <T> ObservableTransformer<Response<T>, ApiResult<T>> toApiResultObserved( CommonSubscriber<ApiResult<T>> observer) {
        ObservableTransformer<Response<T>, ApiResult<T>> transformer= new ObservableTransformer<Response<T>, ApiResult<T>>() {
            @Override
            public Observable<ApiResult<T>> apply(Observable<Response<T>> upstream) {
                return upstream.flatMap(new Function<Response<T>, Observable<ApiResult<T>>>() {
                    @Override
                    public Observable<ApiResult<T>> apply(Response<T> response) {
                        // 请求成功
                        if (response.isSuccess()||response.getCode()== 200) {
                            if (response.isSuccess())
                                BaseWebViewHelper.handleResponse(response);
                            return emitValue(response.transform(),observer);
                        } else if(response.getCode()==0){
                            return Observable.error(new ApiException(response.getMsg(),response.getStatus(),response.getShow(),response.getLast_modify_time()));
                        } else if (response.getResult() == -99) {
                            return Observable.error(new GatewayApiException(response.getMsg(),response.getCode()));
                        } else
                            return Observable.error(new ArchiveException(response.getCode(),response.getMsg()));
                    }
                });

            }
        };
        return transformer;
    }

    /**
     * 针对解密
     */
    public static <T> ObservableTransformer<BaseEncryptData, ApiResult<T>> decryptTransform(String key) {
        return decryptTransformObserved(key, null);
    }

    /**
     * 针对解密，返回类型从观察者的泛型中解析
     * @param observer 观察者
     * @param <T>
     * @return
     */
    public static <T> ObservableTransformer<BaseEncryptData, ApiResult<T>> decryptTransformObserved(String key, CommonSubscriber<ApiResult<T>> observer) {
        return new ObservableTransformer<BaseEncryptData, ApiResult<T>>() {
            @Override
            public Observable<ApiResult<T>> apply(Observable<BaseEncryptData> upstream) {
                return upstream.flatMap(new Function<BaseEncryptData, Observable<ApiResult<T>>>() {
                    @Override
                    public Observable<ApiResult<T>> apply(BaseEncryptData baseEncryptData) {
                        // This path has three failure codes: -1000 when the payload is not marked
                        // successful, -1001 when decryption yields a blank string, and -1002 when
                        // the JSON does not parse.
                        if (baseEncryptData.isSuccess()) {
                            String data = CryptoUtil.decrypt(baseEncryptData.getData(), key);
                            if (StringUtils.isBlank(data))
                                return Observable.error(new ApiException("Decryption error", -1001, null, null));

                            // Without an observer the JSON is parsed as a raw Response, so object
                            // fields of T come back as Gson's generic maps and lists, not typed
                            // objects.
                            Type responseType = Response.class;
                            if (observer != null) {
                                //匿名的子类  CommonSubscriber<ApiResult<...>>
                                ParameterizedType subscriberType = (ParameterizedType)
                                        observer.getClass().getGenericSuperclass();
                                Type[] arrs = subscriberType.getActualTypeArguments();
                                ParameterizedType apiResultType = (ParameterizedType) arrs[0]; //ApiResult<T>
                                // Rebuilds the target type from the observer's type argument. For
                                // example, CommonSubscriber<ApiResult<List<Game>>> yields
                                // Response<List<Game>>.
                                ParameterizedTypeImpl typeInfo = new ParameterizedTypeImpl(Response.class,
                                        apiResultType.getActualTypeArguments());
                                responseType = TypeToken.get(typeInfo).getType();
                            }

                            Response<T> response ;
                            try {
                                response = new Gson().fromJson(data, responseType);
                            } catch (Exception e) {
                                return Observable.error(new ApiException(e.getMessage(), -1002, null, null));
                            }

                            // The parsed response is emitted and then goes through the same
                            // success and error mapping as plain responses.
                            return emitValue(response, observer).compose(toApiResultObserved(observer));
                        }
                        return Observable.error(new ApiException("Ciphertext is empty", -1000, null, null));
                    }
                });
            }
        };
    }

    /**
     * 切换线程、转换结果并订阅
     */
    public static <T> Disposable subscribeResponse(Observable<Response<T>> observable, CommonSubscriber<ApiResult<T>> subscriber) {
        // schedulerTransformer comes first, so the mapping, including any web view helper call,
        // runs on the main thread after observeOn, and the subscriber receives results there too.
        return observable.compose(schedulerTransformer())
                .compose(toApiResultObserved(subscriber))
                .subscribeWith(subscriber);
    }

    /**
     * 解密并订阅
     */
    public static <T> Disposable subscribeEncrypted(Observable<BaseEncryptData> observable, CommonSubscriber<ApiResult<T>> subscriber, String key) {
        // The order is the same as in subscribeResponse, so decryption and JSON parsing also run
        // on the main thread.
        return observable.compose(schedulerTransformer())
                .compose(decryptTransformObserved(key, subscriber))
                .subscribeWith(subscriber);
    }

    /**
     * 套用，不需要在里面设置订阅者
     */
    public static <T> Observable<ApiResult<T>> composeApiResult(Observable<Response<T>> observable) {
        // For callers that subscribe on their own; no observer is bound, so a throw during
        // emission is only printed.
        return observable.compose(schedulerTransformer())
                .compose(toApiResult());
    }

    /**
     * 传递值，带有异常处理
     * @param value
     * @param subscriber 出错时通知的订阅者，可为null
     * @param <T>
     * @return
     */
    public static <T> Observable<T> emitValue(final T value, final CommonSubscriber subscriber) {
        // Emits the one value and completes. If a downstream onNext throws, the error is printed
        // and passed directly to the subscriber's onError instead of travelling through the
        // stream.
        return Observable.create(new ObservableOnSubscribe<T>() {
            @Override
            public void subscribe(ObservableEmitter<T> e) throws Exception {
                try {
                    e.onNext(value);
                    e.onComplete();
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                    if (subscriber != null) {
                        subscriber.onError(throwable);
                    }
                }
            }
        });
    }
}
