/*
 * Renders one row of home cases and sends a click on either case to the shared callback as a case
 * detail action.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.runtime.Composable
import cn.ym.wisdom.data.response.HomeCaseResponse
import cn.ym.wisdom.ui.action.PHomeItemAction
import kotlin.Pair

internal class HomeListCaseContent(private val onHomeItemClick: (PHomeItemAction) -> Unit) {
    @Composable
    operator fun invoke(item: Pair<HomeCaseResponse, HomeCaseResponse?>) {
        HomeCaseRow(item) {
            onHomeItemClick(PHomeItemAction.HomeCaseDetailAction(it))
        }
    }
}
