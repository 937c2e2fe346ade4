/*
 * Emits a fixed spacer as a lazy-list item, identical in size to the first spacer.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * 机构我的页面第二个间隔项
 */
@Composable
internal fun LazyItemScope.OrgMineSecondSpacer() {
    // size gives both dimensions 17 dp, so it also reserves horizontal space.
    Spacer(modifier = Modifier.size(17.dp))
}
