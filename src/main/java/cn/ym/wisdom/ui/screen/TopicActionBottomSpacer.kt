package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Same 20dp gap as topicActionTopSpacer, but changing one height leaves the other unchanged.
 */
internal val topicActionBottomSpacer: @Composable LazyItemScope.() -> Unit = {
	Spacer(Modifier.height(20.dp))
}
