/*
 * Holds a nullable ArrayList of TopicCategoryResponse with its DataState; the default is null,
 * which differs from an empty list.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.TopicCategoryResponse

data class TopicCategoryState(
    val data: ArrayList<TopicCategoryResponse>? = null,
    override val state: DataState = DataState.Idle
) : ICoreUIState
