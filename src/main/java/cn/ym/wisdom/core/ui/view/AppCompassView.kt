/*
 * Shows pages in a horizontal pager so that the current page sits in the middle third of the
 * width, with the pages next to it showing at the sides. Each page fades, shrinks and drops down
 * by how far it is from the current page, which gives an arc-like carousel. The measured size of
 * the pager sets both the side padding and the drop, so the layout settles only after the first
 * size report.
 */
package cn.ym.wisdom.core.ui.view

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.util.lerp
import kotlin.math.PI
import kotlin.math.absoluteValue
import kotlin.math.sin

/**
 * 页面滚动效果实现
 * @param pagerState
 * @param childContent
 */
@Composable
fun AppCompassView(pagerState: PagerState, childContent: @Composable (BoxScope.(index: Int) -> Unit)) {
    // 获取组件的高度和宽度
    var componentSize by remember { mutableStateOf(IntSize.Zero) }
    // This is zero on the first composition. onSizeChanged below then writes the real size into
    // state, which causes a recomposition with the correct padding and offsets.
    var pagerHeightPx = componentSize.height
    var pagerWidthDp = LocalDensity.current.run { componentSize.width.toDp() }
    // A third of the width as padding on each side leaves the middle third for the current page
    // and lets the pages next to it show. For example, a width of 900 px gives 300 px on each
    // side.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged { componentSize = it },
        contentPadding = PaddingValues(
            start = pagerWidthDp / 3, top = 0.dp, end = pagerWidthDp / 3, bottom =
            0.dp
        )
    ) { page ->
        // 获得距离当前页面的偏移量
        var pageOffset = (pagerState.currentPage - page) + pagerState.currentPageOffsetFraction
        // 设置alpha值跟距离当前页面的偏移量成反比
        var alpha = lerp(
            start = 0.5f, stop = 1f,
            fraction = 1f - pageOffset.absoluteValue.coerceIn(0f, 1f)
        )
        // 设置scale值跟距离当前页面的偏移量成反比
        var scale = lerp(
            start = 0.7f, stop = 1f,
            fraction = 1f - pageOffset.absoluteValue.coerceIn(0f, 1f)
        )
        // 根据偏移量计算角度
        var angle = lerp(
            start = 90f, stop = 0f,
            fraction = 1f - pageOffset.absoluteValue.coerceIn(0f, 2f)
        ) + 90f
        // 设置图片的高度
        val yCameraDistance = pagerHeightPx
        // 设置图片的最大高度（必须设置 否则组件的高度也会像图片一样动态时）
        val maxVerticalOffset = yCameraDistance / 2
        // 根据角度计算图片在上下两边的偏移量
        val verticalOffset = maxVerticalOffset - (yCameraDistance / 2) * sin(angle * PI / 180f).toFloat()
        // Traced with height H: at offset 0 the angle is 90° and the drop is 0. At offset 1 it is
        // 180° and the drop is H/2. At offset 2 or more it is 270° and the drop is H. Alpha and
        // scale reach their lowest values, 0.5 and 0.7, at one page away.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .graphicsLayer {
                    this.alpha = alpha
                    this.scaleX = scale
                    this.scaleY = scale
                    // Setting these values in the graphics layer moves and scales the page only
                    // when it is drawn, so its measured size stays the same.
                    this.translationY = verticalOffset
                },
            contentAlignment = Alignment.Center
        ) {
            // The page index is passed on so the caller chooses what to draw, and the content is
            // centred in the box.
            childContent(page)
        }
    }
}
