/*
 * Draws a vertical wheel picker as a snapping LazyColumn, with blank rows added above and below so
 * the first and last items can rest in the middle slot. The available height is measured first and
 * split evenly into visibleItemsCount rows. The list is composed only after that height is known.
 * When scrolling settles, the index of the centred item goes to onSelectedChange, and a gradient
 * mask fades rows toward both edges.
 */
package cn.ym.wisdom.core.ui.view

import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.flow.distinctUntilChanged

@Composable
fun AppWheelPicker(
    itemCount: Int,
    initialIndex: Int = 0,
    visibleItemsCount: Int = 5,
    itemContent: @Composable (Int) -> Unit = {
        Text(
            modifier = Modifier
                .fillMaxWidth(),
            text = "$it",
            style = TextStyle(
                fontSize = 16.sp,
                color = Color.Black,
                textAlign = TextAlign.Center
            ),
            maxLines = 1,
        )
    },  // 支持自定义条目
    onSelectedChange: (index: Int) -> Unit = {}
) {

    // These are blank rows on each side. For example, 5 visible rows give offset 2, so 10 items
    // become 14 rows, and rows 2..11 show items 0..9.
    val offset = visibleItemsCount / 2
    val size = itemCount + offset * 2
    // itemCount must be at least 1, because coerceIn throws when the range 0..itemCount-1 is
    // empty.
    val target = initialIndex.coerceIn(0, itemCount - 1)
    val listState = rememberLazyListState(target)
    val snapBehavior = rememberSnapFlingBehavior(lazyListState = listState)

    LaunchedEffect(listState) {
        snapshotFlow { listState.isScrollInProgress }
            .distinctUntilChanged()
            .collect { isScrolling ->
                if (!isScrolling) {
                    // Since offset blank rows sit above item 0, the first visible row's index
                    // equals the index of the item in the middle slot. The first emission is
                    // false, so the starting position is reported once as well.
                    onSelectedChange(listState.firstVisibleItemIndex)
                }
            }
    }

    LaunchedEffect(target) {
        // The state already starts at target on first composition, so this only animates when
        // target later changes.
        listState.animateScrollToItem(target)
    }

    val brush = remember {
        // Under DstIn only the alpha counts: the edges keep 10% of the content and the centre
        // keeps all of it.
        Brush.verticalGradient(
            0.0f  to Color.Transparent.copy(alpha = 0.1f),
            0.5f to Color.Black,
            1.0f  to Color.Transparent.copy(alpha = 0.1f),
        )
    }

    var h by remember { mutableIntStateOf(0) }

    Box(
        modifier = Modifier
            .fillMaxSize()
            .onSizeChanged {
                // This is the available height in pixels, which is split into row heights.
                h = it.height
            }
    )

    // Item height in pixels converted to dp with the current density
    val itemHeight = with(LocalDensity.current) { (h / visibleItemsCount).toDp() }

    // Rows wait until h is measured, so they never get zero height. Integer division sets the row
    // size, so 500px over 5 rows gives 100px each.
    if (h > 0) {
        LazyColumn(
            modifier = Modifier
                .fillMaxSize()
                .drawFadingEdge(brush),
            state = listState,
            flingBehavior = snapBehavior,
            content = {
                items(size) { index ->
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(itemHeight),
                        contentAlignment = Alignment.Center,
                        content = {
                            val i = index - offset
                            if (i in 0 until itemCount) {
                                // Padding rows stay empty boxes of the same height, which keeps
                                // the snapping positions even.
                                itemContent(i)
                            }
                        }
                    )
                }
            }
        )
    }
}

/**
 * Offscreen compositing makes DstIn blend only against the list's own pixels. Their alpha is
 * scaled by the brush instead of erasing whatever lies behind the picker.
 */
private fun Modifier.drawFadingEdge(brush: Brush): Modifier = this
    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent {
        drawContent()
        drawRect(brush = brush, blendMode = BlendMode.DstIn)
    }
