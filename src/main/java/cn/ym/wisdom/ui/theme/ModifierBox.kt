/*
 * Offers Composable Modifier extensions that paint card backgrounds in the current theme's primary
 * or primaryContainer color, plus a full-width, fixed-height row with inner padding.
 */
package cn.ym.wisdom.ui.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun Modifier.primaryCard(shape: Shape = MaterialTheme.shapes.medium): Modifier {
    return this.background(
        MaterialTheme.colorScheme.primary,
        shape,
    )
}

@Composable
fun Modifier.primaryContainerCard(shape: Shape = MaterialTheme.shapes.medium): Modifier {
    return this.background(
        MaterialTheme.colorScheme.primaryContainer,
        shape,
    )
}

@Composable
fun Modifier.labelRow(
    height: Dp = 50.dp,
    values: PaddingValues = PaddingValues(5.dp)
): Modifier {
    // Padding is applied after height, so it falls inside the given height: with the defaults, a
    // 50 dp row leaves 40 dp for content.
    return this.fillMaxWidth().height(height).padding(values)

}
