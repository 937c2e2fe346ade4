/*
 * Wraps one remote lookup of a single amount-history entry, by its id, in a cold Flow of
 * CoreDataResult states. Loading is emitted first, before the call runs. A non-null response is
 * then emitted as Success, a null response goes through the String check, and known network
 * exceptions become Toast or LoginLose states.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.PAmountHistoryResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Nothing runs until the flow is collected, and each collection repeats the remote call with the
 * same historyId.
 */
fun PersonalRepository.getMyAmountHistoryDetailFlow(historyId: String): Flow<CoreDataResult<PAmountHistoryResponse>> =
    flow {
        emit(CoreDataResult.Loading)
        try {
            val result = remote.getMyAmountHistoryDetail(historyId)
            // A null result is not forwarded as Success. Only the String branch turns it into one,
            // and otherwise it becomes an Error with no cause.
            if (result == null) {
                // An empty body only counts as success when the expected type is String
                if (PAmountHistoryResponse::class.java.name == String::class.java.name) {
                    emit(CoreDataResult.Success("" as PAmountHistoryResponse))
                } else {
                    emit(CoreDataResult.Error())
                }
            } else {
                emit(CoreDataResult.Success(result))
            }
        } catch (e: ToastNetException) {
            emit(CoreDataResult.Toast(e.toast))
        } catch (e: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (e: SystemNetException) {
            // A SystemNetException reaches the user through the same Toast state as
            // ToastNetException, carrying its msg.
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }
