/*
 * Tab holding a title and a type, both empty by default; the companion constants supply the type
 * values.
 */
package com.lornelia.cloud.bean

class MyCloudTabBean(
    var title: String = "",
    var type: String = ""
) {

    companion object{
        const val TAB_CLOUD = "tab_cloud" //云主机
        const val TAB_GAMELIB = "tab_gamelib" //游戏库

    }
}
