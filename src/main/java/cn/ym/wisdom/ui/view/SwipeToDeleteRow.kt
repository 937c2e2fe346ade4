/*
 * Provides a list row that slides its content left to reveal a delete button drawn behind it. The
 * first overload holds the drag and animation state and reports swipe start and end through
 * callbacks. The index overload wires those callbacks to a shared MutableState<Int>, so a row is
 * open only while that state holds its index, with -1 meaning none. resetActive clears that shared
 * state on a tap. The raw drag offset feeds the animated offset, which moves the content and sets
 * the button's alpha and colour.
 */
package cn.ym.wisdom.ui.view

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.R
import cn.ym.wisdom.core.ui.theme.noneClickable
import kotlin.math.roundToInt

@Composable
fun SwipeToDeleteRow(
    onClickDelete: () -> Unit,
    deleteWidth: Dp = 60.dp,
    isOpen: Boolean,
    onSwipeStart: () -> Unit,
    onSwipeEnd: () -> Unit,
    content: @Composable BoxScope.() -> Unit,
) {
    // Raw drag position in pixels, kept between -maxSwipeDistance and 0; a negative value means
    // the content is shifted left.
    val swipeOffset = remember { mutableFloatStateOf(0f) }
    // Targets the dragged offset only while this row is the active one, so opening another row
    // animates this one back to 0; a closed row's offset is cleared, so its next drag starts at 0.
    LaunchedEffect(isOpen) { if (!isOpen) swipeOffset.floatValue = 0f }
    val offsetState = animateFloatAsState(
        if (isOpen) swipeOffset.floatValue else 0f,
        animationSpec = spring()
    )
    // Reveal distance in pixels: 60.dp at density 2 gives 120 px, the fully open offset.
    val maxSwipeDistance = with(LocalDensity.current) { deleteWidth.toPx() }

    // Both tests read the animated offset, not the raw drag; with 120 px, deep means below -80 and
    // past a third means below -40.
    fun isSwipedDeep() = offsetState.value < -(maxSwipeDistance * 2 / 3)
    fun isSwipedPastThird() = offsetState.value < -(maxSwipeDistance / 3)
    // Fraction of the reveal shown: an offset of -60 out of 120 gives 0.5, clamped to 0..1.
    val backgroundAlpha =
        remember(offsetState.value) { derivedStateOf { (-offsetState.value / maxSwipeDistance).coerceIn(0f, 1f) } }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .pointerInput(Unit) {
                // onDragStart makes this row the active one, so isOpen turns true and the
                // animation follows the finger.
                detectHorizontalDragGestures(
                    onDragStart = { onSwipeStart() },
                    onDragCancel = {
                        swipeOffset.floatValue = 0f
                        onSwipeEnd()
                    },
                    // Stay open once dragged past two thirds of the delete width, otherwise close
                    onDragEnd = {
                        if (isSwipedDeep()) {
                            // Snaps fully open; the row stays active, so onSwipeEnd is not called.
                            swipeOffset.floatValue = -maxSwipeDistance
                        } else {
                            swipeOffset.floatValue = 0f
                            onSwipeEnd()
                        }
                    },
                ) { change, dragAmount ->
                    change.consume()
                    // Accumulates the drag deltas, with a leftward drag negative: -100 plus -50
                    // clamps to -120, and any rightward drag past 0 stays at 0.
                    swipeOffset.floatValue =
                        (swipeOffset.floatValue + dragAmount).coerceIn(-maxSwipeDistance, 0f)
                }
            },
        contentAlignment = Alignment.TopStart
    ) {
        // The Row fills the outer Box and pushes the button to its end, under the edge the content
        // slides away from.
        Row(
            modifier = Modifier.matchParentSize(),
            horizontalArrangement = Arrangement.End,
            verticalAlignment = Alignment.Top
        ) {
            // The button is 20.dp wider than the reveal distance, so its left part stays under the
            // content even when the row is fully open.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(deleteWidth + 20.dp)
                    .alpha(backgroundAlpha.value)
                    .background(color = if (isSwipedPastThird()) Color(0xFFFE483B) else Color.Transparent)
                    .noneClickable { onClickDelete() },
                contentAlignment = Alignment.Center
            ) {
                YMImage(painterResource(R.drawable.ic_action_delete))
            }

        }

        // Drawn last so it covers the button; the offset lambda reads the animated value.
        Box(modifier = Modifier.offset { IntOffset(offsetState.value.roundToInt(), 0) }) {
            content()
        }
    }
}

@Composable
fun SwipeToDeleteRow(
    onClickDelete: () -> Unit,
    index: Int,
    activeSwipe: MutableState<Int>,
    deleteWidth: Dp = 60.dp,
    content: @Composable BoxScope.() -> Unit,
) {
    // -1 stands for no open row, so at most one row with a given index counts as open.
    val isOpen = (activeSwipe.value == index)

    // A delete also clears the active index, so no row is left open after the tap.
    SwipeToDeleteRow(
        deleteWidth = deleteWidth,
        isOpen = isOpen,
        onSwipeStart = { activeSwipe.value = index },
        onSwipeEnd = { activeSwipe.value = -1 },
        onClickDelete = {
            onClickDelete()
            activeSwipe.value = -1
        },
        content = content,
    )
}

/**
 * Apply this to a container so a tap clears the active index and closes the open row.
 */
fun Modifier.resetActive(
    activeSwipe: MutableState<Int>
) = pointerInput(Unit) {
    detectTapGestures { _ ->
        if (activeSwipe.value != -1) {
            activeSwipe.value = -1
        }
    }
}
