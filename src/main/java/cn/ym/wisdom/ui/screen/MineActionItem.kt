/*
 * Renders one lazy list item by passing buildActionList() and the click callback to
 * MineItemSection.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import cn.ym.wisdom.ui.action.MineItemActionIntent
import cn.ym.wisdom.ui.section.MineItemSection

/**
 * 个人中心行为展示项。
 *
 * @property onItemClick 点击事件回调。
 */
internal class MineActionItem(
    private val onItemClick: (MineItemActionIntent) -> Unit,
) {

    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The scope is unused, and buildActionList() runs on every invocation.
        MineItemSection(buildActionList(), onItemClick)
    }
}
