/*
 * Holds a login request with a field for every credential a login might use.
 */
package com.lornelia.cloud.data.io.login

import android.support.annotation.Keep
import com.lornelia.cloud.app.quicklogin.QuickLoginPresenter

@Keep
data class DlLoginReq(
        var mobile: String = "",
        var password: String = "",
        var sms_code: String = "",
        var access_token: String = "",
        var unique_id: String = "",
        var open_id: String = "",
        var trunk: String = "",
        var login_type: QuickLoginPresenter.LoginType? = null,
        var platform_id: String = "",
        var version: String = "",
        var token: String = "",
        var channel_code: String = "",
        var imei_key: String = "",
        var uniquely: String = "",
        var oa_id: String = "",
        var client_id: String = "",
        var param_pub: String = ""
)
