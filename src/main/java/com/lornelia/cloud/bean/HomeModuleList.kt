/*
 * Holds the home page modules as a list that may be null.
 */
package com.lornelia.cloud.bean

data class HomeModuleList(
    val list: List<HomeModuleBean>?
)
