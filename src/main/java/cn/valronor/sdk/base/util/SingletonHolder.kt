/*
 * Creates T once from the first call's parameter using double-checked locking; later parameters
 * are ignored.
 */
package cn.valronor.sdk.base.util

//创建单例
//参数P指的是创建时的参数
open class SingletonHolder<out T: Any, in P>(private val creator: (P) -> T) {
    @Volatile
    private var value: T? = null

    fun getInstance(param: P): T {
        return value ?: synchronized(this) {
            value ?: creator(param).also { value = it }
        }
    }
}
