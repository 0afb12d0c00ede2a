/*
 * Login response holding the token, username, password and Cookies; none of these fields is
 * nullable.
 */
package com.lornelia.cloud.data.io.login

import android.support.annotation.Keep

@Keep
data class DlLoginResult(
        val token: String,
        val username: String,
        val password: String,
        val cookies: Cookies
)
