/*
 * Pairs an optional home case detail response with a DataState, defaulting to null and Idle.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.HomeCaseDetailResponse

data class PHomeCaseDetailUIState(
    val data: HomeCaseDetailResponse? = null,
    override val state: DataState = DataState.Idle,
) : ICoreUIState
