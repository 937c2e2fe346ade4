/*
 * A Compose text field that holds its own text, starting from initialText, and ignores any edit
 * longer than maxChars. Each accepted edit is stored and then passed to onInputChanger. Selection
 * highlight and handles are made transparent for this field only, and the cursor is drawn white.
 * isPasswordState switches masking on or off. hintContent is drawn under the typed text and gets
 * the current text.
 */
package cn.ym.wisdom.core.ui.view

import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.text.selection.LocalTextSelectionColors
import androidx.compose.foundation.text.selection.TextSelectionColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.State
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

/**
 * 自定义文本输入组件
 * @param maxChars 最大输入字符数
 * @param singleLine 是否只能单行
 */
@Composable
fun AppInputText(
    modifier: Modifier = Modifier,
    maxChars: Int = 300,
    singleLine: Boolean = true,
    initialText: String = "",
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    isPasswordState: State<Boolean> = remember { mutableStateOf(false) },
    textStyle: TextStyle = MaterialTheme.typography.bodyMedium,
    hintContent: @Composable ((inputText: String) -> Unit) = {},
    onInputChanger: (String) -> Unit,
) {
    // The remember has no keys, so initialText is read only on first composition and later changes
    // to it do not reset the text.
    var text by remember { mutableStateOf(initialText) }

    val textSelectionColors = TextSelectionColors(
        handleColor = Color.Transparent,
        backgroundColor = Color.Transparent
    )

    // The transparent selection colors apply only to the field inside this block.
    CompositionLocalProvider(LocalTextSelectionColors provides textSelectionColors) {
        BasicTextField(
            value = text,
            onValueChange = remember(maxChars, onInputChanger) {
                {
                    // Example: with maxChars 300, an edit or paste that makes 301 characters is
                    // dropped whole, not cut to 300, and the field keeps its old text.
                    if (it.length <= maxChars) {
                        // The field shows only what is stored here, so a rejected edit never
                        // appears on screen.
                        text = it
                        onInputChanger(it)
                    }
                }
            },
            modifier = modifier,
            textStyle = textStyle,
            keyboardOptions = keyboardOptions,
            singleLine = singleLine,
            visualTransformation = if (isPasswordState.value) PasswordVisualTransformation() else VisualTransformation.None,
            decorationBox = { innerTextField ->
                hintContent(text) // 提示内容
                innerTextField()
            },
            cursorBrush = SolidColor(Color.White)
        )
    }
}
