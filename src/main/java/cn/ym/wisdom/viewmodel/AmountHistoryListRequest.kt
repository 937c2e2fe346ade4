/*
 * Fetches one page of amount history for the month carried by the intent, returning the
 * repository's result flow without collecting it.
 */
package cn.ym.wisdom.viewmodel

import cn.ym.wisdom.core.data.CoreDataResult
import cn.ym.wisdom.data.response.PAmountHistoryTotalResponse
import cn.ym.wisdom.ui.intent.PUserInfoUIIntent
import kotlinx.coroutines.flow.Flow

internal class AmountHistoryListRequest(
    private val model: PUserInfoViewModel,
    private val targetPage: Int,
    private val intent: PUserInfoUIIntent.AmountHistory
) {
    suspend operator fun invoke(): Flow<CoreDataResult<PAmountHistoryTotalResponse>> {
        // Page size is fixed at 200 rows per request.
        return model.repository.getMyAmountHistory(
            targetPage, 200, intent.month
        )
    }
}
