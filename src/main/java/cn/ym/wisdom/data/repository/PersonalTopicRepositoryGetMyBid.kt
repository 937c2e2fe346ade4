/*
 * Turns the remote bid lookup for one id into a cold flow that emits Loading and then a Success,
 * Toast, LoginLose or Error state. It uses the same mapping as the search flow.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.TopicMyBidResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun PersonalTopicRepository.getMyBidFlow(id: String): Flow<CoreDataResult<TopicMyBidResponse>> = flow {
    emit(CoreDataResult.Loading)
    try {
        val bean = remote.getMyBid(id)
        if (bean != null) emit(CoreDataResult.Success(bean))
        // a missing body only counts as success when the expected type is String
        else if (TopicMyBidResponse::class.java == "".javaClass) emit(CoreDataResult.Success("" as TopicMyBidResponse))
        else emit(CoreDataResult.Error())
    } catch (e: ToastNetException) {
        emit(CoreDataResult.Toast(e.toast))
    } catch (e: LoginOutdatedNetException) {
        // An expired login is reported as LoginLose with no message, unlike the Toast cases, which
        // forward text taken from the exception.
        emit(CoreDataResult.LoginLose)
    } catch (e: SystemNetException) {
        emit(CoreDataResult.Toast(e.msg))
    } catch (e: Exception) {
        // Anything not matched above becomes an Error that carries the exception, whereas a null
        // body produces an Error without one.
        emit(CoreDataResult.Error(e))
    }
}
