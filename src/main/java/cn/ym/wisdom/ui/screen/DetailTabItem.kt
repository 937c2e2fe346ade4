package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

/**
 * Lazy list item that draws tabItem; the LazyItemScope receiver goes unused by the content.
 */
internal class DetailTabItem(private val tabItem: @Composable () -> Unit) : Function3<LazyItemScope, Composer, Int, Unit> {

    private val content: @Composable LazyItemScope.() -> Unit = {
        tabItem()
    }

    // A composable item lambda is compiled to a Function3 taking the composer and change flags.
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(scope: LazyItemScope, composer: Composer, changed: Int): Unit =
        (content as Function3<LazyItemScope, Composer, Int, Unit>)(scope, composer, changed)
}
