/*
 * Builds Material 3 ButtonColors from the current MaterialTheme color scheme, so each call must
 * run inside composition and its colours follow the active theme.
 */
package cn.ym.wisdom.ui.theme

import androidx.compose.material3.ButtonColors
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Both sets share one disabled pair, onPrimaryContainer on primaryContainer, so only their enabled
 * colours differ.
 */
object YMButtonColors {
    /** 标题栏右侧操作按钮：橙底白字，不可用时灰底 */
    @Composable
    fun topRightAction() = ButtonColors(
        containerColor = MaterialTheme.colorScheme.onSecondary,
        contentColor = Color.White,
        disabledContainerColor = MaterialTheme.colorScheme.primaryContainer,
        disabledContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
    )

    /** 反色按钮：前景色作底，背景色作字 */
    @Composable
    fun inversionBackground() = ButtonColors(
        containerColor = MaterialTheme.colorScheme.onBackground,
        contentColor = MaterialTheme.colorScheme.background,
        disabledContainerColor = MaterialTheme.colorScheme.primaryContainer,
        disabledContentColor = MaterialTheme.colorScheme.onPrimaryContainer,
    )
}
