/*
 * Pairs an optional topic draft response with a DataState; both default to null and Idle.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.TopicDraftResponse

data class OrgTopicDraftState(
    val data: TopicDraftResponse? = null,
    override val state: DataState = DataState.Idle,
) : ICoreUIState
