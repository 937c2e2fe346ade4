/*
 * Holds optional TopicAnimData with its DataState, defaulting to null data and Idle.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.model.TopicAnimData

data class TopicAnimState(
    val data: TopicAnimData? = null,
    override val state: DataState = DataState.Idle
) : ICoreUIState
