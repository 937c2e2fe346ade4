/*
 * Turns four remote user-account calls into cold Flows of CoreDataResult: fetching one's own
 * profile, updating name, birth and sex, changing the avatar, and cancelling the account. Every
 * flow follows the same path. It emits Loading, calls the remote source once, then emits Success
 * for a non-null body or Error otherwise. Network exceptions become Toast, LoginLose or Error.
 * Nothing runs until a collector subscribes.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.remote.UserInfoRemoteData
import cn.ym.wisdom.data.request.UpdateUserHeadRequest
import cn.ym.wisdom.data.request.UpdateUserInfoRequest
import cn.ym.wisdom.data.response.UserInfoSelfResponse
import cn.ym.wisdom.ui.intent.UserInfoUIIntent
import jakarta.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Holds no state besides the injected remote source, so collecting a returned flow again repeats
 * the network call.
 */
class UserInfoRepository @Inject constructor(private val remote: UserInfoRemoteData) {

    //获取自身信息
    suspend fun getSelfInfo(): Flow<CoreDataResult<UserInfoSelfResponse>> = flow {
        // Loading goes out before the request starts, so the collector can show progress first.
        emit(CoreDataResult.Loading)
        try {
            val result = remote.getSelfInfo()
            if (result != null) emit(CoreDataResult.Success(result))
            // a null body only counts as success when the expected type is String
            else if (UserInfoSelfResponse::class.java.equals("".javaClass)) emit(CoreDataResult.Success("" as UserInfoSelfResponse))
            else emit(CoreDataResult.Error())
        } catch (e: ToastNetException) {
            // The server-supplied toast text is passed through unchanged for display.
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            // An outdated login maps to LoginLose, which carries no message, so the collector can
            // only react to the state itself.
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            // System failures surface the same way as server toasts, using the exception's msg.
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            // This catch-all comes last so the three specific exception types above are matched
            // first; the cause is kept inside Error.
            emit(CoreDataResult.Error(e))
        }
    }

    //更新用户名，生日，性别
    suspend fun updateSelfInfo(intent: UserInfoUIIntent.UpdateUserInfo): Flow<CoreDataResult<Int>> =
        flow {
            emit(CoreDataResult.Loading)
            try {
                // Only the intent's name, birth and sex reach the request.
                val request = UpdateUserInfoRequest(
                    name = intent.name, birth = intent.birth, sex = intent.sex
                )
                val result = remote.updateSelfInfo(request)
                // A non-null Int body counts as success; a null body falls through to Error() with
                // no cause.
                if (result != null) emit(CoreDataResult.Success(result))
                else if (Int::class.javaObjectType.equals("".javaClass)) emit(CoreDataResult.Success("" as Int))
                else emit(CoreDataResult.Error())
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

    //更改头像
    suspend fun updateSelfHead(netPath: String): Flow<CoreDataResult<Int>> = flow {
        emit(CoreDataResult.Loading)
        try {
            // netPath is sent unchanged in the head field; this method does no upload of its own.
            val request = UpdateUserHeadRequest(head = netPath)
            val result = remote.updateSelfHead(request)
            if (result != null) emit(CoreDataResult.Success(result))
            else if (Int::class.javaObjectType.equals("".javaClass)) emit(CoreDataResult.Success("" as Int))
            else emit(CoreDataResult.Error())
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

    //注销用户
    suspend fun cancelAccount(): Flow<CoreDataResult<Int>> = flow {
        emit(CoreDataResult.Loading)
        try {
            // Takes no arguments, so the account to cancel is not chosen here.
            val result = remote.cancelAccount()
            if (result != null) emit(CoreDataResult.Success(result))
            else if (Int::class.javaObjectType.equals("".javaClass)) emit(CoreDataResult.Success("" as Int))
            else emit(CoreDataResult.Error())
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
