/*
 * Wraps the remote exec-plan request for an id in a cold flow that emits Loading and then one
 * Success, Error, Toast or LoginLose result.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.TopicExecPlanResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun execPlanFlow(repository: PersonalTopicRepository, id: String): Flow<CoreDataResult<TopicExecPlanResponse>> {
    return flow {
        // Loading goes out before any network work, and each collector reruns the whole request
        // because the flow is cold.
        emit(CoreDataResult.Loading)
        try {
            // 结果为空时，仅当目标类型为 String 才返回空串，否则视为错误
            repository.remote.getExecPlan(id)?.let { emit(CoreDataResult.Success(it)) }
                ?: if (TopicExecPlanResponse::class.java == "".javaClass) {
                    emit(CoreDataResult.Success("" as TopicExecPlanResponse))
                } else {
                    // Reached when getExecPlan returns null. TopicExecPlanResponse is not String,
                    // so the class check is false and Error() carries no exception.
                    emit(CoreDataResult.Error())
                }
        } catch (e: ToastNetException) {
            // A toast failure passes its own text on, and the system error below also becomes a
            // Toast with its msg. Both must come before the catch-all Exception clause.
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
