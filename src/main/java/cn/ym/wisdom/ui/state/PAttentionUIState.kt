/*
 * Keeps a mutable Int list beside a DataState; copy() reuses the same list instance.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState

data class PAttentionUIState(
    val cancelList: MutableList<Int> = arrayListOf(),
    override val state: DataState = DataState.Idle,
) : ICoreUIState
