/*
 * Saves a new signature in two network steps. The text is first checked by validateContent, and
 * only a result with code 100 leads to postGameSignature, which submits it through gatewayApi.
 * Blank input is rejected with a snackbar, and an unchanged value reports success at once. After a
 * successful save the cached user info gets the new signature, a UserInfoEvent is posted and the
 * view closes.
 */
package com.lornelia.cloud.app.accountinfo.modifysign

import com.lanvivia.voicemodel.net.response.RespResult
import com.lanvivia.voicemodel.utils.RxUtil
import com.lanvivia.voicemodel.utils.ToastUtil
import com.lanvivia.voicemodel.utils.Utils
import com.lornelia.cloud.R
import com.lornelia.cloud.bean.UserInfo
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.event.UserInfoEvent
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.error.ApiException
import com.lornelia.cloud.util.AppCache
import com.lornelia.cloud.util.ResourceUtils
import com.lornelia.cloud.util.RxEventBus
import com.lornelia.dlbaselib.util.ToastUtils
class ModifySignPresenter :
        BasePresenter<ModifySignContract.View>(), ModifySignContract.Presenter {

    override fun changeSignature(oldSign: String?, newSign: String?) {
        if (newSign.isNullOrBlank()) {
            ToastUtils.showAlertSnackbar(ResourceUtils.getStringRes(R.string.text_user_sign_empty));
            return
        }
        // Equal to the old value: no request is made, and the screen simply closes.
        if (newSign.equals(oldSign)) {
            view.onSuccess()
            return
        }
                // 先校验签名内容，通过后再提交
                RxUtil.addHttpSubscribe(
                    Utils.getServiceMethod(0).validateContent(
                        newSign, ""
                    ), object : com.lanvivia.voicemodel.component.CommonSubscriber<RespResult<Any>>() {
                        override fun onNext(t: RespResult<Any>) {
                            // Any other code ends with a toast, and the view stays open for
                            // editing.
                            if (t.code == 100) {
                                postGameSignature(newSign)
                            } else {
                                ToastUtil.show(ResourceUtils.getStringRes(R.string.text_modify_sign_forbidden))
                            }
                        }
                    }
                )
    }

    private fun postGameSignature(newSign: String) {
        // The only request field is game_signature; unlike the nickname request, no account values
        // are added.
        val params = HashMap<String, String>()
        params["game_signature"] = newSign
        subscribeResponse(
                gatewayApi.modifyUserGameSign(params),
                object : CommonSubscriber<ApiResult<Any>>() {
                    override fun onNext(apiResult: ApiResult<Any>) {
                        var userInfo = AppCache.getUserInfo()
                        // A missing cache yields a new UserInfo holding just the signature.
                        if (userInfo == null) {
                            userInfo = UserInfo()
                        }
                        userInfo.game_signature = newSign
                        AppCache.saveUserInfo(userInfo)
                        RxEventBus.getInstance().post(UserInfoEvent(userInfo))
                        view.onSuccess()
                    }

                    // Errors from the save request show the server's message as a snackbar.
                    override fun handleApiException(apiException: ApiException?) {
                        ToastUtils.showAlertSnackbar(apiException?.message)
                    }
                },
                true
        )
    }
}
