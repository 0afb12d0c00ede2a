/*
 * Models each resource's selected line: its title, selected line ID and resource ID.
 */
package com.lornelia.cloud.data.io.connection

data class SpeedSetRes(
    val list: List<ListResponse>?
) {
    inner class ListResponse {
        val title : String? = "" //资源名称
        val select_idc : Int? = 0 //选中的线路ID
        var resid : Int = 0
            private set
    }
}
