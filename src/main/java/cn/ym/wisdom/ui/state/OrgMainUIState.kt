/*
 * Nullable home response plus DataState; homeData stays null until a copy with data replaces this
 * state.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.OrgHomeResponse

data class OrgMainUIState(
    val homeData: OrgHomeResponse? = null,
    override val state: DataState = DataState.Idle
) : ICoreUIState
