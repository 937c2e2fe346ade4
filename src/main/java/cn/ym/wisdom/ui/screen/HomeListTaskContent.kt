/*
 * Draws one task entry of the home list as a top-aligned column. A padded divider goes before
 * every entry whose index is not 0, and a click on the task reaches the shared callback as a topic
 * detail action.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import cn.ym.wisdom.data.response.PTaskResponse
import cn.ym.wisdom.ui.action.PHomeItemAction
import cn.ym.wisdom.ui.section.TaskItemSection
import cn.ym.wisdom.ui.theme.commonPadding
import cn.ym.wisdom.ui.view.YMHorDivider

internal class HomeListTaskContent(private val onHomeItemClick: (PHomeItemAction) -> Unit) {
    @Composable
    operator fun invoke(index: Int, item: PTaskResponse) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Separate tasks with a divider, none above the first one
            if (index != 0) {
                YMHorDivider(modifier = Modifier.commonPadding())
            }
            TaskItemSection(data = item) {
                // Task clicks reuse TopicDetailAction, the same action the banner sends.
                onHomeItemClick(PHomeItemAction.TopicDetailAction(it))
            }
        }
    }
}
