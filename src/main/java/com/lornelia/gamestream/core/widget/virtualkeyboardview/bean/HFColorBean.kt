/*
 * Holds one color as a hex string, plus whether it is checked.
 */
package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean

class HFColorBean(
    var checked:Boolean=false,
    val colorStr:String="#FFFFFF",
)
