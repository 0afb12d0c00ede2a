/*
 * Carries one integer type value as an immutable data class.
 */
package com.lornelia.gamestream.core.bean

data class DismissSettingFragment(
        val type: Int
)
