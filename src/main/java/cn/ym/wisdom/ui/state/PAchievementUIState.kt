/*
 * Pairs an optional achievement total response with a DataState, defaulting to null and Idle.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.PAchievementTotalResponse

data class PAchievementUIState(
    val data: PAchievementTotalResponse? = null,
    override val state: DataState = DataState.Idle,
) : ICoreUIState
