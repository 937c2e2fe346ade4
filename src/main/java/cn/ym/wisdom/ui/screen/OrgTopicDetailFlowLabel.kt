/*
 * Emits one lazy-list item by delegating entirely to ItemLabelRow with a fixed caption.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import cn.ym.wisdom.ui.view.ItemLabelRow

/**
 * 机构专题详情流程标签
 */
@Composable
internal fun LazyItemScope.OrgTopicDetailFlowLabel() {
    ItemLabelRow("流程轨迹")
}
