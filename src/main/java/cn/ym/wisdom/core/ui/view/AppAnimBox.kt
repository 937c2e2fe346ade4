/*
 * Provides a Box that plays a one-shot scale pulse on an Animatable passed to its content. Each
 * recomposition polls checkAnimBlock, and a true result calls startAnimBlock and sets a flag. That
 * flag keys a LaunchedEffect, which runs the pulse and then clears the flag.
 */
package cn.ym.wisdom.core.ui.view

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import kotlinx.coroutines.delay

@Composable
fun AppScaleAnimBox(
    checkAnimBlock: () -> Boolean,
    startAnimBlock: () -> Unit,
    content: @Composable BoxScope.(Animatable<Float, AnimationVector1D>) -> Unit
) {
    val isAnimVisibility = remember { mutableStateOf(false) }
    // This runs during composition, so while the check stays true, startAnimBlock is called again
    // on each recomposition.
    if (checkAnimBlock()) {
        startAnimBlock.invoke()
        isAnimVisibility.value = true
    }

    // The scale starts at 1f and is remembered, so it keeps its value across recompositions.
    val animatable = remember { Animatable(1f) }
    // Shrink and restore the scale once, then wait before allowing the next run
    LaunchedEffect(isAnimVisibility.value) {
        if (!isAnimVisibility.value) {
            return@LaunchedEffect
        }
        animatable.animateTo(0.3f, tween(100))
        animatable.animateTo(1f, tween(100))
        delay(220L)
        // Clearing the flag relaunches the effect, which exits at once because the flag is false.
        isAnimVisibility.value = false
    }
    Box() {
        content.invoke(this, animatable)
    }
}
