/*
 * Supplies a bid-field hint renderer: the current input, a fixed placeholder, and small
 * end-aligned text, all drawn by ActionInputHintText.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign

internal val bidInputHint: @Composable (String) -> Unit = { inputText: String ->
	ActionInputHintText(text = inputText, hint = "请输入", style = MaterialTheme.typography.bodySmall.copy(textAlign = TextAlign.End))
}
