package com.lornelia.gamestream.core.widget.virtualkeyboardview.bean

import java.io.Serializable

/**
 * Serializable without a serialVersionUID, so changing fields breaks reading earlier serialized
 * instances.
 */
class HFBean(
    var x:Float = 131f, //x坐标
    var y:Float =131f, //y坐标
    var alpha:Int=128, //透明度
    var text:String?=null,//显示的文字
    var textSize:Int=1,//文字显示大小
    var textColor:String="#FFFFFF", //文字颜色
    var isDefault:Boolean=true, //是否为默认状态
):Serializable
