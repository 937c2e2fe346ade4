/*
 * Wraps AchievementTotalView in a LazyItemScope content lambda, so a lazy list can show it as one
 * item driven by dataState.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import cn.ym.wisdom.ui.state.PAchievementUIState

fun AchievementTotalItem(
    dataState: State<PAchievementUIState>
): @Composable LazyItemScope.() -> Unit = {
    AchievementTotalView(dataState)
}
