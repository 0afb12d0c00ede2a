/*
 * Chooses the mode of the cloud-computer tab and sends game feedback, reporting each result to
 * CloudComputerContract.View. The tab mode comes from one global setting: a failed request reports
 * false. Feedback reports only success; its errors are left to CommonSubscriber.
 */
package com.lornelia.cloud.app.home.presenter

import com.lornelia.cloud.bean.ExpandGlobalSetting
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.util.GameFeedback
import contract.CloudComputerContract

/**
 * The cloud-computer tab. The purchase mode is the platform's setting "remote_computer_buy"
 * ("1": remote computers are sold); without it only the game library is shown.
 */
class CloudComputerPresenter : BasePresenter<CloudComputerContract.View>(), CloudComputerContract.Presenter {

    override fun requestTabMode() {
        addSubscribe(businessCenterApi.getGlobalSetting("remote_computer_buy"), object : CommonSubscriber<ApiResult<ExpandGlobalSetting>>() {
            override fun onNext(result: ApiResult<ExpandGlobalSetting>) {
                // A null result value or a null svalue is unequal to "1", so it reports false just
                // like a "0".
                view?.onTabModeChanged("1" == result.value?.svalue)
            }

            override fun onError(e: Throwable) {
                view?.onTabModeChanged(false)
            }
        })
    }

    override fun feedbackGame(phone: String, gameName: String) {
        addSubscribe(GameFeedback.send(viewActivity, phone, gameName), object : CommonSubscriber<ApiResult<Any>>() {
            override fun onNext(result: ApiResult<Any>) {
                view?.onFeedbackSuccess()
            }
        })
    }
}
