package com.lornelia.cloud.bean

/**
 * Carries two URL strings per entry, and either may be null.
 */
class FileUrlListBean {
    var oss_url: String? = null
    var img_url: String? = null
}
