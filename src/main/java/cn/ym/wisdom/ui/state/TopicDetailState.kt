/*
 * Wraps a nullable TopicDetailResponse with a DataState, and selectedTabIndex defaults to -1.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.TopicDetailResponse

data class TopicDetailState(
    val data: TopicDetailResponse? = null,
    var selectedTabIndex: Int = -1,
    override val state: DataState = DataState.Idle
) : ICoreUIState
