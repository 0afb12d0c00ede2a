/*
 * Wraps a list of KeyboardInfo, empty when built without an argument.
 */
package com.lornelia.gamestream.core.bean

import com.lornelia.gamestream.core.widget.virtualkeyboardview.bean.KeyboardInfo

class KeyboardOfficeListBean (
    val list: List<KeyboardInfo> = mutableListOf()
) : INoProguard
