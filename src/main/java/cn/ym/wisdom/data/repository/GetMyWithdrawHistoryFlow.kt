/*
 * Exposes one page of a month's withdraw history as a cold Flow: each collect emits Loading, calls
 * the remote with page, size and month as given, and maps the reply or failure onto
 * CoreDataResult.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.PWithdrawTotalResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun PersonalRepository.getMyWithdrawHistoryFlow(
    page: Int,
    size: Int,
    month: String
): Flow<CoreDataResult<PWithdrawTotalResponse>> = flow<CoreDataResult<PWithdrawTotalResponse>> {
    emit(CoreDataResult.Loading)
    try {
        remote.getMyWithdrawHistory(page, size, month)?.let {
            emit(CoreDataResult.Success(it))
        } ?: run {
            // An empty body only counts as success when the expected type is String
            if (PWithdrawTotalResponse::class.java == String::class.java) {
                emit(CoreDataResult.Success("" as PWithdrawTotalResponse))
            } else {
                // Because the response type is not String, a null body is reported as Error with
                // no exception attached.
                emit(CoreDataResult.Error())
            }
        }
    } catch (toastNetException: ToastNetException) {
        emit(CoreDataResult.Toast(toastNetException.toast))
    } catch (loginOutdatedNetException: LoginOutdatedNetException) {
        // An outdated login becomes LoginLose, which carries no message.
        emit(CoreDataResult.LoginLose)
    } catch (systemNetException: SystemNetException) {
        emit(CoreDataResult.Toast(systemNetException.msg))
    } catch (e: Exception) {
        // Any other Exception is emitted as Error carrying it, so the collector gets it as a value
        // instead of the flow throwing.
        emit(CoreDataResult.Error(e))
    }
}
