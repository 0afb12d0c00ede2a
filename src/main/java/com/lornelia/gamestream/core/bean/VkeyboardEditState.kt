/*
 * Wraps one integer state as an immutable value compared by content.
 */
package com.lornelia.gamestream.core.bean

data class VkeyboardEditState(val state:Int)
