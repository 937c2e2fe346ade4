/*
 * Holds one nullable TopicIdeaResponse with its DataState, starting as null and Idle.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.TopicIdeaResponse

data class TopicIdeaDetailState(
    val data: TopicIdeaResponse? = null,
    override val state: DataState = DataState.Idle
) : ICoreUIState
