/*
 * Emits a spacer lazy-list item that adds vertical space only, with no width of its own.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 机构专题操作第一个间隔项
 */
@Composable
internal fun LazyItemScope.OrgTopicActionFirstSpacer() {
    // Only height is set, so the spacer adds a 10 dp vertical gap.
    Spacer(modifier = Modifier.height(10.dp))
}
