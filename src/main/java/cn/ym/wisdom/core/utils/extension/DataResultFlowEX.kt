/*
 * Wraps a suspend request in a cold flow that emits Loading and then one outcome. That outcome is
 * Success for a non-null result, or a Toast, LoginLose or Error state mapped from a thrown
 * exception. Each collection runs the request again.
 */
package cn.ym.wisdom.core.utils.extension

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

inline fun <reified T> dataResultFlow(crossinline request: suspend () -> T?): Flow<CoreDataResult<T>> =
    flow {
        emit(CoreDataResult.Loading)
        try {
            val result = request()
            if (result != null) {
                emit(CoreDataResult.Success(result))
            } else if (T::class.java == "".javaClass) {
                emit(CoreDataResult.Success("" as T))
            } else emit(CoreDataResult.Error())
        } catch (e: ToastNetException) {
            // These catches run before the generic Exception catch, so such errors become Toast or
            // LoginLose instead of Error.
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }
