/*
 * Runs the remote-computer page's connect flow through ComputerContract.View callbacks. Each step
 * is one request whose result goes to a matching view method. The view moves the flow on:
 * loadPhoneInfo stores deviceUniqueId, reportSpeedList asks it to connectWithFirstIp, connectIp
 * reports success or asks for a retry, and connectComputer finishes. Failures reach onConnectError
 * with a stage number: 1 for loading the device or its computers, 2 for reporting lines or a
 * refused connect, 3 for a failed connect request.
 */
package com.lornelia.cloud.app.home.presenter

import android.content.Context
import android.os.Build
import com.lornelia.cloud.bean.BannerList
import com.lornelia.cloud.bean.ComputerConnectBean
import com.lornelia.cloud.bean.ComputerDeviceList
import com.lornelia.cloud.bean.ConnectComputerBean
import com.lornelia.cloud.bean.LoginDeviceInfo
import com.lornelia.cloud.bean.QualificationInfo
import com.lornelia.cloud.bean.TransferSpeedList
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.mode.ApiFactory
import com.lornelia.cloud.net.api.RemoteComputerApi
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.util.DeviceIdUtils
import com.lornelia.cloud.util.PartnerManager
import com.lornelia.cloud.util.RxResponseUtil
import contract.ComputerContract
import io.reactivex.observers.DisposableObserver

/**
 * The remote-computer page: the home banners, the user's package, this phone as a login device,
 * its computers, the speed test's lines and connecting, first straight to the computer's
 * addresses (connectIp), then through the platform (connectDevice / connectComputer).
 */
class RemoteComputerPresenter : BasePresenter<ComputerContract.View>() {

    /**
     * The API is built on first use with its own base URL, unlike the gatewayApi used for banners.
     */
    private val api: RemoteComputerApi by lazy { ApiFactory.createApi(RemoteComputerApi.baseUrl, RemoteComputerApi::class.java) }

    /** This phone's login-device id, as onLoginDeviceLoaded last had it. */
    private var deviceUniqueId: String? = null

    fun loadServerInfo() {
        addSubscribe(gatewayApi.getHomeBanner(1, 1, PartnerManager.getChannelId(), ""), object : CommonSubscriber<ApiResult<BannerList>>() {
            override fun onNext(result: ApiResult<BannerList>) {
                // A null body or a null list shows as an empty, mutable list.
                view?.onBannersLoaded(result.value?.list?.toMutableList() ?: ArrayList())
            }
        })
    }

    fun getQualificationInfo() {
        addSubscribe(api.getQualification(), object : CommonSubscriber<ApiResult<QualificationInfo>>() {
            override fun onNext(result: ApiResult<QualificationInfo>) {
                // A null value becomes a default-constructed bean, so this callback never passes
                // null to the view.
                view?.onQualificationLoaded(result.value ?: QualificationInfo())
            }
        })
    }

    fun loadPhoneInfo(context: Context) {
        addSubscribe(api.loginDevice(DeviceIdUtils.getDeviceId(context), Build.MODEL), object : CommonSubscriber<ApiResult<LoginDeviceInfo>>() {
            override fun onNext(result: ApiResult<LoginDeviceInfo>) {
                val info = result.value ?: LoginDeviceInfo()
                // The id is stored before the view is told because connectIp reads this field;
                // until then connectIp sends an empty id.
                deviceUniqueId = info.device_unique_id
                view?.onLoginDeviceLoaded(info)
            }

            override fun onError(e: Throwable) {
                // The message falls back to an empty string; stage 1 matches getDeviceList's
                // errors.
                view?.onConnectError(1, e.message ?: "")
            }
        })
    }

    fun getDeviceList(deviceUniqueId: String) {
        // The id is taken as a parameter; the stored field is neither read nor updated here.
        addSubscribe(api.getDevices(deviceUniqueId), object : CommonSubscriber<ApiResult<ComputerDeviceList>>() {
            override fun onNext(result: ApiResult<ComputerDeviceList>) {
                view?.onDeviceListLoaded(result.value ?: ComputerDeviceList())
            }

            override fun onError(e: Throwable) {
                view?.onConnectError(1, e.message ?: "")
            }
        })
    }

    fun getSpeedList() {
        addSubscribe(api.speedList, object : CommonSubscriber<ApiResult<TransferSpeedList>>() {
            override fun onNext(result: ApiResult<TransferSpeedList>) {
                // A null body calls nothing on the view.
                result.value?.let { view?.onTransferSpeedLoaded(it) }
            }
        })
    }

    /** The tested lines go to the platform; then the computer is dialled. */
    fun reportSpeedList(deviceUniqueId: String, idcList: String) {
        addSubscribe(api.reportSpeedList(deviceUniqueId, idcList), object : CommonSubscriber<ApiResult<Any>>() {
            override fun onNext(result: ApiResult<Any>) {
                // The platform's answer is not read; any success moves on to the first address.
                view?.connectWithFirstIp()
            }

            override fun onError(e: Throwable) {
                view?.onConnectError(2, e.message ?: "")
            }
        })
    }

    /** A computer that answers (or asks for a recharge, 10001) is handed on; else the next address is tried. */
    fun connectIp(ip: String) {
        // A plain DisposableObserver with the scheduler transformer is used instead of
        // CommonSubscriber, so the raw bean's status and code decide the branch.
        addDisposable(api.connectIp(deviceUniqueId ?: "", ip).compose(RxResponseUtil.schedulerTransformer())
            .subscribeWith(object : DisposableObserver<ComputerConnectBean>() {
                override fun onNext(bean: ComputerConnectBean) {
                    // For example, status false with code 10001 still goes to onConnectResult,
                    // while status false with any other code, say 500, asks for a retry.
                    if (bean.isStatus || bean.code == 10001) {
                        view?.onConnectResult(bean)
                    } else {
                        view?.onConnectRetry(2)
                    }
                }

                override fun onError(e: Throwable) {
                    // A failed request is reported exactly like a refused address, with retry
                    // stage 2.
                    view?.onConnectRetry(2)
                }

                override fun onComplete() {}
            }))
    }

    fun connectDevice(deviceUniqueId: String, uniqueId: String) {
        // Type is fixed to "1"; any other type has to go through connectComputer directly.
        connectComputer(deviceUniqueId, uniqueId, "1")
    }

    fun connectComputer(deviceUniqueId: String, uniqueId: String, type: String) {
        addDisposable(api.connect(deviceUniqueId, uniqueId, type).compose(RxResponseUtil.schedulerTransformer())
            .subscribeWith(object : DisposableObserver<ConnectComputerBean>() {
                override fun onNext(bean: ConnectComputerBean) {
                    // Both a true status and a non-null info are needed; a true status without
                    // info is reported as stage 2 with an empty message.
                    if (bean.isStatus && bean.info != null) {
                        view?.onConnectComputerResult(bean)
                    } else {
                        view?.onConnectError(2, bean.info?.msg ?: "")
                    }
                }

                override fun onError(e: Throwable) {
                    // Stage 3 marks a failed request, apart from a refusal by the platform, which
                    // is stage 2.
                    view?.onConnectError(3, e.message ?: "")
                }

                override fun onComplete() {}
            }))
    }
}
