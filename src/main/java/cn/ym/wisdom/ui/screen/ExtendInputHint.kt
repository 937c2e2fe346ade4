/*
 * Hint renderer that forwards the text and a fixed placeholder to ActionInputHintText.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.runtime.Composable

internal val extendInputHint: @Composable (String) -> Unit = { text: String ->
	ActionInputHintText(text = text, hint = "展开聊聊~")
}
