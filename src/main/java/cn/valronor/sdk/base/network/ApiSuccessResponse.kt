/*
 * Holds the body that create found non-null, with a status other than 204.
 */
package cn.valronor.sdk.base.network

data class ApiSuccessResponse<T>(val body: T) : ApiResponse<T>()
