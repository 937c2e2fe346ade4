package cn.ym.wisdom.ui.activity

import androidx.compose.runtime.Composable
import cn.ym.wisdom.ui.view.InputHintText

// Placeholder shown in the feedback input while it is empty
internal val feedbackInputHint: @Composable (String) -> Unit = { text ->
    InputHintText(text, "请描述一下您遇到的问题吧~")
}
