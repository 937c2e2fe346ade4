/*
 * Builds the two data sources a withdraw-history screen needs: a flow for the withdraw total and a
 * flow for one page of history for the intent's month. Both are started with async in the caller's
 * scope so neither waits on the other, and the function suspends until both flows have been built.
 * On an append, the total flow is built locally from uiState instead of asking the repository
 * again.
 */
package cn.ym.wisdom.viewmodel

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.core.network.exception.LoginOutdatedNetException
import cn.ym.wisdom.core.network.exception.SystemNetException
import cn.ym.wisdom.core.network.exception.ToastNetException
import cn.ym.wisdom.data.repository.PersonalRepository
import cn.ym.wisdom.data.response.PWithdrawTotalResponse
import cn.ym.wisdom.ui.intent.PUserInfoUIIntent
import cn.ym.wisdom.ui.state.PWithdrawHistoryUIState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.flow

/**
 * Loads the withdraw total and one page of withdraw history in parallel.
 * When appending a page, the total already held in [uiState] is reused instead of being fetched again.
 */
internal suspend fun CoroutineScope.loadWithdrawHistory(
    repository: PersonalRepository,
    intent: PUserInfoUIIntent.WithdrawHistory,
    uiState: MutableStateFlow<PWithdrawHistoryUIState>,
    targetPage: Int
): Pair<Flow<CoreDataResult<String>>, Flow<CoreDataResult<PWithdrawTotalResponse>>> {
    val deferredTotal = async {
        if (intent.isAppend) {
            // The flow builder is cold, so uiState is read only when the caller collects this
            // flow, not when loadWithdrawHistory runs.
            flow<CoreDataResult<String>> {
                emit(CoreDataResult.Loading)
                try {
                    val cachedTotal = uiState.value.totalAmount
                    if (cachedTotal != null) {
                        emit(CoreDataResult.Success(cachedTotal))
                    } else if (String::class.java == "".javaClass) {
                        emit(CoreDataResult.Success(""))
                    } else {
                        emit(CoreDataResult.Error())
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
        } else {
            repository.getMyWithdrawTotal()
        }
    }

    val deferredList = async {
        repository.getMyWithdrawHistory(
            targetPage,
            200,
            intent.month
        )
    }

    // The total flow comes first in the pair and the history flow second.
    return Pair(deferredTotal.await(), deferredList.await())
}
