/*
 * Starts the total-amount request and the page-list request concurrently in the caller's scope and
 * returns both result flows as a pair, total first, list second.
 */
package cn.ym.wisdom.viewmodel

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.data.response.PAmountHistoryTotalResponse
import cn.ym.wisdom.ui.intent.PUserInfoUIIntent
import cn.ym.wisdom.ui.state.PAmountHistoryUIState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class AmountHistoryLoader(
    private val intent: PUserInfoUIIntent.AmountHistory,
    private val model: PUserInfoViewModel,
    private val uiState: MutableStateFlow<PAmountHistoryUIState>,
    private val targetPage: Int
) {
    suspend operator fun invoke(
        scope: CoroutineScope
    ): Pair<Flow<CoreDataResult<String>>, Flow<CoreDataResult<PAmountHistoryTotalResponse>>> {
        val totalRequest = scope.async {
            AmountHistoryTotalRequest(intent, model, uiState).invoke()
        }

        val listRequest = scope.async {
            AmountHistoryListRequest(model, targetPage, intent).invoke()
        }

        // Both awaits must finish before returning, so the slower request sets the delay; an
        // exception thrown in either block is rethrown here by its await.
        return totalRequest.await() to listRequest.await()
    }
}
