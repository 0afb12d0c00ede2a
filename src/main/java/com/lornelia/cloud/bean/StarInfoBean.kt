/*
 * Holds six integer values named all and one through five.
 */
package com.lornelia.cloud.bean

data class StarInfoBean(
        val all: Int,
        val five: Int,
        val four: Int,
        val one: Int,
        val three: Int,
        val two: Int
)
