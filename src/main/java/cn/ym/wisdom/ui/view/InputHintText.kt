/*
 * Renders placeholder text for an input field, drawn only while the given input text is empty.
 */
package cn.ym.wisdom.ui.view

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign

@Composable
fun InputHintText(
    inputText: String,
    hintText: String,
    color: Color = MaterialTheme.colorScheme.onSecondaryContainer,
    style: TextStyle = MaterialTheme.typography.bodyMedium.copy(textAlign = TextAlign.Start)
) {
    // The hint is shown only while nothing has been typed.
    if (inputText.isNotEmpty()) return
    // Any non-empty string suppresses the hint, even a single space, and the style defaults to
    // bodyMedium aligned to the start.
    Text(
        text = hintText,
        color = color,
        style = style
    )
}
