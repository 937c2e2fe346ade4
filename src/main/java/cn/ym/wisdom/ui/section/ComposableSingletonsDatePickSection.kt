package cn.ym.wisdom.ui.section

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

// Content of the date picker's cancel button
internal val datePickCancelText: @Composable RowScope.() -> Unit = {
    Text(text = "\u53d6\u6d88", color = Color(0xFF000000))
}

// Content of the date picker's confirm button
internal val datePickConfirmText: @Composable RowScope.() -> Unit = {
    Text(text = "\u786e\u5b9a", color = Color(0xFF00BBFF))
}
