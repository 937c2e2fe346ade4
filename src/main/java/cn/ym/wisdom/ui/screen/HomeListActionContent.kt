/*
 * Keeps the home click callback and, when invoked as a lazy list item, renders HomeActionView with
 * that callback.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.ym.wisdom.ui.action.PHomeItemAction

internal class HomeListActionContent(private val onHomeItemClick: (PHomeItemAction) -> Unit) {
    @Composable
    operator fun LazyItemScope.invoke() {
        HomeActionView(onHomeItemClick)
    }
}
