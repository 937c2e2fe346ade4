/*
 * Emits a 20dp-tall Spacer; its LazyItemScope receiver means it runs as the content of a lazy list
 * item.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal val topicActionTopSpacer: @Composable LazyItemScope.() -> Unit = {
	Spacer(Modifier.height(20.dp))
}
