/*
 * Carries the values a virtual key is set up from, with value equality and copy generated.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean

/**
 * Both image URLs default to null and may be omitted.
 */
data class NormalKeyInit(
    var keyName: String?,
    var realKeyName: String?,
    val keyShape: Int,
    var aliasIcon: String?,
    val keyStyle: Int,
    val combinationKeyName: String?,
    val combokeys: List<ComboKey>?,
    val comboIndex: Int,
    val skillKeys: List<SubKeyConfig>?,
    var switchKeyboards: List<SwitchKeyboard>?,
    val keyMode: Int,
    var keyImageUrl: String? = null,
    var keyImagePressUrl: String? = null,
)
