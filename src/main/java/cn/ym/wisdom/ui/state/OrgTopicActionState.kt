/*
 * Holds a string action beside a DataState, both replaced together through the data class copy.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState

data class OrgTopicActionState(
    val action: String = "",
    override val state: DataState = DataState.Idle
) : ICoreUIState
