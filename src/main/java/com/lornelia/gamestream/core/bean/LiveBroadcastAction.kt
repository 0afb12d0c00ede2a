/*
 * Carries one integer action code as an immutable value.
 */
package com.lornelia.gamestream.core.bean

data class LiveBroadcastAction(
        val action: Int)
