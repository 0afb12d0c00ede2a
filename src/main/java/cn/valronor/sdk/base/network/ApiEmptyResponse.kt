/*
 * Marks a successful response whose body is null or whose status is 204.
 */
package cn.valronor.sdk.base.network

class ApiEmptyResponse<T> : ApiResponse<T>()
