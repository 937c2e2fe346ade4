/*
 * Builds a cold flow for one page of the task list, passing page and size unchanged to remote and
 * emitting Loading before one outcome. Failures use the same exception-to-state mapping as the
 * amount total flow, with the specific network exceptions caught before the general one.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.PTaskResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.util.ArrayList

internal fun PersonalRepository.myTaskListFlow(
    page: Int, size: Int
): Flow<CoreDataResult<ArrayList<PTaskResponse>>> {
    return flow {
        emit(CoreDataResult.Loading)
        try {
            // A null list reaches the when on ArrayList's class, which never equals String's
            // class, so the else branch emits Error with no exception.
            remote.getMyTaskList(page, size)?.let {
                emit(CoreDataResult.Success(it))
            } ?: when (ArrayList::class.java) {
                // A missing body becomes an empty string only when a String is expected
                String::class.java -> emit(CoreDataResult.Success("" as ArrayList<PTaskResponse>))
                else -> emit(CoreDataResult.Error())
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }
}
