package cn.ym.wisdom.ui.activity

import androidx.compose.runtime.Composable
import cn.ym.wisdom.ui.view.InputHintText

// Placeholder shown in the topic search input while it is empty
internal val topicSearchInputHint: @Composable (String) -> Unit = { text ->
    InputHintText(text, "搜索您感兴趣的案例~")
}
