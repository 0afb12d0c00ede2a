/*
 * Models a push destination: a page key, whose known values the companion constants list, plus raw
 * params text.
 */
package com.lornelia.cloud.bean

data class EAPushBean(val pageUrl: String = "", val params: String = ""){
    companion object {

        const val PAGE_URL_TAB_VOICE = "tab_voice" // 语音tab
        const val PAGE_URL_VOICE = "voice" // 语音首页
        const val PAGE_URL_SERVICEINFO = "serviceInfo" // 服务详情页
        const val PAGE_URL_WEB = "web"
    }
    /**
     * All fields default to empty strings.
     */
    data class ParamsBean(val productCode: String = "",val roomId: String = "",val url: String = "",val title: String = "")
}
