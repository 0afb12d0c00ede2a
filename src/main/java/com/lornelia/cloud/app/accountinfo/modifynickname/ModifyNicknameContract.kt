/*
 * Contract pairing the nickname screen with its presenter: the presenter takes old and new names,
 * and the view is told of success.
 */
package com.lornelia.cloud.app.accountinfo.modifynickname

import com.lornelia.cloud.mvp.view.BaseView
/**
 * 描述：修改昵称 接口类
 */
interface ModifyNicknameContract {
    interface Presenter {
        fun changeNickname(oldNickName: String?, newNickName: String?)
    }

    interface View : BaseView {
        fun onSuccess()
    }
}
