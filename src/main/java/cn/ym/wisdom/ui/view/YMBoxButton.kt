/*
 * Builds button-like composables from a Box that centers its content; YMImgButton fills a
 * YMBoxButton with a YMImage of the given painter.
 */
package cn.ym.wisdom.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import cn.ym.wisdom.core.ui.theme.noneClickable

@Composable
fun YMImgButton(
    onClick: () -> Unit,
    painter: Painter,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
) {
    YMBoxButton(onClick, modifier, enabled) {
        YMImage(painter)
    }
}

@Composable
fun YMBoxButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    content: @Composable () -> Unit
) {
    // The caller's modifier is extended rather than replaced, and enabled and onClick go to
    // noneClickable together.
    Box(modifier = modifier.noneClickable(enabled, onClick), contentAlignment = Alignment.Center) {
        content()
    }
}
