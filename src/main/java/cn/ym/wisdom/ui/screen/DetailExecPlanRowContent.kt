package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier

import cn.ym.wisdom.core.ui.theme.noneClickable
import cn.ym.wisdom.ui.section.DetailRightAction
import cn.ym.wisdom.ui.state.TopicDetailBidState

/**
 * Reading value.value inside the composable subscribes to it, so the row recomposes whenever the
 * bid state changes.
 */
internal class DetailExecPlanRowContent(private val value: State<TopicDetailBidState>, private val onClickMore: () -> Unit) : Function3<RowScope, Composer, Int, Unit> {

    // Shows the bidder count only when someone has bid.
    private val content: @Composable RowScope.() -> Unit = {
        val totalSize = value.value.totalSize
        if (totalSize > 0) {
            // The label embeds totalSize; clicking it calls onClickMore.
            DetailRightAction("已有${totalSize}人参与投标", Modifier.noneClickable(onClick = onClickMore))
        }
    }

    // A composable row lambda is compiled to a Function3 taking the composer and change flags.
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(scope: RowScope, composer: Composer, changed: Int): Unit =
        (content as Function3<RowScope, Composer, Int, Unit>)(scope, composer, changed)
}
