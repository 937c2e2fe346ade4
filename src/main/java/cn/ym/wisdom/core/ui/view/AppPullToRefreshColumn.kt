/*
 * Compose helpers for pull-to-refresh where the list content moves down as the user pulls.
 * AppPullToRefreshColumn wraps PullToRefreshBox and stacks an optional indicatorScaffold above the
 * content in a Column. The two indicator helpers size or move their content by the
 * PullToRefreshState distanceFraction, so they track the drag when given the column's state.
 */
package cn.ym.wisdom.core.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshBox
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.drawscope.clipRect
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.Dp

/**
 * 下拉刷新容器：在 PullToRefreshBox 中用 Column 依次放置 indicatorScaffold 和 content。
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppPullToRefreshColumn(
    isRefreshing: Boolean,
    modifier: Modifier = Modifier,
    state: PullToRefreshState = rememberPullToRefreshState(),
    indicator: @Composable BoxScope.() -> Unit = {
        // 默认使用 Material 3 指示器，顶部居中。
        PullToRefreshDefaults.Indicator(
            modifier = Modifier.align(Alignment.TopCenter),
            state = state,
            isRefreshing = isRefreshing
        )
    },
    indicatorScaffold: @Composable ColumnScope.() -> Unit = {},
    onRefresh: () -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    // PullToRefreshBox reads the state and draws the indicator over the column.
    PullToRefreshBox(
        isRefreshing = isRefreshing,
        onRefresh = onRefresh,
        modifier = modifier,
        state = state,
        indicator = indicator
    ) {
        PullToRefreshColumnContent(indicatorScaffold = indicatorScaffold, content = content)
    }
}

/**
 * Slides its content down with the pull: translationY is fraction times distance in pixels, minus
 * the box height. For example, 80 dp at density 2 is 160 px; at fraction 0.5 with a 40 px box, it
 * is 80 minus 40, so 40 px. At fraction 0 the box sits fully above its top edge.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppPullToRefreshIndicator(
    state: PullToRefreshState,
    distance: Dp = AppPullToRefreshDefaults.positionalThreshold,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier
            // 只裁掉布局顶部以上的部分。
            .drawWithContent {
                // The clip starts at y 0, so any part moved above the top edge is hidden. Sideways
                // and downward drawing is not cut.
                clipRect(
                    left = -Float.MAX_VALUE,
                    top = 0f,
                    right = Float.MAX_VALUE,
                    bottom = Float.MAX_VALUE
                ) { this@drawWithContent.drawContent() }
            }
            .graphicsLayer { translationY = state.distanceFraction * distance.roundToPx() - size.height },
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/**
 * Grows a full-width box to distance times distanceFraction. For example, 80 dp at fraction 0.5
 * gives 40 dp, and at fraction 0 the height is zero.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AppPullToRefreshIndicatorScaffold(
    state: PullToRefreshState,
    distance: Dp = AppPullToRefreshDefaults.positionalThreshold,
    content: @Composable BoxScope.() -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(distance * state.distanceFraction),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

/**
 * 在 Column 中先放 indicatorScaffold，再放 content。
 */
@Composable
private fun PullToRefreshColumnContent(
    indicatorScaffold: @Composable ColumnScope.() -> Unit,
    content: @Composable ColumnScope.() -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The scaffold comes first, so its height pushes the content down.
        indicatorScaffold()
        content()
    }
}
