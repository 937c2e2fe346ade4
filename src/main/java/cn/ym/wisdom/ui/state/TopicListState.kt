/*
 * UI state for a nullable SimpleTopicResponse list, tagged with its categoryId and currentPage
 * plus a DataState, all immutable and changed only through copies.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.SimpleTopicResponse

data class TopicListState(
    val data: ArrayList<SimpleTopicResponse>? = null,
    val categoryId: String = "",
    val currentPage: Int = 0,
    override val state: DataState = DataState.Idle
) : ICoreUIState
