/*
 * Holds a PWithdrawHistoryDetailResponse with its DataState; a new instance has no response and is
 * Idle.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.PWithdrawHistoryDetailResponse

data class PWithdrawHistoryDetailUIState(
    val data: PWithdrawHistoryDetailResponse? = null,
    override val state: DataState = DataState.Idle
) : ICoreUIState
