/*
 * Wraps a single FreeFlowBean under the field info.
 */
package com.lornelia.gamestream.core.bean

data class BSFreeFlowBean (
    val info : FreeFlowBean
) : INoProguard
