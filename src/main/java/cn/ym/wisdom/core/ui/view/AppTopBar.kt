/*
 * Builds centred top bars on Material 3 CenterAlignedTopAppBar. ScreenAppTopBar shows a
 * single-line title that ends in an ellipsis. It wraps the lead and tail slots in Boxes, used as
 * the navigation icon and actions, fixes the expanded height to AppSizes.appTopBarHeight, and
 * passes the colours through. SimpleAppTopBar reuses it with empty window insets and only a tail
 * slot.
 */
package cn.ym.wisdom.core.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import cn.ym.wisdom.core.ui.theme.AppSizes

/**
 * 页面标题栏：标题居中，左右两侧各一个插槽，默认包含状态栏高度
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScreenAppTopBar(
    title: String,
    containerColor: Color = MaterialTheme.colorScheme.primaryContainer,
    scrolledContainerColor: Color = containerColor,
    leadIcon: @Composable BoxScope.() -> Unit = {},
    tailIcon: @Composable BoxScope.() -> Unit = {},
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
) {
    // scrolledContainerColor defaults to containerColor, so the bar keeps one colour when content
    // scrolls under it unless the caller sets another.
    CenterAlignedTopAppBar(
        title = {
            Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = MaterialTheme.typography.titleMedium)
        },
        navigationIcon = { Box(content = leadIcon) },
        actions = { Box(content = tailIcon) },
        expandedHeight = AppSizes.appTopBarHeight,
        windowInsets = windowInsets,
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
            containerColor = containerColor,
            scrolledContainerColor = scrolledContainerColor,
        ),
    )
}

/**
 * 主页各页面的标题栏：状态栏由所在页面处理，这里不再留出
 */
@Composable
fun SimpleAppTopBar(title: String, right: @Composable BoxScope.() -> Unit = {}) {
    // WindowInsets(0) gives zero insets on every side, so no status-bar space is added above the
    // bar.
    ScreenAppTopBar(title, tailIcon = right, windowInsets = WindowInsets(0))
}
