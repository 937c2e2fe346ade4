package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.request.PraiseRequest
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

fun PersonalTopicRepository.invertBidPraise(id: String): Flow<CoreDataResult<Int>> = flow<CoreDataResult<Int>> {
    emit(CoreDataResult.Loading)
    try {
        // The first request argument is fixed to "bid"; only id changes between calls.
        val params = PraiseRequest("bid", id)
        val result = remote.invertPraise(params)
        // Null from the remote always yields Error() with no cause, since Int's class is never
        // String's.
        result?.let { emit(CoreDataResult.Success(result)) } ?: if (Int::class.java == "".javaClass) emit(CoreDataResult.Success("" as Int)) else emit(CoreDataResult.Error())
    } catch (toastException: ToastNetException) {
        emit(CoreDataResult.Toast(toastException.toast))
    } catch (loginException: LoginOutdatedNetException) {
        emit(CoreDataResult.LoginLose)
    } catch (systemException: SystemNetException) {
        emit(CoreDataResult.Toast(systemException.msg))
    } catch (e: Exception) {
        // Any other exception is kept as the Error cause.
        emit(CoreDataResult.Error(e))

    }

}
