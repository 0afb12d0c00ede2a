package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean

/**
 * @param holdInterval 保持间距
 * @param interval 间隔
 */
data class ComboKey(
    val keyName: String,
    val holdInterval: Long,
    var interval: Long = 0
) {
}
