/*
 * Holds a nullable ArrayList of TopicExecResponse with its DataState, starting as null data in the
 * Idle state.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.TopicExecResponse

data class TopicDetailExecHistoryState(
    val data: ArrayList<TopicExecResponse>? = null,
    override val state: DataState = DataState.Idle
) : ICoreUIState
