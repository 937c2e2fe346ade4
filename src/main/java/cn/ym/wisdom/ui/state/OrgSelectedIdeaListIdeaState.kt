/*
 * Nullable ArrayList of topic idea responses with a DataState; null by default, which differs from
 * an empty list.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.TopicIdeaResponse

import java.util.ArrayList

data class OrgSelectedIdeaListIdeaState(
    val data: ArrayList<TopicIdeaResponse>? = null,
    override val state: DataState = DataState.Idle
) : ICoreUIState
