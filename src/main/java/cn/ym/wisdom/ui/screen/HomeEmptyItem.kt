/*
 * Returns a lazy item lambda that shows a placeholder only when loading has finished and showList
 * is empty.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

import cn.ym.wisdom.core.utils.extension.isNotLoading
import cn.ym.wisdom.data.response.OrgHomeTopicResponse
import cn.ym.wisdom.ui.state.OrgMainUIState
import cn.ym.wisdom.ui.view.DataNoneView

/**
 * 空数据View
 * @param homeState State<OrgMainUIState>
 * @param showList ArrayList<OrgHomeTopicResponse>
 */
fun HomeEmptyItem(
    homeState: State<OrgMainUIState>,
    showList: ArrayList<OrgHomeTopicResponse>
): @Composable LazyItemScope.() -> Unit = {
    if (homeState.value.isNotLoading() && showList.isEmpty()) {
        // Both checks must hold, so no placeholder appears while loading is still in progress or
        // once any topic is present.
        DataNoneView(text = "暂无案例~")
    }
}
