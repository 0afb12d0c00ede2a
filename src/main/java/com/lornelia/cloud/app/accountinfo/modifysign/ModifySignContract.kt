/*
 * Contract between the signature screen and its presenter: the presenter receives old and new
 * text, and the view reports success.
 */
package com.lornelia.cloud.app.accountinfo.modifysign

import com.lornelia.cloud.mvp.view.BaseView
/**
 * 描述：修改签名 接口类
 */
interface ModifySignContract {
    interface Presenter {
        fun changeSignature(oldSign: String?, newSign: String?)
    }

    interface View : BaseView {
        fun onSuccess()
    }
}
