/*
 * Renders the balance lazy list item by giving the user info state to UserAmountView and turning
 * its withdraw tap into a WithdrawApply intent for onItemClick.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember

import cn.ym.wisdom.ui.action.MineItemActionIntent
import cn.ym.wisdom.ui.state.UserInfoUIState

/**
 * 用户余额状态展示项。
 *
 * @property infoState 用户信息状态。
 * @property onItemClick 点击事件回调。
 */
internal class UserAmountItem(
    private val infoState: State<UserInfoUIState>,
    private val onItemClick: (MineItemActionIntent) -> Unit
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // Keyed on onItemClick, so the same lambda is reused across recompositions until the
        // callback changes.
        val withdrawApply =
            remember(onItemClick) { { onItemClick(MineItemActionIntent.WithdrawApply) } }
        UserAmountView(infoState, withdrawApply)
    }
}
