/*
 * Declares the view and presenter interfaces that the account-info activity and presenter
 * implement.
 */
package com.lornelia.cloud.app.accountinfo

import com.lornelia.cloud.bean.UserInfo
import com.lornelia.cloud.mvp.view.BaseView

interface AccountInfoContract {
    interface AccountInfoView : BaseView {
        fun showUserInfo(info: UserInfo?)
    }

    interface AccountInfoPresenterContract {
        fun openGallery()
        fun loadUserInfo()
    }
}
