/*
 * Turns a Retrofit Response or a thrown error into exactly one of three results: success with a
 * body, empty, or error with a code and message. Callers match on the sealed subclasses instead of
 * checking status codes themselves.
 */
package cn.valronor.sdk.base.network

import cn.valronor.sdk.base.error.ErrorInternal.Companion.ERR_INTERNET_DISCONNECTED
import cn.valronor.sdk.base.error.ErrorInternal.Companion.ERR_UNKNOWN
import java.net.ConnectException
import java.net.SocketTimeoutException
import retrofit2.Response

sealed class ApiResponse<T> {
    companion object {
        fun <T> create(error: Throwable): ApiResponse<T> {
            // Connection and timeout failures map to 1001; every other throwable maps to 1000.
            val code = if (error is ConnectException || error is SocketTimeoutException) {
                ERR_INTERNET_DISCONNECTED
            } else {
                ERR_UNKNOWN
            }
            // Falls back to the class name when the throwable has no message.
            val errorMsg = error.message ?: error.javaClass.name
            return ApiErrorResponse<T>(code, errorMsg)
        }

        fun <T> create(response: Response<T>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                // Empty body
                if (body == null || response.code() == 204) {
                    ApiEmptyResponse()
                } else {
                    ApiSuccessResponse(body = body)
                }
            } else {
                // For the message, the error body text is tried first, then the HTTP reason phrase
                // if that text is null or empty; "Error:<code>" is used only when the result is
                // still null.
                val errorMsg = response.errorBody()?.string()
                val msg = if (errorMsg.isNullOrEmpty()) {
                    response.message()
                } else {
                    errorMsg
                }
                ApiErrorResponse(response.code(), msg ?: "Error:${response.code()}")
            }
        }
    }
}
