/*
 * Immutable UI state pairing a nullable TopicFirstIdeaResponse list with a DataState, starting as
 * null and Idle.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.TopicFirstIdeaResponse

data class TopicDetailFirstIdeaState(
    val data: ArrayList<TopicFirstIdeaResponse>? = null,
    override val state: DataState = DataState.Idle
) : ICoreUIState
