/*
 * Holds a list of home topic responses beside a DataState, starting as an empty list and Idle.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.HomeTopicResponse

data class PHomeTopicUIState(
    val data: ArrayList<HomeTopicResponse> = arrayListOf(),
    override val state: DataState = DataState.Idle,
) : ICoreUIState
