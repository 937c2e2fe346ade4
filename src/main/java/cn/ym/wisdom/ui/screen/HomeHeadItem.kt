package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import cn.ym.wisdom.ui.state.OrgMainUIState

/**
 * 头部View
 * @param homeState State<OrgMainUIState>
 */
fun HomeHeadItem(homeState: State<OrgMainUIState>): @Composable LazyItemScope.() -> Unit = {
    HomeHeadView(homeState)
}
