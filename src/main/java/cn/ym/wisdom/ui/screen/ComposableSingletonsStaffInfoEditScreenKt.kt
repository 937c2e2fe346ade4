/*
 * Holds hint renderers for staff fields; each passes the current input and a fixed placeholder to
 * InputHintText.
 */
package cn.ym.wisdom.ui.screen

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import cn.ym.wisdom.ui.view.InputHintText

object ComposableSingletonsStaffInfoEditScreenKt {
  /**
   * Uses bodyMedium aligned to the end, unlike the bodySmall style of the bid hint.
   */
  internal val mobileInputHint: @Composable (String) -> Unit = @Composable { inputText: String ->
      InputHintText(inputText = inputText, hintText = "请输入", style = MaterialTheme.typography.bodyMedium.copy(textAlign = TextAlign.End))
  }

  /**
   * Same lambda instance as mobileInputHint, with no body of its own.
   */
  internal val nameInputHint: @Composable (String) -> Unit = mobileInputHint
}
