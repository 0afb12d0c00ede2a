package com.lornelia.gamestream.core.widget.virtualkeyboardview.keyview.combo

// 一次待下发的键事件（按下或抬起）。
// hold=true 表示按下，false 表示抬起；interval 是按下后到抬起的持续时间 / 抬起后到下一组按键的间隔。
class PendingKeyPress(
    val keyName: String? = null,
    var value: Int = 0,
    var type: Int = 1,      // 1=普通键盘键, 2=鼠标按钮, 3=滚轮
    var hold: Boolean = true,
    var interval: Long = 0L
)
