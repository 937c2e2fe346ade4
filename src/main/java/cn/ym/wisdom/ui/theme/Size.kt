/*
 * Fixed shared dimensions for single-line item height and screen side margins.
 */
package cn.ym.wisdom.ui.theme

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object YMSizes {
    /** 按钮、输入框等单行条目的高度 */
    val itemBarHeight: Dp = 44.dp

    /** 页面左右边距 */
    val screenPadding: Dp = 15.dp
}
