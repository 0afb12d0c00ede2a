/*
 * Three cookie values returned with a login; @Keep preserves the field names.
 */
package com.lornelia.cloud.data.io.login

import android.support.annotation.Keep

@Keep
data class Cookies(
        val lCoH_2132_saltkey: String,
        val lCoH_2132_auth: String,
        val dms_umid_token: String
)
