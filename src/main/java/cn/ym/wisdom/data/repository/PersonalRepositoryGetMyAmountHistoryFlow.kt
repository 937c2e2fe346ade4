/*
 * Wraps one remote query for a page of amount-history totals, filtered by page, size and month, in
 * a cold Flow of CoreDataResult states. Loading comes first, then the call's outcome. A non-null
 * response becomes Success, a null response is checked against String, and typed network
 * exceptions map to Toast, LoginLose or Error.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.PAmountHistoryTotalResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * The arguments go straight to remote.getMyAmountHistory without checks. Each collection of the
 * flow issues a fresh request, so a new page means a new call to this function.
 */
fun PersonalRepository.getMyAmountHistoryFlow(
    page: Int,
    size: Int,
    month: String
): Flow<CoreDataResult<PAmountHistoryTotalResponse>> =
    flow {
        emit(CoreDataResult.Loading)
        try {
            val result = remote.getMyAmountHistory(page, size, month)
            // When the body is null there is no data to wrap. Unless the response type matches
            // String, the collector receives an Error with no cause.
            if (result == null) {
                // An empty body only counts as success when the expected type is String
                if (PAmountHistoryTotalResponse::class.java.name == String::class.java.name) {
                    emit(CoreDataResult.Success("" as PAmountHistoryTotalResponse))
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
            // A SystemNetException is shown to the user as a Toast using its msg, not reported as
            // an Error.
            emit(CoreDataResult.Toast(e.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }
