package com.lornelia.cloud.bean

/**
 * Mutable holder whose list of file URL entries stays null until assigned.
 */
class FileUrlBean {
    var list: List<FileUrlListBean>? = null
}
