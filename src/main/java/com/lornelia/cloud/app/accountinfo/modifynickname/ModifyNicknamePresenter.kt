/*
 * Validates a new nickname, sends it to the server, then copies the change into the locally cached
 * user info. Checks run in a fixed order: blank, longer than 10, then unchanged. Each stops early,
 * the first two with a snackbar and the last by reporting success without a request. On a
 * successful response the cache is updated, a UserInfoEvent is posted and the view's onSuccess
 * runs; API errors show their message.
 */
package com.lornelia.cloud.app.accountinfo.modifynickname

import com.lornelia.cloud.R
import com.lornelia.cloud.bean.UserInfo
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.event.UserInfoEvent
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.error.ApiException
import com.lornelia.cloud.request.RequestParams
import com.lornelia.cloud.util.AppCache
import com.lornelia.cloud.util.ResourceUtils
import com.lornelia.cloud.util.RxEventBus
import com.lornelia.cloud.util.SpUtils
import com.lornelia.dlbaselib.util.ToastUtils
class ModifyNicknamePresenter :
    BasePresenter<ModifyNicknameContract.View>(), ModifyNicknameContract.Presenter {

    override fun changeNickname(oldNickName: String?, newNickName: String?) {
        if (newNickName.isNullOrBlank()) {
            ToastUtils.showAlertSnackbar(ResourceUtils.getStringRes(R.string.input_new_nickname));
            return
        }
        // Length counts UTF-16 chars, so a 10-letter name passes and an 11-letter one is rejected.
        if (newNickName.length>10){
            ToastUtils.showAlertSnackbar(ResourceUtils.getStringRes(R.string.nick_toolong));
            return
        }
        // Unchanged names skip the network call entirely but still close the screen through
        // onSuccess.
        if (newNickName.equals(oldNickName)) {
            view.onSuccess()
            return
        }
        // The account values are read from SpUtils under "UserPhoneNum" and "UserPsw"; the same
        // secret name is given to getFilteredParams here and to subscribeEncrypted below.
        val params: MutableMap<String, String> = RequestParams.of()
            .putParam("uname", SpUtils.getValue("UserPhoneNum", ""))
            .putParam("pwd", SpUtils.getValue("UserPsw", ""))
            .putParam("nick_name", newNickName)
            .getFilteredParams("officalNetworkSecret")
        subscribeEncrypted(
            yunApi.changeNickname(params),
            object : CommonSubscriber<ApiResult<Any>>() {
                override fun onNext(apiResult: ApiResult<Any>) {
                    var userInfo = AppCache.getUserInfo()
                    // With no cached user a fresh UserInfo is created, so the saved object then
                    // carries only the new nickname.
                    if (userInfo==null){
                        userInfo=UserInfo()
                    }
                    userInfo.nickname= newNickName
                    AppCache.saveUserInfo(userInfo)
                    // The event carries the same object just saved to AppCache.
                    RxEventBus.getInstance().post(UserInfoEvent(userInfo))
                    view.onSuccess()

                }

                override fun handleApiException(apiException: ApiException?) {
                    ToastUtils.showAlertSnackbar(apiException?.message)
                }
            },
            "officalNetworkSecret",
            true
        )
    }
}
