/*
 * Wraps the remote home-task page request in a cold flow that, on each collection, emits Loading
 * and then one outcome: Success with a non-null response, Toast or LoginLose for the known network
 * exceptions, or Error otherwise.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.HomeTaskListResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun PersonalRepository.homeTaskFlow(
    page: Int, size: Int
): Flow<CoreDataResult<HomeTaskListResponse>> {
    return flow {
        emit(CoreDataResult.Loading)
        try {
            // The page and size arguments pass through unchanged, and the request runs only when a
            // collector starts the flow.
            val res = remote.getHomeTask(page, size)
            if (res != null) {
                emit(CoreDataResult.Success(res))
            } else if (HomeTaskListResponse::class == String::class) {
                // 结果为空且期望类型为 String 时返回空串
                emit(CoreDataResult.Success("" as HomeTaskListResponse))
            } else {
                emit(CoreDataResult.Error())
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
