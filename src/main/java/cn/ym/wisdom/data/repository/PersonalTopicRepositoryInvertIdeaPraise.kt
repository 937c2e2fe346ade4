/*
 * Toggles the praise on an idea through the repository's remote source and reports the outcome as
 * CoreDataResult values in a cold flow. Each collection emits Loading first, then one outcome.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.request.PraiseRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun PersonalTopicRepository.invertIdeaPraiseFlow(id: String): Flow<CoreDataResult<Int>> = flow {
    emit(CoreDataResult.Loading)
    try {
        val praiseRequest = PraiseRequest("idea", id)
        // The "idea" tag tells the remote call what kind of item the id names.
        val result = remote.invertPraise(praiseRequest)
        if (result != null) {
            emit(CoreDataResult.Success(result))
        } else if (Int::class.javaObjectType == String::class.java) {
            // A null result only becomes an empty string when the result type is String
            emit(CoreDataResult.Success("" as Int))
        } else {
            // A null Int result ends as an Error without a cause.
            emit(CoreDataResult.Error())
        }
    } catch (e: ToastNetException) {
        // These network exceptions are caught before the general Exception so they become Toast or
        // LoginLose rather than Error.
        emit(CoreDataResult.Toast(e.toast))
    } catch (e: LoginOutdatedNetException) {
        emit(CoreDataResult.LoginLose)
    } catch (e: SystemNetException) {
        emit(CoreDataResult.Toast(e.msg))
    } catch (e: Exception) {
        emit(CoreDataResult.Error(e))
    }
}
