/*
 * Response holding optional Game entries, a success flag, two message fields and a result code.
 */
package com.lornelia.cloud.app.archivemanagement.bean.responsebean

data class GameSaveRes(
    val Games: List<Game>? = emptyList(),
    val IsSuccess: Boolean? = false,
    val Message: String? = "",
    val msg: String? = "",
    val result: Int? = 0
)
