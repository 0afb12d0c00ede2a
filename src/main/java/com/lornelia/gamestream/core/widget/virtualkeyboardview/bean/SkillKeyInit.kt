/*
 * Value holder for a skill key; only openState is fixed after construction.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean

data class SkillKeyInit(
    var keyName: String?,
    var aliasIcon: String?,
    var skillKeys: List<SubKeyConfig>?,
    var skillIndex: Int,
    val openState: Int
)
