/*
 * Holds a failure code, either an HTTP status or an ErrorInternal constant, and its message.
 */
package cn.valronor.sdk.base.network

data class ApiErrorResponse<T>(val code: Int? = 0, val errorMessage: String) : ApiResponse<T>()
