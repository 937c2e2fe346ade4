package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import cn.ym.wisdom.ui.state.OrgMainUIState

/**
 * 统计View
 * @param homeState State<OrgMainUIState>
 */
fun HomeTotalItem(homeState: State<OrgMainUIState>): @Composable LazyItemScope.() -> Unit = {
    TotalView(state = homeState)
}
