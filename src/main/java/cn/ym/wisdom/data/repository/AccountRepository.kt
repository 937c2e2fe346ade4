/*
 * Wraps the SMS-message, register, login and reset-password remote calls in cold Flows of
 * CoreDataResult for the UI layer to collect. Each method follows the same pipeline: emit Loading,
 * call the injected remote source, emit Success for a non-null result or a fallback otherwise, and
 * turn known network exceptions into Toast or LoginLose states, with anything else becoming Error.
 * The two injected sources are the only shared state, and the methods need no call order among
 * themselves.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.conf.UserType
import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.remote.AccountRemoteData
import cn.ym.wisdom.data.remote.MessageRemoteData
import cn.ym.wisdom.data.remote.SMSType
import cn.ym.wisdom.data.response.AccountInitResponse
import cn.ym.wisdom.ui.intent.AccountUIIntent
import jakarta.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Keeps no state beyond the two remote sources, and every outcome is wrapped in CoreDataResult so
 * callers handle loading, success, toast, re-login and error the same way.
 */
class AccountRepository @Inject constructor(
    private val remote: AccountRemoteData,       // 远程数据接口
    private val messageRemote: MessageRemoteData // 短信消息数据接口
) {

    // 发送消息
    suspend fun sendMessage(
        mobile: String,        // 手机号码
        userType: UserType,    // 用户类型
        msgType: SMSType       // 短信类型
    ): Flow<CoreDataResult<String>> = flow {
        // Loading is emitted before the network call so a collector can show progress; because the
        // flow is cold, no message is requested until it is collected, and each new collection
        // repeats the request.
        emit(CoreDataResult.Loading)
        try {
            // 获取信息
            val message = messageRemote.getMessage(mobile, msgType, userType)
            // 根据信息返回结果
            if (message != null) {
                emit(CoreDataResult.Success(message))
            } else {
                // A null message is resolved by comparing the result type with String's class; the
                // type here is String, so the comparison holds and an empty Success("") is
                // emitted.
                if (String::class.java == "".javaClass) {
                    emit(CoreDataResult.Success(""))
                } else {
                    emit(CoreDataResult.Error())
                }
            }
        } catch (e: ToastNetException) {
            // 吐司信息
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            // 重新登录异常
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            // 系统错误
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            // 错误
            emit(CoreDataResult.Error(e))
        }
    }

    // 注册操作
    suspend fun register(data: AccountUIIntent.Register): Flow<CoreDataResult<AccountInitResponse>> {
        return flow {
            emit(CoreDataResult.Loading)
            try {
                // 获取注册结果
                val response = remote.register(
                    data.mobile,
                    data.pwd,
                    data.code
                )
                // 根据获取结果返回结果
                if (response != null) {
                    emit(CoreDataResult.Success(response))
                } else {
                    // AccountInitResponse is a different class from String, so this comparison is
                    // false and a null register response emits Error() with no cause attached.
                    if (AccountInitResponse::class.java == "".javaClass) {
                        emit(CoreDataResult.Success("" as AccountInitResponse))
                    } else {
                        emit(CoreDataResult.Error())
                    }
                }
            } catch (e: ToastNetException) {
                // The specific exceptions are caught before the general Exception; if they came
                // after it, they would be reported as Error and the toast or re-login signal would
                // be lost.
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                // An expired login is reported as LoginLose with no payload, leaving
                // re-authentication to whoever collects the flow.
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                emit(CoreDataResult.Error(e))
            }
        }
    }

    // 登录操作
    suspend fun login(data: AccountUIIntent.Login): Flow<CoreDataResult<AccountInitResponse>> {
        // Unlike register, which sends only mobile, pwd and code, login also passes the intent's
        // userType to the remote source.
        return flow {
            emit(CoreDataResult.Loading)
            try {
                // 获取登录结果
                val response = remote.login(
                    data.mobile,
                    data.pwd,
                    data.code,
                    data.userType
                )
                // 根据获取结果返回结果
                if (response != null) {
                    emit(CoreDataResult.Success(response))
                } else {
                    // As in register, the class comparison is false, so a null login response ends
                    // in Error() rather than a Success.
                    if (AccountInitResponse::class.java == "".javaClass) {
                        emit(CoreDataResult.Success("" as AccountInitResponse))
                    } else {
                        emit(CoreDataResult.Error())
                    }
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

    // 重置密码操作
    suspend fun resetPassword(
        data: AccountUIIntent.ResetPassword
    ): Flow<CoreDataResult<String>> {
        return flow {
            emit(CoreDataResult.Loading)
            try {
                // 获取重置密码结果
                val response = remote.resetPassword(
                    data.mobile,
                    data.pwd,
                    data.code,
                    data.userType
                )
                // 根据获取结果返回结果
                if (response != null) {
                    emit(CoreDataResult.Success(response))
                } else {
                    // Like sendMessage, a null reset result becomes Success(""), so a collector
                    // cannot tell it apart from an empty string returned by the server.
                    if (String::class.java == "".javaClass) {
                        emit(CoreDataResult.Success(""))
                    } else {
                        emit(CoreDataResult.Error())
                    }
                }
            } catch (e: ToastNetException) {
                emit(CoreDataResult.Toast(e.toast))
            } catch (e: LoginOutdatedNetException) {
                emit(CoreDataResult.LoginLose)
            } catch (e: SystemNetException) {
                emit(CoreDataResult.Toast(e.msg))
            } catch (e: Exception) {
                // Any other exception is kept as the cause inside Error so the collector can
                // inspect it.
                emit(CoreDataResult.Error(e))
            }
        }
    }
}
