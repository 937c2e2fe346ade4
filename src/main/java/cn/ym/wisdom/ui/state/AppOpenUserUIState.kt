package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.conf.UserState
import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState

/**
 *  用户状态
 */
data class AppOpenUserUIState(
    val data: UserState = UserState.IDLE,
    override val state: DataState = DataState.Idle
) : ICoreUIState
