// Stand-in for the free-flow SDK's own resource wrapper (cn.valronor.sdk, vendored, served by no
// registry), written from its callers: a request's status with its data, or its error's code and message.
package cn.valronor.sdk.base.vo

data class Resource<out T>(
    val status: Status,
    val data: T?,
    val message: String?,
    val errorCode: Int?
) {
    companion object {
        fun <T> success(data: T?): Resource<T> = Resource(Status.SUCCESS, data, null, null)

        fun <T> error(code: Int?, msg: String, data: T?): Resource<T> = Resource(Status.ERROR, data, msg, code)

        fun <T> loading(data: T? = null): Resource<T> = Resource(Status.LOADING, data, null, null)
    }
}
