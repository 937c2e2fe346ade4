/*
 * Wraps one remote.invertAttention call in a cold Flow that emits Loading, then Success with the
 * returned Int, a Toast, LoginLose or Error.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun PersonalTopicRepository.invertAttentionFlow(id: String): Flow<CoreDataResult<Int>> = flow<CoreDataResult<Int>> {
    emit(CoreDataResult.Loading)
    try {
        val result = remote.invertAttention(id)
        // A null result always emits Error() without a cause, because the primitive Int class
        // never equals String's class.
        result?.let { emit(CoreDataResult.Success(result)) } ?: if (Int::class.java == "".javaClass) emit(CoreDataResult.Success("" as Int)) else emit(CoreDataResult.Error())
    } catch (toastException: ToastNetException) {
        // The specific network exceptions are caught before Exception, so each maps to its own
        // result.
        emit(CoreDataResult.Toast(toastException.toast))
    } catch (loginException: LoginOutdatedNetException) {
        emit(CoreDataResult.LoginLose)
    } catch (systemException: SystemNetException) {
        emit(CoreDataResult.Toast(systemException.msg))
    } catch (e: Exception) {
        emit(CoreDataResult.Error(e))

    }

}
