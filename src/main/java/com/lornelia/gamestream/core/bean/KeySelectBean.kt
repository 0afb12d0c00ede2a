/*
 * Carries a single selected flag as an immutable value.
 */
package com.lornelia.gamestream.core.bean

data class KeySelectBean(
        val selected: Boolean
)
