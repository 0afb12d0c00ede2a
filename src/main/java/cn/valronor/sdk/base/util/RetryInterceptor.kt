package cn.valronor.sdk.base.util

import java.io.IOException
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class RetryInterceptor(private val maxRetries: Int) : Interceptor {
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        var tryCount = 0
        var response: Response? = null
        // Exceptions and non-2xx responses both count as failures. maxRetries is the total number
        // of attempts, with at least one made; 3 means up to 3 calls.
        do {
            try {
                // OkHttp refuses a new call while the previous response is open, so a failed
                // response is closed before the retry.
                response?.close()
                response = null
                response = chain.proceed(request)
            } catch (ignore: Throwable) {
            }
        } while (response?.isSuccessful != true && ++tryCount < maxRetries)
        // A failed last response is returned as-is. If the last attempt threw, one more call runs
        // outside the try so its exception reaches the caller; with maxRetries 3 that makes 4
        // calls.
        return response ?: chain.proceed(request)
    }
}
