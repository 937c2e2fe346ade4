/*
 * Provides a shared thin horizontal rule for separating stacked content.
 */
package cn.ym.wisdom.ui.view

import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Thickness is fixed at 0.5.dp, and callers can override only the modifier and the color, which
 * defaults to the theme outline.
 */
@Composable
fun YMHorDivider(modifier: Modifier = Modifier, color: Color = MaterialTheme.colorScheme.outline) {
    HorizontalDivider(
        modifier = modifier,
        thickness = 0.5.dp,
        color = color
    )
}
