/*
 * Renders the user info lazy list item by passing the info state to UserInfoView, along with two
 * taps mapped to EditInfo and EditHeadInfo intents for onItemClick.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import cn.ym.wisdom.ui.action.MineItemActionIntent
import cn.ym.wisdom.ui.state.UserInfoUIState

/**
 * 用户信息展示项。
 *
 * @property infoState 用户信息状态。
 * @property onItemClick 点击事件回调。
 */
internal class UserInfoItem(
    private val infoState: State<UserInfoUIState>,
    private val onItemClick: (MineItemActionIntent) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Each lambda is remembered against onItemClick, so recomposition reuses it until the
        // callback instance changes.
        val editInfo = remember(onItemClick) { { onItemClick(MineItemActionIntent.EditInfo) } }
        val editHeadInfo =
            remember(onItemClick) { { onItemClick(MineItemActionIntent.EditHeadInfo) } }
        UserInfoView(infoState, editInfo, editHeadInfo)
    }
}
