/*
 * Hint renderer that hands the text and a fixed placeholder to ActionInputHintText.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.runtime.Composable

internal val progressInputHint: @Composable (String) -> Unit = { text: String ->
	ActionInputHintText(text = text, hint = "描述一下当前的进度吧~")
}
