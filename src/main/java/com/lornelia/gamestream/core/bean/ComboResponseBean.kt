/*
 * Holds a response flag, a total count, a responded count and a code.
 */
package com.lornelia.gamestream.core.bean

data class ComboResponseBean(

    val isResponse :Boolean,

    val total :Int,

    val responsedNum : Int,

    val code : Int
){
    /**
     * Prints all four fields, with code shown under the label hashCode.
     */
    override fun toString(): String {
        return "ComboResponseBean(isResponse=$isResponse, total=$total, responsedNum=$responsedNum, hashCode=$code)"
    }
}
