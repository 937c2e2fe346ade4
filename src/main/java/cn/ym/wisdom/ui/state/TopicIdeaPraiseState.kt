/*
 * Pairs a targetId, defaulting to -1, with an Int response and a DataState.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState

data class TopicIdeaPraiseState(
    val targetId: Int = -1,
    val response: Int = 0,
    override val state: DataState = DataState.Idle
) : ICoreUIState
