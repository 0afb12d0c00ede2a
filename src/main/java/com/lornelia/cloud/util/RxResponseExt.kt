package com.lornelia.cloud.util

import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.net.response.Response
import io.reactivex.Observable
import io.reactivex.disposables.Disposable

/**
 * Subscribes [subscriber] to this response stream the way RxResponseUtil.subscribeResponse does.
 */
fun <T> Observable<Response<T>>._subscribeResponse(subscriber: CommonSubscriber<ApiResult<T>>): Disposable =
    RxResponseUtil.subscribeResponse(this, subscriber)
