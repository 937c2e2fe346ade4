/*
 * Two composables lay out a single row with a text label at the start and caller-supplied content
 * at the end, both centred vertically. ItemLabelRow adds a short rounded vertical bar before the
 * label, uses a larger default text style, and passes zero padding to labelRow.
 */
package cn.ym.wisdom.ui.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import cn.ym.wisdom.ui.theme.labelRow

@Composable
fun ItemLabelRow(
    label: String,
    style: TextStyle = MaterialTheme.typography.titleMedium,
    modifier: Modifier = Modifier.labelRow(values = PaddingValues(0.dp)),
    content: @Composable RowScope.() -> Unit = {}
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Spacer(modifier = Modifier.size(11.dp))
        // Draws a 15dp-tall, 2dp-thick bar in the onBackground colour, with its ends rounded by
        // clipping.
        VerticalDivider(
            modifier = Modifier
                .height(15.dp)
                .clip(RoundedCornerShape(2.dp)),
            thickness = 2.dp,
            color = MaterialTheme.colorScheme.onBackground
        )
        Spacer(modifier = Modifier.size(7.dp))
        Text(text = label, style = style)
        // The weighted spacer takes all leftover width, so content sits flush at the end; with the
        // default empty content, the label simply stays at the start.
        Spacer(modifier = Modifier.weight(1f))
        // Runs in RowScope, so content can apply its own weight or align modifiers.
        content()
    }
}

@Composable
fun LabelRow(
    label: String,
    style: TextStyle = MaterialTheme.typography.bodyLarge,
    modifier: Modifier = Modifier.labelRow(),
    content: @Composable RowScope.() -> Unit = {}
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = label, style = style)
        // Same end-alignment trick as ItemLabelRow, without the leading bar.
        Spacer(modifier = Modifier.weight(1f))
        content()
    }
}
