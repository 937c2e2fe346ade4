/*
 * Renders the home banner as a lazy list item from an observed banner state, converting banner
 * clicks into home item actions.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import cn.ym.wisdom.ui.action.PHomeItemAction
import cn.ym.wisdom.ui.state.PHomeBannerUIState

internal class HomeListBannerContent(
    private val bannerState: State<PHomeBannerUIState>,
    private val onHomeItemClick: (PHomeItemAction) -> Unit
) {
    @Composable
    operator fun LazyItemScope.invoke() {
        HomeBannerView(bannerState) {
            // Each banner click value is wrapped in TopicDetailAction so the shared callback
            // receives the common action type.
            onHomeItemClick(PHomeItemAction.TopicDetailAction(it))
        }
    }
}
