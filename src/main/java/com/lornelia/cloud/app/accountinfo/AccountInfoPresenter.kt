/*
 * Loads user info and replaces the avatar for the account-info view, sending every request through
 * BasePresenter's subscribeObservable. loadUserInfo passes a fresh fetch straight to the view. An
 * avatar change takes three steps: openGallery asks for the storage permission, pickAvatarImage
 * opens a single-image picker, and uploadAvatar uploads the cropped file. After the upload,
 * ResponseMapper chains a second fetch, and its result is both shown and posted as a
 * UserInfoUpdateEvent for other subscribers.
 */
package com.lornelia.cloud.app.accountinfo

import android.text.TextUtils
import com.dalong.matisse.Matisse
import com.dalong.matisse.MimeType
import com.dalong.matisse.internal.model.Image
import com.dalong.matisse.listener.OnSelectedListener
import com.lornelia.cloud.R
import com.lornelia.cloud.account2.UserRepository
import com.lornelia.cloud.bean.UserInfo
import com.lornelia.cloud.components.CommonSubscriber
import com.lornelia.cloud.core.base.BasePresenter
import com.lornelia.cloud.event.UserInfoUpdateEvent
import com.lornelia.cloud.error.ApiException
import com.lornelia.cloud.mode.ApiFactory
import com.lornelia.cloud.net.response.ApiResult
import com.lornelia.cloud.util.RxEventBus
import com.lornelia.cloud.util.ResourceUtils
import com.lornelia.cloud.util.RxResponseUtil
import com.lornelia.cloud.util.SpUtils
import com.lornelia.dlbaselib.util.ToastUtils
import com.lanvivia.voicemodel.utils.ToastUtil
import com.lornelia.dlbaselib.callback.PermissionCallback
import com.lornelia.dlbaselib.util.PermissionUtils
import io.reactivex.Observable
import io.reactivex.functions.Function
import java.io.File

class AccountInfoPresenter :
        BasePresenter<AccountInfoContract.AccountInfoView>(),
        AccountInfoContract.AccountInfoPresenterContract {

    // After the avatar upload, reload the user info
    private object ResponseMapper :
            Function<ApiResult<Any>, Observable<ApiResult<UserInfo>>> {
        /**
         * The upload's own result is discarded; it only triggers the refetch.
         */
        override fun apply(userInfo: ApiResult<Any>): Observable<ApiResult<UserInfo>> {
            return UserRepository.fetchUserInfo()
        }

    }

    override fun loadUserInfo() {
        subscribeObservable(UserRepository.fetchUserInfo()
                ,object : CommonSubscriber<ApiResult<UserInfo>>() {
            override fun onNext(t: ApiResult<UserInfo>) {
                // The value may be null, and the view ignores null.
                view.showUserInfo(t.value)
            }

        })
    }

    override fun openGallery() {
        // When the permission is denied, a toast asks for storage access and no picker opens.
        PermissionUtils.requestPermission(viewActivity,object :PermissionCallback{
            override fun callBack(granted: Boolean) {
                if (granted){
                    pickAvatarImage()
                }else{
                    ToastUtil.show(viewActivity.getString(R.string.permission_storage_request))

                }
            }
        },PermissionUtils.PermissionType.PERMISSION_STORAGE_TYPE)

    }

     /**
      * This is public so the activity can call it after a permission grant. The picker allows one
      * image only, and its crop path is what gets uploaded.
      */
     fun pickAvatarImage() {

        Matisse.from(viewActivity)
                .choose(MimeType.ofImage())
                .maxSelectable(1)//设置图片数量
                .countable(false)//显示数值
                .showSingleMediaType(true)
                .forResult(object :OnSelectedListener{
                    override fun onSelected(uriList: MutableList<out Image>) {
                      val   path=uriList[0].cropPath
                        uploadAvatar(path)
                    }

                })

    }

    private fun uploadAvatar(path: String) {
        // An empty crop path shows an error toast and sends no request.
        if (TextUtils.isEmpty(path)){
            view.showToast(ResourceUtils.getString(R.string.choose_img_err))
            return
        }
        val file=File(path)
        // The phone number is read from preferences and sent with the file in the upload request.
        val phone = SpUtils.getValue("UserPhoneNum", "")
        // The raw response is turned into an ApiResult, then flatMapped into a fresh user-info
        // fetch.
        subscribeObservable(yunApi.upload(ApiFactory.buildAvatarUpload(phone,file)).compose(RxResponseUtil.toApiResult())
                .flatMap(ResponseMapper),object:
                CommonSubscriber<ApiResult<UserInfo>>(){
            override fun onNext(t: ApiResult<UserInfo>) {
                view.showUserInfo(t.value)
                RxEventBus.getInstance().post(UserInfoUpdateEvent(t.value))
            }

            // API errors appear as a snackbar carrying the exception message.
            override fun handleApiException(exception: ApiException?) {
                ToastUtils.showAlertSnackbar(exception?.message)
            }

        },true

        )

    }
}
