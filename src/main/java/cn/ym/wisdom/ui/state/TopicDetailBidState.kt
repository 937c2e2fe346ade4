/*
 * Holds an optional TopicBidResponse, a totalSize and a DataState; totalSize starts at -1, so an
 * unset count differs from zero.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.TopicBidResponse

data class TopicDetailBidState(
    val my: TopicBidResponse? = null,
    val totalSize: Int = -1,
    override val state: DataState = DataState.Idle
) : ICoreUIState
