/*
 * Holds one user's connect length and count, product code and times; updated_time is an Int while
 * created_time is a String.
 */
package com.lornelia.cloud.bean

data class DurationRankBean(
        val avatar: String,
        val connect_length: Int,
        val connect_num: Int,
        val created_time: String,
        val product_code: String,
        val realname: String,
        val updated_time: Int,
        val username: String
)
