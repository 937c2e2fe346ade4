package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState

/**
 *  账号信息初始化事件状态
 */
data class AccountInitUIState(
    override val state: DataState = DataState.Idle,
) : ICoreUIState
