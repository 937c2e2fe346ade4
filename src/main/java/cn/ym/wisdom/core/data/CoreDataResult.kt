/*
 * Sealed result type for data requests; covariant T lets every Nothing-typed case fit any
 * CoreDataResult<T>.
 */
package cn.ym.wisdom.core.data

sealed interface CoreDataResult<out T> {
    data class Success<out T>(val data: T) : CoreDataResult<T>  // 成功数据
    data class Error(val exception: Throwable? = null) : CoreDataResult<Nothing>    // 错误异常
    data class Toast(val text: String) : CoreDataResult<Nothing>    // 错误提示
    data object LoginLose : CoreDataResult<Nothing>  // Token过期
    data object Loading : CoreDataResult<Nothing> // 数据获取中
}
