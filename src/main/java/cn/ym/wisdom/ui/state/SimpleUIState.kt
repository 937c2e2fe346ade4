/*
 * Carries a DataState and no payload; a default instance is Idle.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState

data class SimpleUIState(
    override val state: DataState = DataState.Idle
) : ICoreUIState
