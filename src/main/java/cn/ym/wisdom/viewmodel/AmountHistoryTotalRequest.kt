/*
 * Supplies the total-amount flow that the loader runs alongside the list request, picking its
 * source from the intent's append flag.
 */
package cn.ym.wisdom.viewmodel

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.ui.intent.PUserInfoUIIntent
import cn.ym.wisdom.ui.state.PAmountHistoryUIState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class AmountHistoryTotalRequest(
    private val intent: PUserInfoUIIntent.AmountHistory,
    private val model: PUserInfoViewModel,
    private val uiState: MutableStateFlow<PAmountHistoryUIState>
) {
    /** 追加加载时沿用当前状态中的总金额，否则重新请求总金额 */
    suspend operator fun invoke(): Flow<CoreDataResult<String>> = if (intent.isAppend) {
        amountHistoryTotalFlow(uiState)
    } else {
        // Only this branch uses the repository; uiState is unused here.
        model.repository.getMyAmountTotal()
    }
}
