/*
 * Holds an amount total string, a page counter from zero and an optional history total response
 * beside a DataState.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.PAmountHistoryTotalResponse

data class PAmountHistoryUIState(
    val totalAmount: String = "",
    val currentPage:Int = 0,
    val data:PAmountHistoryTotalResponse?=null,
    override val state: DataState = DataState.Idle,
) : ICoreUIState
