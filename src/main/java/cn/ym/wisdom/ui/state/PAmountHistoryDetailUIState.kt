/*
 * Pairs an optional amount history response with a DataState; defaults are null data and Idle.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.PAmountHistoryResponse

data class PAmountHistoryDetailUIState(
    val data: PAmountHistoryResponse? = null,
    override val state: DataState = DataState.Idle,
) : ICoreUIState
