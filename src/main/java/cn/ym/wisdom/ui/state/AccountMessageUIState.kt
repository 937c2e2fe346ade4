/*
 * Second count and time flag with a DataState; defaults are 0, false and Idle.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState

data class AccountMessageUIState(
    val second: Int = 0,
    val timeFlag: Boolean = false,
    override val state: DataState = DataState.Idle
) : ICoreUIState
