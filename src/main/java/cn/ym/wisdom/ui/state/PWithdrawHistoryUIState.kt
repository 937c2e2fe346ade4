/*
 * Pairs a PWithdrawTotalResponse with a totalAmount string and a currentPage index; a new instance
 * is empty, on page 0 and Idle.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.PWithdrawTotalResponse

data class PWithdrawHistoryUIState(
    val totalAmount: String = "",
    val currentPage: Int = 0,
    val data: PWithdrawTotalResponse? = null,
    override val state: DataState = DataState.Idle
) : ICoreUIState
