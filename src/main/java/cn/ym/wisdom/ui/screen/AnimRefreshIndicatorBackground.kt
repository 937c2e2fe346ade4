/*
 * Draws a solid black box filling the whole parent Box, as a backdrop layer.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

/**
 * 刷新动画指示器背景
 * @receiver BoxScope
 */
@Composable
internal fun BoxScope.AnimRefreshIndicatorBackground() {
    // Because fillMaxSize precedes background, the black fill covers all space the parent allows,
    // not just content size.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black)
    )
}
