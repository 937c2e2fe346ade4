/*
 * Wraps the remote exec-history request for an id in a cold flow that emits Loading and then a
 * single Success, Error, Toast or LoginLose result.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.TopicExecResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun execHistoryListFlow(repository: PersonalTopicRepository, id: String): Flow<CoreDataResult<ArrayList<TopicExecResponse>>> {
    return flow {
        // Loading is emitted before the try, so collectors see it before the request starts, and
        // each new collection repeats the request.
        emit(CoreDataResult.Loading)
        try {
            // 结果为空时，仅当目标类型为 String 才返回空串，否则视为错误
            repository.remote.getExecHistoryList(id)?.let { emit(CoreDataResult.Success(it)) }
                ?: if (ArrayList::class.java == "".javaClass) {
                    emit(CoreDataResult.Success("" as ArrayList<TopicExecResponse>))
                } else {
                    // Reached when the response is null. ArrayList is not String, so the check
                    // above fails and Error() is emitted with no cause.
                    emit(CoreDataResult.Error())
                }
        } catch (e: ToastNetException) {
            // These specific network exceptions are matched before the final Exception clause,
            // which would otherwise turn them into plain errors.
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            // 响应登录过期错误
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            // 响应系统错误
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            // 处理失败错误
            emit(CoreDataResult.Error(e))
        }
    }
}
