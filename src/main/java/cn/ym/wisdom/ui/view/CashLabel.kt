/*
 * Shows a money amount as text in the numberFont family, with the yuan sign in front unless turned
 * off.
 */
package cn.ym.wisdom.ui.view

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import cn.ym.wisdom.ui.theme.numberFont

@Composable
fun CashLabel(
    amount: String,
    modifier: Modifier = Modifier,
    showSymbol: Boolean = true,
    style: TextStyle = MaterialTheme.typography.bodyMedium,
    color: Color = MaterialTheme.colorScheme.onBackground
) {
    // With showSymbol true, "12.50" shows as "￥12.50"; the amount is shown as given, with no
    // formatting or rounding.
    Text(
        text = if (showSymbol) "￥$amount" else amount,
        modifier = modifier,
        color = color,
        fontFamily = numberFont,
        style = style
    )
}
