package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import cn.ym.wisdom.data.response.OrgHomeTopicResponse

/**
 * 机构端-列表数据
 * @param items List<OrgHomeTopicResponse>
 * @param onClickTopic (OrgHomeTopicResponse) -> Unit
 */
fun OrgHomeTopicItem(
    items: List<OrgHomeTopicResponse>,
    onClickTopic: (OrgHomeTopicResponse) -> Unit
): @Composable LazyItemScope.(index: Int) -> Unit = { index ->
    HomeTopicView(items[index]) { onClickTopic(items[index]) }
}
