/*
 * UI state for a paged TopicIdeaResponse list, keeping detailData, currentPage and totalSize
 * together with DataState, starting at null, 0, 0 and Idle.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.TopicIdeaResponse

data class TopicDetailIdeaState(
    val detailData: ArrayList<TopicIdeaResponse>? = null,
    val currentPage: Int = 0,
    val totalSize: Int = 0,
    override val state: DataState = DataState.Idle
) : ICoreUIState
