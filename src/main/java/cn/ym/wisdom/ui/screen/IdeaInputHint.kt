/*
 * Passes the current input and a fixed placeholder to ActionInputHintText, with no style override.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.runtime.Composable

internal val ideaInputHint: @Composable (String) -> Unit = { text: String ->
	ActionInputHintText(text = text, hint = "一句话参与其中，获取赏金~")
}
