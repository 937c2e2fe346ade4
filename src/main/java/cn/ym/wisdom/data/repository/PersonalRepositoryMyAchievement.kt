/*
 * Wraps the remote achievement-total request in a cold flow that, on each collection, emits
 * Loading followed by one outcome: Success with a non-null response, Toast for toast or system
 * network errors, LoginLose for an outdated login, or Error otherwise.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.PAchievementTotalResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun PersonalRepository.myAchievementFlow(): Flow<CoreDataResult<PAchievementTotalResponse>> {
    return flow {
        emit(CoreDataResult.Loading)
        try {
            val res = remote.getMyAchievement()
            if (res != null) {
                emit(CoreDataResult.Success(res))
            } else if (PAchievementTotalResponse::class == String::class) {
                // 结果为空且期望类型为 String 时返回空串
                emit(CoreDataResult.Success("" as PAchievementTotalResponse))
            } else {
                emit(CoreDataResult.Error())
            }
        } catch (e: ToastNetException) {
            // The toast text comes from the exception's toast field, while the system-error branch
            // below uses msg instead.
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
