/*
 * Wraps the remote lookup of one withdraw history record, chosen by historyId, in a cold Flow that
 * reruns the request on each collect and maps its outcome onto CoreDataResult states.
 */
package cn.ym.wisdom.data.repository

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.response.PWithdrawHistoryDetailResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

internal fun PersonalRepository.getMyWithdrawHistoryDetailFlow(historyId: String): Flow<CoreDataResult<PWithdrawHistoryDetailResponse>> =
    flow<CoreDataResult<PWithdrawHistoryDetailResponse>> {
        // Loading goes out before the request, so the UI can show progress while the call runs.
        emit(CoreDataResult.Loading)
        try {
            // A non-null body is passed through unchanged as Success.
            remote.getMyWithdrawHistoryDetail(historyId)?.let {
                emit(CoreDataResult.Success(it))
            } ?: run {
                // An empty body only counts as success when the expected type is String
                if (PWithdrawHistoryDetailResponse::class.java == String::class.java) {
                    emit(CoreDataResult.Success("" as PWithdrawHistoryDetailResponse))
                } else {
                    emit(CoreDataResult.Error())
                }
            }
        } catch (toastNetException: ToastNetException) {
            // These clauses come before the general Exception clause so each network exception
            // keeps its own result; toast and system failures both become a Toast message.
            emit(CoreDataResult.Toast(toastNetException.toast))
        } catch (loginOutdatedNetException: LoginOutdatedNetException) {
            emit(CoreDataResult.LoginLose)
        } catch (systemNetException: SystemNetException) {
            emit(CoreDataResult.Toast(systemNetException.msg))
        } catch (e: Exception) {
            emit(CoreDataResult.Error(e))
        }
    }
