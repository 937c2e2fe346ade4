/*
 * Here data is never null, because it defaults to a new UserInfoSelfResponse() and is held with a
 * DataState starting at Idle.
 */
package cn.ym.wisdom.ui.state

import cn.ym.wisdom.core.ui.DataState
import cn.ym.wisdom.core.ui.ICoreUIState
import cn.ym.wisdom.data.response.UserInfoSelfResponse

data class UserInfoUIState(
    val data: UserInfoSelfResponse = UserInfoSelfResponse(),
    override val state: DataState = DataState.Idle
) : ICoreUIState
